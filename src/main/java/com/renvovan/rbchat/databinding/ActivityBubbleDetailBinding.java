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
 * Binding for activity_bubble_detail. Two images, a title bar and two texts are all required.
 */
public final class ActivityBubbleDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivVip1;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvCheck;

  @NonNull
  public final AppCompatTextView tvName;

  private ActivityBubbleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivVip1,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvCheck,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivVip1 = ivVip1;
    this.title = title;
    this.tvCheck = tvCheck;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBubbleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBubbleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root once. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_bubble_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBubbleDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each id is stored before its lookup, so the exception names the first missing view. Views
    // after it are never searched.
    missingId: {
      id = R.id.ivBg;
      // The result is cast to AppCompatImageView. A different view type under this id throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivVip1;
      AppCompatImageView ivVip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip1 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      AppCompatTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // ivBg and ivVip1 share a type, as do tvCheck and tvName, so swapped arguments here would
      // compile.
      return new ActivityBubbleDetailBinding((LinearLayout) rootView, ivBg, ivVip1, title, tvCheck,
          tvName);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
