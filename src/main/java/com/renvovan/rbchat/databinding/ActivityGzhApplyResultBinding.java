package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Typed references to the four views of R.layout.activity_gzh_apply_result. Its root must be a
 * LinearLayout for bind to succeed.
 */
public final class ActivityGzhApplyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvStatus;

  private ActivityGzhApplyResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull LinearLayout llTip,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llTip = llTip;
    this.title = title;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzhApplyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzhApplyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the inflated root, not the parent, reaches bind. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_gzh_apply_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzhApplyResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing view the block is left with id still holding that view's id. The code below
    // turns it into a resource name for the message.
    missingId: {
      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityGzhApplyResultBinding((LinearLayout) rootView, ivCover, llTip, title,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. For example, with llTip and tvStatus both absent,
    // only llTip is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
