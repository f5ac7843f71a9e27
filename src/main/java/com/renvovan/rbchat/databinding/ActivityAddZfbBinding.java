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
 * Binding for activity_add_zfb. Three inputs, two labels, a submit view and a title bar are all
 * required.
 */
public final class ActivityAddZfbBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etBank;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView submit;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  private ActivityAddZfbBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etBank, @NonNull EditText etName, @NonNull TextView submit,
      @NonNull CustomeTitleBar title, @NonNull TextView tvAccount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etBank = etBank;
    this.etName = etName;
    this.submit = submit;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddZfbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params. Attaching happens
    // once, below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_zfb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddZfbBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id tracks the lookup in progress, so the exception names the first missing view in field
    // order.
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etBank;
      EditText etBank = ViewBindings.findChildViewById(rootView, id);
      if (etBank == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // submit is declared as TextView, so any TextView subclass under this id binds. Any other
      // view type throws ClassCastException.
      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // etAccount, etBank and etName are all EditText, and tvAccount and tvName are both TextView.
      // Arguments in the wrong order would still compile and bind the wrong views.
      return new ActivityAddZfbBinding((LinearLayout) rootView, etAccount, etBank, etName, submit,
          title, tvAccount, tvName);
    }
    // Reached only through a break. id here is one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
