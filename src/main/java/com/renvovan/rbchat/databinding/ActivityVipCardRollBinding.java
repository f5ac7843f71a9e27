/*
 * Makes the VIP card layout's views available as typed final fields. inflate creates the tree from
 * the layout resource and passes it to bind. bind resolves eight required views, among them two
 * RecyclerViews and a Material TabLayout, before calling the private constructor. Nothing here
 * sets adapters, tabs or listeners; the fields only hold references to views that the layout
 * defines.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
 * 会员卡券：VIP/SVIP 标签、套餐和特权网格、协议勾选、价格和购买按钮.
 */
public final class ActivityVipCardRollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvDuibi;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameter order follows the lookup order in bind, and the two RecyclerViews are told apart
   * only by position, so swapping rv1 and rv2 in either place would compile and silently cross
   * them.
   */
  private ActivityVipCardRollBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ck,
      @NonNull ImageView ivBack, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2,
      @NonNull TabLayout tab, @NonNull TextView tvDuibi, @NonNull TextView tvPrice,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ck = ck;
    this.ivBack = ivBack;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.tab = tab;
    this.tvDuibi = tvDuibi;
    this.tvPrice = tvPrice;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCardRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and parent null, the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityVipCardRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_vip_card_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCardRollBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Each lookup sets id first. If ck, ivBack, rv1 and rv2 are found but tab is not, the fifth
    // break leaves id at R.id.tab, the exception names tab, and tvDuibi, tvPrice and tvSubmit are
    // not searched for.
    missingId: {
      id = R.id.ck;
      CheckBox ck = ViewBindings.findChildViewById(rootView, id);
      if (ck == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvDuibi;
      TextView tvDuibi = ViewBindings.findChildViewById(rootView, id);
      if (tvDuibi == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast of rootView is the last
      // check and throws ClassCastException if the root is not a LinearLayout.
      return new ActivityVipCardRollBinding((LinearLayout) rootView, ck, ivBack, rv1, rv2, tab,
          tvDuibi, tvPrice, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
