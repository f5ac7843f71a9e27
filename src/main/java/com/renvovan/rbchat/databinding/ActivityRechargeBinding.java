/*
 * Binds six views to final public fields: a button, an EditText, two RecyclerViews, a
 * CustomeTitleBar and a TextView. inflate creates the tree and passes its root to bind. bind
 * checks btnSubmit, mOtherMoneyEt, rv, rv2, title and tvTip in that order and calls the private
 * constructor only when all six are present. The first absent id is turned into its resource name
 * and thrown, so callers never receive a binding with a null field.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 充值：金额选项、金额输入、支付方式列表、余额提示和提交按钮.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * The field keeps the id mOtherMoneyEt unchanged, since that id has no underscores to convert.
   */
  @NonNull
  public final EditText mOtherMoneyEt;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvTip;

  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText mOtherMoneyEt, @NonNull RecyclerView rv, @NonNull RecyclerView rv2,
      @NonNull CustomeTitleBar title, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.mOtherMoneyEt = mOtherMoneyEt;
    this.rv = rv;
    this.rv2 = rv2;
    this.title = title;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // For example, if btnSubmit and mOtherMoneyEt are found but rv is absent, id equals the rv id
    // at the break, and rv2, title and tvTip are never looked up.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.mOtherMoneyEt;
      EditText mOtherMoneyEt = ViewBindings.findChildViewById(rootView, id);
      if (mOtherMoneyEt == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root class throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityRechargeBinding((LinearLayout) rootView, btnSubmit, mOtherMoneyEt, rv, rv2,
          title, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
