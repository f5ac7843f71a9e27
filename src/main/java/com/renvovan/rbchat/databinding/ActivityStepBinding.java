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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Binding for R.layout.activity_step: eight required views under a LinearLayout root.
 */
public final class ActivityStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final RecyclerView recyview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvJf;

  @NonNull
  public final AppCompatTextView tvTime;

  private ActivityStepBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView count,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llNum,
      @NonNull RecyclerView recyview, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvJf,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.count = count;
    this.llDetail = llDetail;
    this.llNum = llNum;
    this.recyview = recyview;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.tvJf = tvJf;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. Attaching is done below.
    View root = inflater.inflate(R.layout.activity_step, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // findChildViewById searches every descendant of rootView but not rootView itself, so nesting
    // depth in the layout does not matter. The first id with no match is the one reported.
    missingId: {
      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.llNum;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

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

      // R.id.title is also used by other layouts. The search is scoped to this root, so the
      // constant binds this layout's own view.
      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvJf;
      AppCompatTextView tvJf = ViewBindings.findChildViewById(rootView, id);
      if (tvJf == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityStepBinding((LinearLayout) rootView, count, llDetail, llNum, recyview,
          refreshLayout, title, tvJf, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
