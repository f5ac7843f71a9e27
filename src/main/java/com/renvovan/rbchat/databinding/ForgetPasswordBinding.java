package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Holds typed references to the views of R.layout.forget_password. Every field is set once through
 * bind and is non-null once bind returns.
 */
public final class ForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckXy1;

  @NonNull
  public final CheckBox ckXy2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText loginFormPasswordEdit;

  @NonNull
  public final Button loginFormSubmigBtn;

  @NonNull
  public final EditText loginFormUidEdit;

  @NonNull
  public final EditText registerFormConformPswEdit;

  @NonNull
  public final EditText registerFormPasswordEdit;

  @NonNull
  public final TextView tvGetCode;

  private ForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckXy1,
      @NonNull CheckBox ckXy2, @NonNull ImageView ivClose,
      @NonNull EditText loginFormPasswordEdit, @NonNull Button loginFormSubmigBtn,
      @NonNull EditText loginFormUidEdit, @NonNull EditText registerFormConformPswEdit,
      @NonNull EditText registerFormPasswordEdit, @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.ckXy1 = ckXy1;
    this.ckXy2 = ckXy2;
    this.ivClose = ivClose;
    this.loginFormPasswordEdit = loginFormPasswordEdit;
    this.loginFormSubmigBtn = loginFormSubmigBtn;
    this.loginFormUidEdit = loginFormUidEdit;
    this.registerFormConformPswEdit = registerFormConformPswEdit;
    this.registerFormPasswordEdit = registerFormPasswordEdit;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching happens
    // separately below, and only when asked.
    View root = inflater.inflate(R.layout.forget_password, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id still holding that view's ID. The error therefore
    // names the first absent view, in this lookup order.
    missingId: {
      id = R.id.ckXy1;
      CheckBox ckXy1 = ViewBindings.findChildViewById(rootView, id);
      if (ckXy1 == null) {
        break missingId;
      }

      id = R.id.ckXy2;
      CheckBox ckXy2 = ViewBindings.findChildViewById(rootView, id);
      if (ckXy2 == null) {
        break missingId;
      }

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
      // The lookup is typed. A view with this ID but of an unrelated class fails here with
      // ClassCastException, not with a null.
      Button loginFormSubmigBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSubmigBtn == null) {
        break missingId;
      }

      id = R.id.login_form_uidEdit;
      EditText loginFormUidEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginFormUidEdit == null) {
        break missingId;
      }

      id = R.id.register_form_conformPswEdit;
      EditText registerFormConformPswEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerFormConformPswEdit == null) {
        break missingId;
      }

      id = R.id.register_form_passwordEdit;
      EditText registerFormPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerFormPasswordEdit == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The inflated root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ForgetPasswordBinding((LinearLayout) rootView, ckXy1, ckXy2, ivClose,
          loginFormPasswordEdit, loginFormSubmigBtn, loginFormUidEdit, registerFormConformPswEdit,
          registerFormPasswordEdit, tvGetCode);
    }
    // This is reached only after a break. getResourceName turns the numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
