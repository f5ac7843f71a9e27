/*
 * Binds the views of a screen with a text field, two image views and a list. inflate creates the
 * tree from the layout resource, then bind resolves the four children by id in a fixed order and
 * passes them to the private constructor. The constructor is only reached after every lookup
 * succeeds, so all four public fields are non-null for any instance. The fields are final, so they
 * keep pointing at the same views.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 个人靓号：返回、搜索框、搜索按钮和靓号列表.
 */
public final class ActivityPeoplePrettyNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private, so that only bind can create an instance, and only after checking each view.
   */
  private ActivityPeoplePrettyNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView imgSearch, @NonNull ImageView ivBack,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgSearch = imgSearch;
    this.ivBack = ivBack;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeoplePrettyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeoplePrettyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_people_pretty_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeoplePrettyNumberBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // The labelled block ends early on the first missing view. For example, if etSearch and
    // imgSearch are found but ivBack is not, id still holds the ivBack id when control reaches the
    // throw, and rv is never looked up.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityPeoplePrettyNumberBinding((LinearLayout) rootView, etSearch, imgSearch,
          ivBack, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
