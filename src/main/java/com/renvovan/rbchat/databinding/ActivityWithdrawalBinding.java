/*
 * Binds the withdrawal layout. inflate builds the tree, and bind looks up six required views,
 * among them a LinearLayout, an EditText and a CustomeTitleBar. bind then stores them with the
 * LinearLayout root in final fields. A missing view stops bind with an exception before any
 * binding exists, so code holding an instance can use every field directly.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 提现：到账账户、金额输入、提示和提交按钮.
 */
public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final EditText mOtherMoneyEt;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind is its only caller.
   */
  private ActivityWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAccount,
      @NonNull EditText mOtherMoneyEt, @NonNull CustomeTitleBar title, @NonNull TextView tvAccount,
      @NonNull TextView tvSubmit, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llAccount = llAccount;
    this.mOtherMoneyEt = mOtherMoneyEt;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvSubmit = tvSubmit;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back detached and without layout params from a parent; the caller attaches it.
   */
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    // Only this branch touches parent, so a null parent is accepted as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Ids are checked llAccount first and tvTip last. If the tree has everything except tvAccount,
    // the fourth break fires with id equal to R.id.tvAccount and the exception names tvAccount,
    // leaving tvSubmit and tvTip unchecked.
    missingId: {
      id = R.id.llAccount;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.mOtherMoneyEt;
      EditText mOtherMoneyEt = ViewBindings.findChildViewById(rootView, id);
      if (mOtherMoneyEt == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a tree with the right ids under a different root
      // type reports a ClassCastException, not a missing view.
      return new ActivityWithdrawalBinding((LinearLayout) rootView, llAccount, mOtherMoneyEt, title,
          tvAccount, tvSubmit, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
