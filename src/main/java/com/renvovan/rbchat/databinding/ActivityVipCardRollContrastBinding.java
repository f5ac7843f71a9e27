package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds the two views of activity_vip_card_roll_contrast. Both are non-null once an instance
 * exists.
 */
public final class ActivityVipCardRollContrastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ivBack;

  /**
   * Declared as an AppCompatTextView here, so the layout's tvTitle must be one, even where other
   * layouts use the same id for a TextView.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityVipCardRollContrastBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ivBack, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCardRollContrastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCardRollContrastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_vip_card_roll_contrast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCardRollContrastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityVipCardRollContrastBinding((LinearLayout) rootView, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
