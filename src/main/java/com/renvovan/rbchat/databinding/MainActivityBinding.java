package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar3;
import com.selsatec.android.widget.ViewPager4Fixed;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvovan.rbchat.R;

/**
 * Holds the views of R.layout.main_activity. Instances come only from bind, so every field refers
 * to a view that was actually found under the root.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final ViewPager4Fixed contentViewPager;

  @NonNull
  public final CustomeTitleBar3 mainActivityTitleBar;

  private MainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull LinearLayout contentLinearLayout, @NonNull ViewPager4Fixed contentViewPager,
      @NonNull CustomeTitleBar3 mainActivityTitleBar) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.contentLinearLayout = contentLinearLayout;
    this.contentViewPager = contentViewPager;
    this.mainActivityTitleBar = mainActivityTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than
    // parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The id of the first child view that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.contentLinearLayout;
      LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager4Fixed contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.main_activity_titleBar;
      CustomeTitleBar3 mainActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a RelativeLayout. All
      // four children have been found by this point.
      return new MainActivityBinding((RelativeLayout) rootView, bottomNavigationView,
          contentLinearLayout, contentViewPager, mainActivityTitleBar);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
