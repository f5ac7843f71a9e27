package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Binding for activity_group_circle. All six child views are required, so a layout variant without
 * the comment bar would fail bind.
 */
public final class ActivityGroupCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvSendComment;

  private ActivityGroupCircleBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull LinearLayout llComment, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull CustomeTitleBar title,
      @NonNull AppCompatTextView tvSendComment) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llComment = llComment;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.tvSendComment = tvSendComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding is built before the root joins parent. The parent's
    // params still apply to the root.
    View root = inflater.inflate(R.layout.activity_group_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCircleBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // The search covers only the views beneath rootView. The root LinearLayout carrying this ID
      // would not satisfy the lookup.
      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the view with this ID is not a SmartRefreshLayout, this assignment throws
      // ClassCastException rather than the missing-view NullPointerException.
      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_send_comment;
      AppCompatTextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the bound view is a LinearLayout.
      return new ActivityGroupCircleBinding((LinearLayout) rootView, etComment, llComment,
          recyclerView, swipeRefreshLayout, title, tvSendComment);
    }
    // Reports the first ID, in lookup order, whose view was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
