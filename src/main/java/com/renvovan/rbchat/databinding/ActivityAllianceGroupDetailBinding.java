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

import com.renvovan.rbchat.R;

/**
 * Binding for activity_alliance_group_detail. There is no title bar; all nine views, three images
 * and six texts, are required.
 */
public final class ActivityAllianceGroupDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivQz;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvNum2;

  private ActivityAllianceGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivQz, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvNum2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivQz = ivQz;
    this.tvContent = tvContent;
    this.tvId = tvId;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvNum2 = tvNum2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllianceGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllianceGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so addView below adds it only once.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_alliance_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllianceGroupDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run in field order and id is set before each one, so a break leaves id on the first
    // view not found. Views after it are never searched.
    missingId: {
      id = R.id.ivClose;
      // A view under this id that is not an AppCompatImageView throws ClassCastException here, not
      // the missing-view error.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivQz;
      AppCompatImageView ivQz = ViewBindings.findChildViewById(rootView, id);
      if (ivQz == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvId;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      AppCompatTextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      // The three image views share a type, and so do the six text views. This argument order must
      // match the constructor's, since a swap compiles and binds the wrong views.
      return new ActivityAllianceGroupDetailBinding((LinearLayout) rootView, ivClose, ivHead, ivQz,
          tvContent, tvId, tvLocation, tvName, tvNum, tvNum2);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
