package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Holds the views of activity_sys_setting_pay, looked up once in bind. Every field is non-null
 * once an instance exists, since bind throws instead of building a partial binding.
 */
public final class ActivitySysSettingPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEditPay;

  @NonNull
  public final Button btnForgetPay;

  @NonNull
  public final Button btnReal;

  @NonNull
  public final CustomeTitleBar title;

  private ActivitySysSettingPayBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEditPay, @NonNull Button btnForgetPay, @NonNull Button btnReal,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.btnEditPay = btnEditPay;
    this.btnForgetPay = btnForgetPay;
    this.btnReal = btnReal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySysSettingPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysSettingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that its layout params apply to the root. The view
    // is added below only on request, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sys_setting_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySysSettingPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_edit_pay;
      Button btnEditPay = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPay == null) {
        break missingId;
      }

      id = R.id.btn_forget_pay;
      Button btnForgetPay = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPay == null) {
        break missingId;
      }

      id = R.id.btn_real;
      Button btnReal = ViewBindings.findChildViewById(rootView, id);
      if (btnReal == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySysSettingPayBinding((LinearLayout) rootView, btnEditPay, btnForgetPay,
          btnReal, title);
    }
    // The resource name, not the raw int, goes into the message so the missing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
