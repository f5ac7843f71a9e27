package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Binding for activity_bill. All ten child views are required, including the refresh layout and
 * the list.
 */
public final class ActivityBillBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final LinearLayout checkAll;

  @NonNull
  public final TextView expenditure;

  @NonNull
  public final TextView income;

  @NonNull
  public final AppCompatTextView more;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView type;

  private ActivityBillBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull LinearLayout checkAll, @NonNull TextView expenditure, @NonNull TextView income,
      @NonNull AppCompatTextView more, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout swipeLayout, @NonNull TextView time, @NonNull TextView tvTitle,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.checkAll = checkAll;
    this.expenditure = expenditure;
    this.income = income;
    this.more = more;
    this.rv = rv;
    this.swipeLayout = swipeLayout;
    this.time = time;
    this.tvTitle = tvTitle;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. addView below attaches the
    // root once, and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is assigned before every lookup, so after a break it holds the first missing id in field
    // order. Later views are not checked.
    missingId: {
      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.checkAll;
      // checkAll is a LinearLayout like the root, but it is looked up as a child under its own id,
      // not taken from rootView.
      LinearLayout checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.expenditure;
      TextView expenditure = ViewBindings.findChildViewById(rootView, id);
      if (expenditure == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // A view under this id that is not a SmartRefreshLayout throws ClassCastException here, not
      // the missing-view error.
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // expenditure, income, time, tvTitle and type are all TextView. Their argument order must
      // match the constructor, because a swap still compiles.
      return new ActivityBillBinding((LinearLayout) rootView, cancel, checkAll, expenditure, income,
          more, rv, swipeLayout, time, tvTitle, type);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
