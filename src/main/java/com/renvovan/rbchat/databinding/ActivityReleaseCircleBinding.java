package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.MyGridView;

/**
 * Binding for R.layout.activity_release_circle. All four views are required, so bind either fills
 * every field or throws.
 */
public final class ActivityReleaseCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dynamicEditTxt;

  @NonNull
  public final MyGridView myGridView;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvRelease;

  private ActivityReleaseCircleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dynamicEditTxt, @NonNull MyGridView myGridView,
      @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvRelease) {
    this.rootView = rootView;
    this.dynamicEditTxt = dynamicEditTxt;
    this.myGridView = myGridView;
    this.tvClose = tvClose;
    this.tvRelease = tvRelease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the view is
    // added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_release_circle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseCircleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order, and id is set before each one, so the error names the first
    // missing view.
    missingId: {
      id = R.id.dynamic_edit_txt;
      EditText dynamicEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (dynamicEditTxt == null) {
        break missingId;
      }

      id = R.id.myGridView;
      MyGridView myGridView = ViewBindings.findChildViewById(rootView, id);
      if (myGridView == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvRelease;
      AppCompatTextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top element must be a LinearLayout or this throws
      // ClassCastException.
      return new ActivityReleaseCircleBinding((LinearLayout) rootView, dynamicEditTxt, myGridView,
          tvClose, tvRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
