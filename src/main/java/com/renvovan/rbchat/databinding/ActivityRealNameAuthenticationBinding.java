/*
 * Binds ten required children to public final fields: three EditTexts, two ImageViews, a
 * LinearLayout, three TextViews and a CustomeTitleBar. inflate builds the tree, and bind resolves
 * the ids in alphabetical field order from etAccount to tvGetCode. The private constructor creates
 * the binding only after every lookup returns a view. A missing id makes bind throw with that id's
 * resource name, so no caller ever sees a half-filled binding.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 实名认证：证件照片、姓名、身份证号、手机号和验证码、提交按钮，退出登录按钮先隐藏.
 */
public final class ActivityRealNameAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivPic1;

  @NonNull
  public final ImageView ivPic2;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Declared as TextView, so any TextView subclass under this id, such as a Button, also satisfies
   * the lookup.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView submitx;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Parameters follow bind's lookup order. etAccount, etName and etPhone share a type, so swapped
   * arguments would still compile.
   */
  private ActivityRealNameAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull ImageView ivPic1, @NonNull ImageView ivPic2, @NonNull LinearLayout llTop,
      @NonNull TextView submit, @NonNull TextView submitx, @NonNull CustomeTitleBar title,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.llTop = llTop;
    this.submit = submit;
    this.submitx = submitx;
    this.title = title;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout instance that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if any, is used only for layout params, and the caller
   * adds the root later.
   */
  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_real_name_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // For example, if the first five views resolve but llTop is missing, id is left at the llTop
    // id. The remaining four lookups are skipped, and the message names llTop.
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
      ImageView ivPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.ivPic2;
      ImageView ivPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitx;
      TextView submitx = ViewBindings.findChildViewById(rootView, id);
      if (submitx == null) {
        break missingId;
      }

      // Other bindings also use the title id; each binding resolves it only within its own root.
      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // All ten lookups succeeded, so every argument here is non-null.
      return new ActivityRealNameAuthenticationBinding((LinearLayout) rootView, etAccount, etName,
          etPhone, ivPic1, ivPic2, llTop, submit, submitx, title, tvGetCode);
    }
    // Runs only after a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
