/*
 * Binds the activity_bubble layout to its grid RecyclerView and title bar. The inflate overloads
 * inflate the layout detached and call bind. bind requires rv and then title, in that order, and
 * returns a binding only when both exist. The root and both children are held as final references
 * on the instance.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 气泡、logo、铃声选择共用的界面：标题栏和网格列表.
 */
public final class ActivityBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CustomeTitleBar title;

  /**
   * Only bind calls this, after both lookups succeed, so the fields are never null on a
   * constructed instance.
   */
  private ActivityBubbleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_bubble, parent, false);
    // The caller must supply a non-null parent whenever this flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBubbleBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.rv;
      // If rv and title are both missing, the exception names rv, because this lookup runs first.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type throws ClassCastException here.
      return new ActivityBubbleBinding((LinearLayout) rootView, rv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
