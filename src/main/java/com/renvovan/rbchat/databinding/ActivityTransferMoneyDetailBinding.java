/*
 * Wraps the transfer-detail layout around one required TextView, tsMoney. inflate builds the tree
 * and hands its root to bind, which looks that view up and builds the holder, so a binding always
 * carries a non-null tsMoney.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 转账详情：金额（返回按钮由界面按 id 查找）.
 */
public final class ActivityTransferMoneyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tsMoney;

  private ActivityTransferMoneyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tsMoney) {
    this.rootView = rootView;
    this.tsMoney = tsMoney;
  }

  /**
   * Returns the same root object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferMoneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityTransferMoneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_transfer_money_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferMoneyDetailBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Only one id is checked, so any exception from this method names tsMoney; other views in the
    // tree are neither required nor exposed.
    missingId: {
      id = R.id.tsMoney;
      TextView tsMoney = ViewBindings.findChildViewById(rootView, id);
      if (tsMoney == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new ActivityTransferMoneyDetailBinding((LinearLayout) rootView, tsMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
