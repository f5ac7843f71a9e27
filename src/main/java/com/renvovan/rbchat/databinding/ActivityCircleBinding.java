package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Binding for R.layout.activity_circle, whose root is a FrameLayout. The constructor is private,
 * so instances exist only after every required view was found.
 */
public final class ActivityCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFb;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvSendComment;

  private ActivityCircleBinding(@NonNull FrameLayout rootView, @NonNull EditText etComment,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFb,
      @NonNull LinearLayout llComment, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvSendComment) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivClose = ivClose;
    this.ivFb = ivFb;
    this.llComment = llComment;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvSendComment = tvSendComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_circle, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception.
    int id;
    // id keeps the last id tried, so the exception below names the first of the seven views that
    // is missing.
    missingId: {
      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFb;
      AppCompatImageView ivFb = ViewBindings.findChildViewById(rootView, id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      // The search covers all descendants, so this view is found even when it is nested inside
      // another container.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_send_comment;
      AppCompatTextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here
      // even after all lookups passed.
      return new ActivityCircleBinding((FrameLayout) rootView, etComment, ivClose, ivFb, llComment,
          recyclerView, swipeRefreshLayout, tvSendComment);
    }
    // Reached only through a break, so id is the first missing view and later ones are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
