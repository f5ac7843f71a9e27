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

/**
 * Binding for R.layout.activity_sys_setting: twenty required views, all found before the binding
 * is built, so one missing id fails the whole bind.
 */
public final class ActivitySysSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAbout;

  @NonNull
  public final Button btnBackground;

  @NonNull
  public final Button btnChangeLogo;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnCurrency;

  @NonNull
  public final Button btnDevice;

  @NonNull
  public final Button btnDynamicsSet;

  @NonNull
  public final Button btnFk;

  @NonNull
  public final Button btnGzh;

  @NonNull
  public final Button btnHyyz;

  /**
   * Typed TextView, unlike the other btn fields, which are Button. Code that needs a Button cannot
   * get one from this field without a cast.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final Button btnNotice;

  @NonNull
  public final Button btnQf;

  @NonNull
  public final Button btnSafe;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnTypeface;

  @NonNull
  public final Button btnZdhf;

  @NonNull
  public final TextView text;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvTypeface;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * found.
   */
  private ActivitySysSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnAbout,
      @NonNull Button btnBackground, @NonNull Button btnChangeLogo, @NonNull Button btnClear,
      @NonNull Button btnCurrency, @NonNull Button btnDevice, @NonNull Button btnDynamicsSet,
      @NonNull Button btnFk, @NonNull Button btnGzh, @NonNull Button btnHyyz,
      @NonNull TextView btnLogout, @NonNull Button btnNotice, @NonNull Button btnQf,
      @NonNull Button btnSafe, @NonNull Button btnSwitch, @NonNull Button btnTypeface,
      @NonNull Button btnZdhf, @NonNull TextView text, @NonNull CustomeTitleBar title,
      @NonNull TextView tvTypeface) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnBackground = btnBackground;
    this.btnChangeLogo = btnChangeLogo;
    this.btnClear = btnClear;
    this.btnCurrency = btnCurrency;
    this.btnDevice = btnDevice;
    this.btnDynamicsSet = btnDynamicsSet;
    this.btnFk = btnFk;
    this.btnGzh = btnGzh;
    this.btnHyyz = btnHyyz;
    this.btnLogout = btnLogout;
    this.btnNotice = btnNotice;
    this.btnQf = btnQf;
    this.btnSafe = btnSafe;
    this.btnSwitch = btnSwitch;
    this.btnTypeface = btnTypeface;
    this.btnZdhf = btnZdhf;
    this.text = text;
    this.title = title;
    this.tvTypeface = tvTypeface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params. It is attached below only on
    // request.
    View root = inflater.inflate(R.layout.activity_sys_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySysSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow field order. If the layout lacks two of these views, only the earlier one is
    // reported; the later one shows up only after the first is restored.
    missingId: {
      id = R.id.btn_about;
      Button btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_background;
      Button btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_change_logo;
      Button btnChangeLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLogo == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_currency;
      Button btnCurrency = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrency == null) {
        break missingId;
      }

      id = R.id.btn_device;
      Button btnDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDevice == null) {
        break missingId;
      }

      id = R.id.btn_dynamics_set;
      Button btnDynamicsSet = ViewBindings.findChildViewById(rootView, id);
      if (btnDynamicsSet == null) {
        break missingId;
      }

      id = R.id.btn_fk;
      Button btnFk = ViewBindings.findChildViewById(rootView, id);
      if (btnFk == null) {
        break missingId;
      }

      id = R.id.btn_gzh;
      Button btnGzh = ViewBindings.findChildViewById(rootView, id);
      if (btnGzh == null) {
        break missingId;
      }

      id = R.id.btn_hyyz;
      Button btnHyyz = ViewBindings.findChildViewById(rootView, id);
      if (btnHyyz == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      // Cast on assignment: a layout element that is not a TextView throws ClassCastException
      // here, not the missing-view error.
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_notice;
      Button btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

      id = R.id.btn_qf;
      Button btnQf = ViewBindings.findChildViewById(rootView, id);
      if (btnQf == null) {
        break missingId;
      }

      id = R.id.btn_safe;
      Button btnSafe = ViewBindings.findChildViewById(rootView, id);
      if (btnSafe == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_typeface;
      Button btnTypeface = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeface == null) {
        break missingId;
      }

      id = R.id.btn_zdhf;
      Button btnZdhf = ViewBindings.findChildViewById(rootView, id);
      if (btnZdhf == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // R.id.title is shared with other layouts. The lookup is scoped to this root.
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

      // Throws ClassCastException unless the layout's top element is a LinearLayout.
      return new ActivitySysSettingBinding((LinearLayout) rootView, btnAbout, btnBackground,
          btnChangeLogo, btnClear, btnCurrency, btnDevice, btnDynamicsSet, btnFk, btnGzh, btnHyyz,
          btnLogout, btnNotice, btnQf, btnSafe, btnSwitch, btnTypeface, btnZdhf, text, title,
          tvTypeface);
    }
    // id still holds the failed lookup. getResourceName gives the full name in package:type/entry
    // form, for example one ending in id/btn_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
