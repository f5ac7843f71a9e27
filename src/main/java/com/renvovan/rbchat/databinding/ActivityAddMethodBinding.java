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
import com.zk.rbchat.widget.SwitchButton;

/**
 * Binding for activity_add_method: three switches and a title bar, all required.
 */
public final class ActivityAddMethodBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton ck1;

  @NonNull
  public final SwitchButton ck2;

  @NonNull
  public final SwitchButton ck3;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityAddMethodBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton ck1,
      @NonNull SwitchButton ck2, @NonNull SwitchButton ck3, @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.ck1 = ck1;
    this.ck2 = ck2;
    this.ck3 = ck3;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, addView below
    // attaches the root, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMethodBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // ck1, ck2 and ck3 are checked in that order. If several are missing, only the first is
      // named in the exception.
      id = R.id.ck1;
      SwitchButton ck1 = ViewBindings.findChildViewById(rootView, id);
      if (ck1 == null) {
        break missingId;
      }

      id = R.id.ck2;
      SwitchButton ck2 = ViewBindings.findChildViewById(rootView, id);
      if (ck2 == null) {
        break missingId;
      }

      id = R.id.ck3;
      SwitchButton ck3 = ViewBindings.findChildViewById(rootView, id);
      if (ck3 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The three switches have the same type, so their order must match the constructor by hand;
      // a swap would compile.
      return new ActivityAddMethodBinding((LinearLayout) rootView, ck1, ck2, ck3, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
