/*
 * Holds typed references to the views of one inflated layout. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id and passes them to the private
 * constructor only if all are found. A binding is therefore never created with a missing view, and
 * a missing view stops the process with an exception naming its id. Callers use getRoot as the
 * content view and the public fields to reach the children.
 */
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
import com.renvovan.rbchat.R;

/**
 * 在线商城：标题栏和两个商品网格.
 */
public final class ActivityOnlineShopBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; the cast there requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityOnlineShopBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv1,
      @NonNull RecyclerView rv2, @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineShopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_online_shop, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineShopBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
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

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityOnlineShopBinding((LinearLayout) rootView, rv1, rv2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
