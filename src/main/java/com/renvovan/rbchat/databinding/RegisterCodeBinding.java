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
 * @noinspection NullableProblems
 */
public final class RegisterCodeBinding implements ViewBinding {
  /**
   * Every view field is non-null once bind returns. A layout lacking any of them never yields a
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText loginFormPasswordEdit;

  @NonNull
  public final TextView loginFormRegisterBtn;

  @NonNull
  public final Button loginFormSubmigBtn;

  @NonNull
  public final EditText loginFormUidEdit;

  @NonNull
  public final EditText loginFormYq;

  @NonNull
  public final TextView tvGetCode;

  private RegisterCodeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ck,
      @NonNull ImageView ivClose, @NonNull EditText loginFormPasswordEdit,
      @NonNull TextView loginFormRegisterBtn, @NonNull Button loginFormSubmigBtn,
      @NonNull EditText loginFormUidEdit, @NonNull EditText loginFormYq,
      @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.ck = ck;
    this.ivClose = ivClose;
    this.loginFormPasswordEdit = loginFormPasswordEdit;
    this.loginFormRegisterBtn = loginFormRegisterBtn;
    this.loginFormSubmigBtn = loginFormSubmigBtn;
    this.loginFormUidEdit = loginFormUidEdit;
    this.loginFormYq = loginFormYq;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so its layout_ attributes are not applied until a caller
   * sets layout params.
   */
  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, with false, so the parent only provides layout params. It is
   * added by hand only when attachToParent is true, which then requires a non-null parent, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static RegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight ids are checked in order, and the first missing one is reported by resource name in a
   * NullPointerException. If the layout repeats an id, the first match in the view tree is bound.
   * rootView must be a LinearLayout for the final cast.
   */
  @NonNull
  public static RegisterCodeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ck;
      CheckBox ck = ViewBindings.findChildViewById(rootView, id);
      if (ck == null) {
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

      id = R.id.login_form_registerBtn;
      TextView loginFormRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFormRegisterBtn == null) {
        break missingId;
      }

      id = R.id.login_form_submigBtn;
      Button loginFormSubmigBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSubmigBtn == null) {
        break missingId;
      }

      id = R.id.login_form_uidEdit;
      EditText loginFormUidEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginFormUidEdit == null) {
        break missingId;
      }

      id = R.id.login_form_yq;
      EditText loginFormYq = ViewBindings.findChildViewById(rootView, id);
      if (loginFormYq == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a wrong root type is reported as
      // ClassCastException and not as a missing view.
      return new RegisterCodeBinding((LinearLayout) rootView, ck, ivClose, loginFormPasswordEdit,
          loginFormRegisterBtn, loginFormSubmigBtn, loginFormUidEdit, loginFormYq, tvGetCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
