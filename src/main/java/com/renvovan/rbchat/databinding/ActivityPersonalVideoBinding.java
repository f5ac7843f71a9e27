/*
 * Wraps the inflated view tree of a page with two image views, a list, a tab strip and a text
 * view, giving each a typed final field. Control runs from inflate to bind to the private
 * constructor. bind checks the five ids in the order ivHead, ivReturn, rv, tab, tvNickname and
 * builds the instance only when every one resolves. The binding holds only these references; the
 * views themselves stay in the tree under getRoot.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

/**
 * 个人视频主页：返回、头像、昵称、作品标签和视频网格.
 */
public final class ActivityPersonalVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final RecyclerView rv;

  /**
   * If the view found under this id is of another class, the assignment from the generic lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvNickname;

  private ActivityPersonalVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivReturn, @NonNull RecyclerView rv, @NonNull TabLayout tab,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivReturn = ivReturn;
    this.rv = rv;
    this.tab = tab;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root even when attachToParent
   * is false.
   */
  @NonNull
  public static ActivityPersonalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_personal_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalVideoBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivReturn;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // All five lookups have passed by this point, so every argument is non-null.
      return new ActivityPersonalVideoBinding((LinearLayout) rootView, ivHead, ivReturn, rv, tab,
          tvNickname);
    }
    // getResourceName gives the full package:type/entry name of the failed id; when only the tab
    // lookup fails, for example, the name ends in id/tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
