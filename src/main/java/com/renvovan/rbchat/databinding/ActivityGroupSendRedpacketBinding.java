package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

/**
 * Unlike the other bindings, the root here is a RelativeLayout, and getRoot returns that type.
 */
public final class ActivityGroupSendRedpacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager mucViewpagertRedpacket;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final AppCompatTextView tvTitleCenter;

  @NonNull
  public final AppCompatTextView tvTitleDetail;

  /**
   * This is an AppCompatImageView even though its name starts with tv. Calls on it must use image
   * view methods.
   */
  @NonNull
  public final AppCompatImageView tvTitleLeft;

  private ActivityGroupSendRedpacketBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager mucViewpagertRedpacket, @NonNull TabLayout tab,
      @NonNull AppCompatTextView tvTitleCenter, @NonNull AppCompatTextView tvTitleDetail,
      @NonNull AppCompatImageView tvTitleLeft) {
    this.rootView = rootView;
    this.mucViewpagertRedpacket = mucViewpagertRedpacket;
    this.tab = tab;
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
  public static ActivityGroupSendRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSendRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params without being attached, and is added below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_send_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSendRedpacketBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing ID reaches the exception.
      id = R.id.muc_viewpagert_redpacket;
      ViewPager mucViewpagertRedpacket = ViewBindings.findChildViewById(rootView, id);
      if (mucViewpagertRedpacket == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_title_center;
      AppCompatTextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_title_detail;
      AppCompatTextView tvTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDetail == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      AppCompatImageView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException
      // here.
      return new ActivityGroupSendRedpacketBinding((RelativeLayout) rootView, mucViewpagertRedpacket,
          tab, tvTitleCenter, tvTitleDetail, tvTitleLeft);
    }
    // The ID that broke out of the block is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
