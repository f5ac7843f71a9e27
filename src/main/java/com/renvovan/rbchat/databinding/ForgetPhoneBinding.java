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

import com.renvovan.rbchat.R;

/**
 * Holds typed references to the views of R.layout.forget_phone. All are set once through bind and
 * are non-null afterwards.
 */
public final class ForgetPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText loginFormPasswordEdit;

  @NonNull
  public final Button loginFormSubmigBtn;

  @NonNull
  public final TextView loginFormUidEdit;

  @NonNull
  public final EditText registerFormPhoneEdit;

  @NonNull
  public final TextView tvGetCode;

  private ForgetPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull EditText loginFormPasswordEdit, @NonNull Button loginFormSubmigBtn,
      @NonNull TextView loginFormUidEdit, @NonNull EditText registerFormPhoneEdit,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.loginFormPasswordEdit = loginFormPasswordEdit;
    this.loginFormSubmigBtn = loginFormSubmigBtn;
    this.loginFormUidEdit = loginFormUidEdit;
    this.registerFormPhoneEdit = registerFormPhoneEdit;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done separately, and only when
    // requested.
    View root = inflater.inflate(R.layout.forget_phone, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A break leaves id set to the first view not found, and that ID is the one reported.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.login_form_passwordEdit;
      EditText loginFormPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginFormPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_form_submigBtn;
      Button loginFormSubmigBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSubmigBtn == null) {
        break missingId;
      }

      id = R.id.login_form_uidEdit;
      // This view is typed only as TextView, so any TextView subclass in the layout satisfies it.
      // Callers get only TextView methods.
      TextView loginFormUidEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginFormUidEdit == null) {
        break missingId;
      }

      id = R.id.register_form_phoneEdit;
      EditText registerFormPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerFormPhoneEdit == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ForgetPhoneBinding((LinearLayout) rootView, ivClose, loginFormPasswordEdit,
          loginFormSubmigBtn, loginFormUidEdit, registerFormPhoneEdit, tvGetCode);
    }
    // This is reached only after a break, and id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
