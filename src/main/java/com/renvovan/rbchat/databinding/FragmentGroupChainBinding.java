/*
 * Binds the group chain screen: a LinearLayout root holding a SwipeRefreshLayout and three
 * CheckBox tabs. bind looks the four views up in a fixed order (refresh view, then tab 1, 2, 3)
 * and stops at the first absent one, throwing with its resource name. Otherwise all five
 * references are stored as finals. CheckBoxes do not group themselves, so keeping only one tab
 * checked is left to the code using this binding.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 群链：三个只能选中其一的标签和下拉刷新.
 */
public final class FragmentGroupChainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  /**
   * Each tab is a plain CheckBox with its own checked state; nothing in this class links the
   * three.
   */
  @NonNull
  public final CheckBox tvTab1;

  @NonNull
  public final CheckBox tvTab2;

  @NonNull
  public final CheckBox tvTab3;

  private FragmentGroupChainBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull CheckBox tvTab1,
      @NonNull CheckBox tvTab2, @NonNull CheckBox tvTab3) {
    this.rootView = rootView;
    this.swipeRefreshView = swipeRefreshView;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.fragment_group_chain, parent, false);
    // Needs a non-null parent when true; the root is appended as that parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChainBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      // The refresh view is checked first, so if several ids are absent the message names
      // swipeRefreshView.
      id = R.id.swipeRefreshView;
      SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      CheckBox tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      CheckBox tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      CheckBox tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast still requires a LinearLayout root.
      return new FragmentGroupChainBinding((LinearLayout) rootView, swipeRefreshView, tvTab1,
          tvTab2, tvTab3);
    }
    // getResourceName gives the full package:type/name form of the id, which is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
