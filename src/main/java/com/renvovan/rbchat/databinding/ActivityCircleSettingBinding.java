package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Binding for activity_circle_setting. It has seven required children, and the layout losing any
 * one of them makes bind throw rather than leave a field null.
 */
public final class ActivityCircleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final SwitchButton ck;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvTypeface;

  private ActivityCircleSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btnMessage, @NonNull SwitchButton ck,
      @NonNull AppCompatTextView textMessage, @NonNull CustomeTitleBar title,
      @NonNull AppCompatTextView tvTypeface) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnMessage = btnMessage;
    this.ck = ck;
    this.textMessage = textMessage;
    this.title = title;
    this.tvTypeface = tvTypeface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_circle_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      // Lookups run in field order. When several views are missing, only the earliest one here is
      // reported.
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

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

      id = R.id.text_message;
      AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_typeface;
      AppCompatTextView tvTypeface = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeface == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is handed a view whose class is not
      // LinearLayout.
      return new ActivityCircleSettingBinding((LinearLayout) rootView, btn1, btn2, btnMessage, ck,
          textMessage, title, tvTypeface);
    }
    // id is the ID whose lookup broke out of the block above, turned into its resource name for
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
