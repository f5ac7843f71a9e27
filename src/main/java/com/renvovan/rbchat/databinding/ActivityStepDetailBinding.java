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

import com.selsatec.android.widget.CustomeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Binding for R.layout.activity_step_detail: three required views under a LinearLayout root.
 */
public final class ActivityStepDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityStepDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyview, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.recyview = recyview;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params. Adding happens below.
    View root = inflater.inflate(R.layout.activity_step_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups go in field order, and the first one that finds nothing is named in the error.
    missingId: {
      id = R.id.recyview;
      RecyclerView recyview = ViewBindings.findChildViewById(rootView, id);
      if (recyview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // R.id.title and R.id.recyview are shared with activity_step. The lookup is limited to this
      // root, so each binding gets its own views.
      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityStepDetailBinding((LinearLayout) rootView, recyview, refreshLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
