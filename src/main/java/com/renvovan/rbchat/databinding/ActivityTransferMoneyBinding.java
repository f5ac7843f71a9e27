/*
 * Holds the transfer-money screen's views as typed final fields so callers never search by id. The
 * inflate overloads build the tree from the layout and route it through bind. bind resolves seven
 * required children, including a CustomeTitleBar, and only then calls the private constructor. An
 * instance cannot be built with any of them missing, so every field can be read without a null
 * check for as long as the binding lives.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * 转账：收款人头像和昵称、金额输入、转账说明（未添加时隐藏）和转账按钮.
 */
public final class ActivityTransferMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTransfer;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final ImageView tmIv;

  @NonNull
  public final TextView tmTv;

  @NonNull
  public final Button transferBtn;

  @NonNull
  public final TextView transferDescTv;

  @NonNull
  public final TextView transferEditDescTv;

  /**
   * Takes the views in the same order bind finds them; adding a view means a new field, a
   * parameter here and a lookup there.
   */
  private ActivityTransferMoneyBinding(@NonNull LinearLayout rootView, @NonNull EditText etTransfer,
      @NonNull CustomeTitleBar title, @NonNull ImageView tmIv, @NonNull TextView tmTv,
      @NonNull Button transferBtn, @NonNull TextView transferDescTv,
      @NonNull TextView transferEditDescTv) {
    this.rootView = rootView;
    this.etTransfer = etTransfer;
    this.title = title;
    this.tmIv = tmIv;
    this.tmTv = tmTv;
    this.transferBtn = transferBtn;
    this.transferDescTv = transferDescTv;
    this.transferEditDescTv = transferEditDescTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null; when true, parent.addView runs and a null
   * parent throws.
   */
  @NonNull
  public static ActivityTransferMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_transfer_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferMoneyBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // The first failed lookup ends the search. If etTransfer and title exist but tmIv does not, id
    // is R.id.tmIv at the break, and the exception reads "Missing required view with ID: "
    // followed by that id's resource name, in the form package:id/tmIv.
    missingId: {
      id = R.id.etTransfer;
      EditText etTransfer = ViewBindings.findChildViewById(rootView, id);
      if (etTransfer == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tmIv;
      ImageView tmIv = ViewBindings.findChildViewById(rootView, id);
      if (tmIv == null) {
        break missingId;
      }

      id = R.id.tmTv;
      TextView tmTv = ViewBindings.findChildViewById(rootView, id);
      if (tmTv == null) {
        break missingId;
      }

      id = R.id.transferBtn;
      Button transferBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferBtn == null) {
        break missingId;
      }

      id = R.id.transferDescTv;
      TextView transferDescTv = ViewBindings.findChildViewById(rootView, id);
      if (transferDescTv == null) {
        break missingId;
      }

      id = R.id.transferEditDescTv;
      TextView transferEditDescTv = ViewBindings.findChildViewById(rootView, id);
      if (transferEditDescTv == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a non-LinearLayout root passes every
      // lookup and then throws a ClassCastException.
      return new ActivityTransferMoneyBinding((LinearLayout) rootView, etTransfer, title, tmIv,
          tmTv, transferBtn, transferDescTv, transferEditDescTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
