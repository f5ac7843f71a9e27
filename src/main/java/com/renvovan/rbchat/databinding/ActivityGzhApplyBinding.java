package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds typed references to the views of R.layout.activity_gzh_apply. Bind casts the root to
 * LinearLayout, so a different root type throws ClassCastException.
 */
public final class ActivityGzhApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final AppCompatImageView ivPic1;

  @NonNull
  public final AppCompatImageView ivPic2;

  @NonNull
  public final AppCompatImageView ivPic3;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvGetCode;

  /**
   * Reached only through bind, once all ten views are found, so no field is ever null.
   */
  private ActivityGzhApplyBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull AppCompatImageView ivPic1,
      @NonNull AppCompatImageView ivPic2, @NonNull AppCompatImageView ivPic3,
      @NonNull LinearLayout llTop, @NonNull AppCompatTextView submit,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvGetCode) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
    this.llTop = llTop;
    this.submit = submit;
    this.title = title;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzhApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzhApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout params. Attaching is done by addView
    // below, so bind always gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_gzh_apply, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzhApplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search so the exception after the block can name the missing view.
    // Lookups stop at the first miss.
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivPic1;
      AppCompatImageView ivPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.ivPic2;
      AppCompatImageView ivPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.ivPic3;
      AppCompatImageView ivPic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic3 == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title also appears in other layouts. The search covers only views under rootView, so
      // it finds this layout's title bar.
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      return new ActivityGzhApplyBinding((LinearLayout) rootView, etAccount, etName, etPhone, ivPic1,
          ivPic2, ivPic3, llTop, submit, title, tvGetCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
