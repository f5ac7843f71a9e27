/*
 * Binds the withdrawal-success layout. The inflate overloads create the tree and call bind, which
 * finds the title bar, tvSubmit and the three TextViews type1 to type3. bind then builds an
 * immutable holder around them and the LinearLayout root.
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

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 提现成功：金额、账户、费率和完成按钮.
 */
public final class ActivityWithdrawalSucBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView type1;

  @NonNull
  public final TextView type2;

  @NonNull
  public final TextView type3;

  /**
   * type1, type2 and type3 share a type, so their order here and in the return of bind is the only
   * thing keeping each field tied to its own view.
   */
  private ActivityWithdrawalSucBinding(@NonNull LinearLayout rootView,
      @NonNull CustomeTitleBar title, @NonNull TextView tvSubmit, @NonNull TextView type1,
      @NonNull TextView type2, @NonNull TextView type3) {
    this.rootView = rootView;
    this.title = title;
    this.tvSubmit = tvSubmit;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalSucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is fine unless attachToParent is true, when addView is called on it.
   */
  @NonNull
  public static ActivityWithdrawalSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_withdrawal_suc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalSucBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // If title and tvSubmit are found but type2 is not, id holds R.id.type2 at the break, the
    // exception names type2, and type3 is never looked up.
    missingId: {
      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type3;
      TextView type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      // Runs only once all five views are non-null; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityWithdrawalSucBinding((LinearLayout) rootView, title, tvSubmit, type1,
          type2, type3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
