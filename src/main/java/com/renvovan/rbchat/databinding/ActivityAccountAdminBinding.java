package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Binding for activity_account_admin. Every field is a required view, so an instance exists only
 * when all three children were found under a LinearLayout root.
 */
public final class ActivityAccountAdminBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvTc;

  private ActivityAccountAdminBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvTc) {
    this.rootView = rootView;
    this.rv = rv;
    this.title = title;
    this.tvTc = tvTc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done separately
    // below, so the root is added exactly once.
    View root = inflater.inflate(R.layout.activity_account_admin, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAdminBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id always holds the lookup that just failed, so the message below names that exact view.
    // Checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTc;
      AppCompatTextView tvTc = ViewBindings.findChildViewById(rootView, id);
      if (tvTc == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // error.
      return new ActivityAccountAdminBinding((LinearLayout) rootView, rv, title, tvTc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
