package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds the dialog_invite layout. Both the root and the rl field are RelativeLayouts, but rl is a
 * child found by ID, not the root.
 */
public final class DialogInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCode;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvShare1;

  @NonNull
  public final TextView tvShare2;

  private DialogInviteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivCode, @NonNull RelativeLayout rl,
      @NonNull TextView tvCode, @NonNull TextView tvShare1, @NonNull TextView tvShare2) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.rl = rl;
    this.tvCode = tvCode;
    this.tvShare1 = tvShare1;
    this.tvShare2 = tvShare2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so bind receives this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    // A true flag with a null parent causes a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCode;
      // If the view with this ID is not an AppCompatImageView, the typed assignment throws
      // ClassCastException, not the missing-view error.
      AppCompatImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.rl;
      // R.id values are shared by every layout in the app. This search is limited to views under
      // rootView, so an rl in another layout is never matched.
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvShare1;
      TextView tvShare1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShare1 == null) {
        break missingId;
      }

      id = R.id.tvShare2;
      TextView tvShare2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShare2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new DialogInviteBinding((RelativeLayout) rootView, ivBg, ivClose, ivCode, rl, tvCode,
          tvShare1, tvShare2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
