/*
 * Binds the activity_allian_group layout to typed references for its search box, two RecyclerViews
 * and title bar. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required child by id in a fixed order, then returns a binding holding all four, or
 * throws on the first one it cannot find. The references are captured once and are not queried
 * again.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 联盟群：标题栏、搜索框、左侧分类列表和右侧二级分类列表.
 */
public final class ActivityAllianGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ivSearch;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final RecyclerView rvSecondClassify;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityAllianGroupBinding(@NonNull LinearLayout rootView, @NonNull EditText ivSearch,
      @NonNull RecyclerView rvClassify, @NonNull RecyclerView rvSecondClassify,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.rvClassify = rvClassify;
    this.rvSecondClassify = rvSecondClassify;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllianGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllianGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_allian_group, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; otherwise a NullPointerException is thrown here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllianGroupBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.ivSearch;
      // The result is generic, so a view of another type under this id fails on assignment with a
      // ClassCastException instead of taking the missing-view path.
      EditText ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvClassify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      id = R.id.rvSecondClassify;
      RecyclerView rvSecondClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondClassify == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws here even
      // though every child was found.
      return new ActivityAllianGroupBinding((LinearLayout) rootView, ivSearch, rvClassify,
          rvSecondClassify, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
