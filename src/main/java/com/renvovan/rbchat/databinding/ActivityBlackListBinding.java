/*
 * Binds the activity_black_list layout, checking for only one child, the title bar. The inflate
 * overloads create the tree and call bind. bind builds the binding if the title is found and
 * throws otherwise. Any other views in the layout are not checked or held by this class.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * 我的黑名单：标题栏（名单列表由界面按 id 查找）.
 */
public final class ActivityBlackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomeTitleBar title;

  /**
   * Private, so instances come only from bind, which guarantees that both arguments were found and
   * are non-null.
   */
  private ActivityBlackListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_black_list, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackListBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      // This is the only required view, so a layout without this id makes bind throw, whatever
      // else it contains.
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root element of the layout is not a
      // LinearLayout.
      return new ActivityBlackListBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
