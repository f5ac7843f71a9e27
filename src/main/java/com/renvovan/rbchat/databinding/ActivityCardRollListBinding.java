/*
 * Binds the activity_card_roll_list layout to its list, tab strip, filter text and back button.
 * The inflate overloads create the tree detached and pass its root to bind. bind checks four ids
 * in a fixed order, builds the binding when all are present, and otherwise throws naming the first
 * one absent. The references are final and are set once.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

/**
 * 卡券列表：返回按钮、筛选、未使用/已使用标签和卡券列表.
 */
public final class ActivityCardRollListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvSx;

  @NonNull
  public final Button widgetTitleLeftBackBtn;

  /**
   * This is private and reached only from bind, which passes the views in this same positional
   * order after every one was found.
   */
  private ActivityCardRollListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull TabLayout tab, @NonNull TextView tvSx, @NonNull Button widgetTitleLeftBackBtn) {
    this.rootView = rootView;
    this.rv = rv;
    this.tab = tab;
    this.tvSx = tvSx;
    this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardRollListBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardRollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_card_roll_list, parent, false);
    // The parent is nullable only when this flag is false; with true, a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardRollListBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tab;
      // TabLayout comes from the Material library; a view of another type under this id fails the
      // assignment with ClassCastException.
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvSx;
      TextView tvSx = ViewBindings.findChildViewById(rootView, id);
      if (tvSx == null) {
        break missingId;
      }

      // The field name is derived from the id widget_title_left_backBtn, so a missing button is
      // reported under that resource name rather than the field name.
      id = R.id.widget_title_left_backBtn;
      Button widgetTitleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftBackBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // even after all four children were found.
      return new ActivityCardRollListBinding((LinearLayout) rootView, rv, tab, tvSx,
          widgetTitleLeftBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
