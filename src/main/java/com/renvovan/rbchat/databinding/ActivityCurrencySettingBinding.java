package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Binding for activity_currency_setting with twenty required child views. bind fails on the first
 * absent one rather than producing a partly filled object.
 */
public final class ActivityCurrencySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackground;

  @NonNull
  public final Button btnDynamicsSet;

  @NonNull
  public final Button btnFriendVerify;

  @NonNull
  public final Button btnIncrease;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnSeeOnline;

  @NonNull
  public final Button btnTypeface;

  @NonNull
  public final SwitchButton ckGroup;

  @NonNull
  public final SwitchButton ckLockDevice;

  @NonNull
  public final SwitchButton ckLockInput;

  @NonNull
  public final SwitchButton ckLockLocation;

  @NonNull
  public final SwitchButton ckLockName;

  @NonNull
  public final SwitchButton ckLockPhone;

  @NonNull
  public final SwitchButton ckLockRead;

  @NonNull
  public final SwitchButton ckLockVibrate;

  @NonNull
  public final SwitchButton ckVoice;

  @NonNull
  public final TextView textIncrease;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvTypeface;

  /**
   * This is private, so only bind can build an instance. Many parameters share a type, Button or
   * SwitchButton, so two swapped arguments still compile.
   */
  private ActivityCurrencySettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBackground, @NonNull Button btnDynamicsSet,
      @NonNull Button btnFriendVerify, @NonNull Button btnIncrease, @NonNull Button btnMessage,
      @NonNull Button btnSeeOnline, @NonNull Button btnTypeface, @NonNull SwitchButton ckGroup,
      @NonNull SwitchButton ckLockDevice, @NonNull SwitchButton ckLockInput,
      @NonNull SwitchButton ckLockLocation, @NonNull SwitchButton ckLockName,
      @NonNull SwitchButton ckLockPhone, @NonNull SwitchButton ckLockRead,
      @NonNull SwitchButton ckLockVibrate, @NonNull SwitchButton ckVoice,
      @NonNull TextView textIncrease, @NonNull TextView textMessage, @NonNull CustomeTitleBar title,
      @NonNull TextView tvTypeface) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnDynamicsSet = btnDynamicsSet;
    this.btnFriendVerify = btnFriendVerify;
    this.btnIncrease = btnIncrease;
    this.btnMessage = btnMessage;
    this.btnSeeOnline = btnSeeOnline;
    this.btnTypeface = btnTypeface;
    this.ckGroup = ckGroup;
    this.ckLockDevice = ckLockDevice;
    this.ckLockInput = ckLockInput;
    this.ckLockLocation = ckLockLocation;
    this.ckLockName = ckLockName;
    this.ckLockPhone = ckLockPhone;
    this.ckLockRead = ckLockRead;
    this.ckLockVibrate = ckLockVibrate;
    this.ckVoice = ckVoice;
    this.textIncrease = textIncrease;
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
  public static ActivityCurrencySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params type for the root. Attaching is done separately below,
    // only when asked.
    View root = inflater.inflate(R.layout.activity_currency_setting, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      // Order matters only for reporting: the first missing ID in this sequence is the one named
      // in the exception.
      id = R.id.btn_background;
      Button btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_dynamics_set;
      Button btnDynamicsSet = ViewBindings.findChildViewById(rootView, id);
      if (btnDynamicsSet == null) {
        break missingId;
      }

      id = R.id.btn_friend_verify;
      Button btnFriendVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendVerify == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      Button btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_message;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_see_online;
      Button btnSeeOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeOnline == null) {
        break missingId;
      }

      id = R.id.btn_typeface;
      Button btnTypeface = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeface == null) {
        break missingId;
      }

      // The lookup matches by ID alone. If the view with this ID is not a SwitchButton, the
      // assignment throws ClassCastException instead of the missing-view error.
      id = R.id.ck_group;
      SwitchButton ckGroup = ViewBindings.findChildViewById(rootView, id);
      if (ckGroup == null) {
        break missingId;
      }

      id = R.id.ck_lock_device;
      SwitchButton ckLockDevice = ViewBindings.findChildViewById(rootView, id);
      if (ckLockDevice == null) {
        break missingId;
      }

      id = R.id.ck_lock_input;
      SwitchButton ckLockInput = ViewBindings.findChildViewById(rootView, id);
      if (ckLockInput == null) {
        break missingId;
      }

      id = R.id.ck_lock_location;
      SwitchButton ckLockLocation = ViewBindings.findChildViewById(rootView, id);
      if (ckLockLocation == null) {
        break missingId;
      }

      id = R.id.ck_lock_name;
      SwitchButton ckLockName = ViewBindings.findChildViewById(rootView, id);
      if (ckLockName == null) {
        break missingId;
      }

      id = R.id.ck_lock_phone;
      SwitchButton ckLockPhone = ViewBindings.findChildViewById(rootView, id);
      if (ckLockPhone == null) {
        break missingId;
      }

      id = R.id.ck_lock_read;
      SwitchButton ckLockRead = ViewBindings.findChildViewById(rootView, id);
      if (ckLockRead == null) {
        break missingId;
      }

      id = R.id.ck_lock_vibrate;
      SwitchButton ckLockVibrate = ViewBindings.findChildViewById(rootView, id);
      if (ckLockVibrate == null) {
        break missingId;
      }

      id = R.id.ck_voice;
      SwitchButton ckVoice = ViewBindings.findChildViewById(rootView, id);
      if (ckVoice == null) {
        break missingId;
      }

      id = R.id.text_increase;
      TextView textIncrease = ViewBindings.findChildViewById(rootView, id);
      if (textIncrease == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_typeface;
      TextView tvTypeface = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeface == null) {
        break missingId;
      }

      // The argument order must follow the constructor exactly. Repeated types mean the compiler
      // will not catch two views swapped between fields.
      return new ActivityCurrencySettingBinding((LinearLayout) rootView, btnBackground,
          btnDynamicsSet, btnFriendVerify, btnIncrease, btnMessage, btnSeeOnline, btnTypeface,
          ckGroup, ckLockDevice, ckLockInput, ckLockLocation, ckLockName, ckLockPhone, ckLockRead,
          ckLockVibrate, ckVoice, textIncrease, textMessage, title, tvTypeface);
    }
    // This is reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
