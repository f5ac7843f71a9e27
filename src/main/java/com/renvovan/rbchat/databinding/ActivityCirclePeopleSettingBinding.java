package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Holds the views of activity_circle_people_setting. Instances come only from bind, which returns
 * one only after every lookup succeeds, so no field is ever null.
 */
public final class ActivityCirclePeopleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final SwitchButton ck;

  @NonNull
  public final SwitchButton ck2;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityCirclePeopleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMessage, @NonNull SwitchButton ck, @NonNull SwitchButton ck2,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ck = ck;
    this.ck2 = ck2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCirclePeopleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCirclePeopleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params. Attaching is left to the step below,
    // so a failed inflate never adds anything to parent.
    View root = inflater.inflate(R.layout.activity_circle_people_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCirclePeopleSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.btn_message;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.ck;
      SwitchButton ck = ViewBindings.findChildViewById(rootView, id);
      if (ck == null) {
        break missingId;
      }

      id = R.id.ck2;
      SwitchButton ck2 = ViewBindings.findChildViewById(rootView, id);
      if (ck2 == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityCirclePeopleSettingBinding((LinearLayout) rootView, btnMessage, ck, ck2,
          title);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
