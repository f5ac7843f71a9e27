package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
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
 * Holds typed references to the views of the change-login-password layout; every field is non-null
 * once bind succeeds.
 */
public final class ActivityChangeLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final LinearLayout llOldPwd;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final CheckedTextView tvTabOld;

  @NonNull
  public final CheckedTextView tvTabSms;

  private ActivityChangeLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etCode, @NonNull EditText etConfirmPwd,
      @NonNull EditText etNewPwd, @NonNull EditText etOldPwd, @NonNull LinearLayout llOldPwd,
      @NonNull LinearLayout llSms, @NonNull CustomeTitleBar title, @NonNull TextView tvGetCode,
      @NonNull TextView tvHint, @NonNull TextView tvPhone, @NonNull CheckedTextView tvTabOld,
      @NonNull CheckedTextView tvTabSms) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.llOldPwd = llOldPwd;
    this.llSms = llSms;
    this.title = title;
    this.tvGetCode = tvGetCode;
    this.tvHint = tvHint;
    this.tvPhone = tvPhone;
    this.tvTabOld = tvTabOld;
    this.tvTabSms = tvTabSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards; parent is used only for
    // layout params, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_change_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLoginPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block and falls through to the throw below; only the full set of
    // thirteen children reaches the constructor.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.etOldPwd;
      EditText etOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.llOldPwd;
      LinearLayout llOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (llOldPwd == null) {
        break missingId;
      }

      id = R.id.llSms;
      LinearLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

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

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTabOld;
      CheckedTextView tvTabOld = ViewBindings.findChildViewById(rootView, id);
      if (tvTabOld == null) {
        break missingId;
      }

      id = R.id.tvTabSms;
      CheckedTextView tvTabSms = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSms == null) {
        break missingId;
      }

      // The root itself is cast here, only after every child was found, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      return new ActivityChangeLoginPasswordBinding((LinearLayout) rootView, btnSubmit, etCode,
          etConfirmPwd, etNewPwd, etOldPwd, llOldPwd, llSms, title, tvGetCode, tvHint, tvPhone,
          tvTabOld, tvTabSms);
    }
    // id still holds the lookup that failed, because each step assigns it before searching;
    // getResourceName needs that id to exist in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
