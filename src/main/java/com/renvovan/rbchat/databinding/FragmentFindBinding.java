package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds typed references to the fourteen LinearLayout rows and the RecyclerView of
 * R.layout.fragment_find. All are non-null after bind.
 */
public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCharts;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llLianMeng;

  @NonNull
  public final LinearLayout llLiang;

  @NonNull
  public final LinearLayout llOA;

  @NonNull
  public final LinearLayout llOnlineShop;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final LinearLayout llSales;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout llShortVideo;

  @NonNull
  public final LinearLayout llSquare;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final RecyclerView rv;

  private FragmentFindBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCharts,
      @NonNull LinearLayout llGroup, @NonNull LinearLayout llLianMeng, @NonNull LinearLayout llLiang,
      @NonNull LinearLayout llOA, @NonNull LinearLayout llOnlineShop, @NonNull LinearLayout llRank,
      @NonNull LinearLayout llSales, @NonNull LinearLayout llScan, @NonNull LinearLayout llShop,
      @NonNull LinearLayout llShortVideo, @NonNull LinearLayout llSquare,
      @NonNull LinearLayout llStep, @NonNull LinearLayout llVip, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.llCharts = llCharts;
    this.llGroup = llGroup;
    this.llLianMeng = llLianMeng;
    this.llLiang = llLiang;
    this.llOA = llOA;
    this.llOnlineShop = llOnlineShop;
    this.llRank = llRank;
    this.llSales = llSales;
    this.llScan = llScan;
    this.llShop = llShop;
    this.llShortVideo = llShortVideo;
    this.llSquare = llSquare;
    this.llStep = llStep;
    this.llVip = llVip;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Views are checked from llCharts to rv. If several are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.llCharts;
      // The search is among the descendants of rootView. Each ID must appear somewhere below the
      // root.
      LinearLayout llCharts = ViewBindings.findChildViewById(rootView, id);
      if (llCharts == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llLianMeng;
      LinearLayout llLianMeng = ViewBindings.findChildViewById(rootView, id);
      if (llLianMeng == null) {
        break missingId;
      }

      id = R.id.llLiang;
      LinearLayout llLiang = ViewBindings.findChildViewById(rootView, id);
      if (llLiang == null) {
        break missingId;
      }

      id = R.id.llOA;
      LinearLayout llOA = ViewBindings.findChildViewById(rootView, id);
      if (llOA == null) {
        break missingId;
      }

      id = R.id.llOnlineShop;
      LinearLayout llOnlineShop = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineShop == null) {
        break missingId;
      }

      id = R.id.llRank;
      LinearLayout llRank = ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.llSales;
      LinearLayout llSales = ViewBindings.findChildViewById(rootView, id);
      if (llSales == null) {
        break missingId;
      }

      id = R.id.llScan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.llShop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.llShortVideo;
      LinearLayout llShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShortVideo == null) {
        break missingId;
      }

      id = R.id.llSquare;
      LinearLayout llSquare = ViewBindings.findChildViewById(rootView, id);
      if (llSquare == null) {
        break missingId;
      }

      id = R.id.llStep;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.llVip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv must be a RecyclerView or a subclass of it, or this assignment throws
      // ClassCastException.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. All but rv are LinearLayout, so
      // swapping two of them, for example llShop and llScan, still compiles but binds the wrong
      // rows. The root must also be a LinearLayout.
      return new FragmentFindBinding((LinearLayout) rootView, llCharts, llGroup, llLianMeng, llLiang,
          llOA, llOnlineShop, llRank, llSales, llScan, llShop, llShortVideo, llSquare, llStep,
          llVip, rv);
    }
    // This is reached only via a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
