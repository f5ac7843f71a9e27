package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds the views of R.layout.group_redpacket_pager_1. Its root is a ScrollView, and all fields
 * are non-null after bind.
 */
public final class GroupRedpacketPager1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etMoney1;

  @NonNull
  public final EditText etNum1;

  @NonNull
  public final EditText etTip1;

  @NonNull
  public final AppCompatTextView tvGroupNum1;

  @NonNull
  public final TextView tvMoney1;

  @NonNull
  public final TextView tvSubmit1;

  private GroupRedpacketPager1Binding(@NonNull ScrollView rootView, @NonNull EditText etMoney1,
      @NonNull EditText etNum1, @NonNull EditText etTip1,
      @NonNull AppCompatTextView tvGroupNum1, @NonNull TextView tvMoney1,
      @NonNull TextView tvSubmit1) {
    this.rootView = rootView;
    this.etMoney1 = etMoney1;
    this.etNum1 = etNum1;
    this.etTip1 = etTip1;
    this.tvGroupNum1 = tvGroupNum1;
    this.tvMoney1 = tvMoney1;
    this.tvSubmit1 = tvSubmit1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRedpacketPager1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRedpacketPager1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.group_redpacket_pager_1, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRedpacketPager1Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Lookups run from etMoney1 to tvSubmit1, and the first one missing ends the search.
    missingId: {
      id = R.id.etMoney1;
      EditText etMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (etMoney1 == null) {
        break missingId;
      }

      id = R.id.etNum1;
      EditText etNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.etTip1;
      EditText etTip1 = ViewBindings.findChildViewById(rootView, id);
      if (etTip1 == null) {
        break missingId;
      }

      id = R.id.tvGroupNum1;
      AppCompatTextView tvGroupNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum1 == null) {
        break missingId;
      }

      id = R.id.tvMoney1;
      TextView tvMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney1 == null) {
        break missingId;
      }

      id = R.id.tvSubmit1;
      TextView tvSubmit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit1 == null) {
        break missingId;
      }

      // The root must be a ScrollView. etMoney1, etNum1 and etTip1 are all EditText, so their
      // argument order must match the constructor exactly, or the fields bind the wrong inputs.
      return new GroupRedpacketPager1Binding((ScrollView) rootView, etMoney1, etNum1, etTip1,
          tvGroupNum1, tvMoney1, tvSubmit1);
    }
    // This is reached only after a break, and id holds the ID of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
