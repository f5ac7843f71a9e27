package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binds the dialog_rob_red_packet layout. Instances exist only after all ten child lookups in bind
 * succeed, so every public field is non-null.
 */
public final class DialogRobRedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivRedClose;

  @NonNull
  public final LinearLayout llTile;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final AppCompatTextView tvFromName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final AppCompatTextView tvTip;

  private DialogRobRedPacketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull AppCompatImageView ivHead, @NonNull ImageView ivOpen,
      @NonNull ImageView ivRedClose, @NonNull LinearLayout llTile, @NonNull RelativeLayout rl,
      @NonNull TextView tvDetail, @NonNull AppCompatTextView tvFromName, @NonNull TextView tvNo,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivOpen = ivOpen;
    this.ivRedClose = ivRedClose;
    this.llTile = llTile;
    this.rl = rl;
    this.tvDetail = tvDetail;
    this.tvFromName = tvFromName;
    this.tvNo = tvNo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRobRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRobRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root and not the parent. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_rob_red_packet, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRobRedPacketBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in field order. If several views are missing, the error names only the
    // earliest one.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // If a view with this ID is not an AppCompatImageView, the typed assignment throws
      // ClassCastException before any null check.
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivRedClose;
      ImageView ivRedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRedClose == null) {
        break missingId;
      }

      id = R.id.llTile;
      LinearLayout llTile = ViewBindings.findChildViewById(rootView, id);
      if (llTile == null) {
        break missingId;
      }

      id = R.id.rl;
      // R.id.rl is shared with other layouts. This lookup is confined to views under rootView, so
      // it only finds this layout's rl.
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvFromName;
      AppCompatTextView tvFromName = ViewBindings.findChildViewById(rootView, id);
      if (tvFromName == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new DialogRobRedPacketBinding((RelativeLayout) rootView, ivBg, ivHead, ivOpen,
          ivRedClose, llTile, rl, tvDetail, tvFromName, tvNo, tvTip);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
