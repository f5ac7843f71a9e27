package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binding for R.layout.activity_send_redpacket, with a RelativeLayout root and seven required
 * views.
 */
public final class ActivitySendRedpacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMoney1;

  /**
   * Typed AppCompatTextView, unlike etMoney1 and etTip, which are EditText.
   */
  @NonNull
  public final AppCompatTextView etMoney2;

  @NonNull
  public final EditText etTip;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvTitleCenter;

  @NonNull
  public final TextView tvTitleDetail;

  /**
   * Typed AppCompatImageView, so it has no text API.
   */
  @NonNull
  public final AppCompatImageView tvTitleLeft;

  private ActivitySendRedpacketBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etMoney1, @NonNull AppCompatTextView etMoney2, @NonNull EditText etTip,
      @NonNull AppCompatTextView tvSubmit, @NonNull AppCompatTextView tvTitleCenter,
      @NonNull TextView tvTitleDetail, @NonNull AppCompatImageView tvTitleLeft) {
    this.rootView = rootView;
    this.etMoney1 = etMoney1;
    this.etMoney2 = etMoney2;
    this.etTip = etTip;
    this.tvSubmit = tvSubmit;
    this.tvTitleCenter = tvTitleCenter;
    this.tvTitleDetail = tvTitleDetail;
    this.tvTitleLeft = tvTitleLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent is used only for layout params. The view is added below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_redpacket, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendRedpacketBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each id is recorded before its lookup, so after a break, id holds exactly the view that was
    // not found.
    missingId: {
      id = R.id.etMoney1;
      EditText etMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (etMoney1 == null) {
        break missingId;
      }

      id = R.id.etMoney2;
      // The found view is cast to the declared type on assignment. A layout element of an
      // incompatible class throws ClassCastException here rather than yielding null.
      AppCompatTextView etMoney2 = ViewBindings.findChildViewById(rootView, id);
      if (etMoney2 == null) {
        break missingId;
      }

      id = R.id.etTip;
      EditText etTip = ViewBindings.findChildViewById(rootView, id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title_center;
      AppCompatTextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_title_detail;
      TextView tvTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDetail == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      AppCompatImageView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivitySendRedpacketBinding((RelativeLayout) rootView, etMoney1, etMoney2, etTip,
          tvSubmit, tvTitleCenter, tvTitleDetail, tvTitleLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
