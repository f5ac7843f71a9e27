/*
 * Turns the release-video layout into a typed holder of its views. The inflate methods build the
 * view tree from the layout resource and hand its root to bind. bind looks up nine required child
 * views by id and passes them, with the root, to the private constructor. Every field is final and
 * set once, so an instance is a fixed snapshot of one inflated tree. bind also accepts a root
 * inflated elsewhere, as long as that tree holds every id it asks for and its root is a
 * LinearLayout.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 发布视频：说明输入、添加视频按钮、视频封面（选好视频前隐藏）、分类选择和发布按钮.
 */
public final class ActivityReleaseVideoBinding implements ViewBinding {
  /**
   * Typed as the layout's root class so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final LinearLayout fenLei;

  @NonNull
  public final TextView fenLeiText;

  @NonNull
  public final ImageView jzVideo;

  @NonNull
  public final FrameLayout jzVideoLayout;

  @NonNull
  public final ImageView jzVideoSc;

  @NonNull
  public final EditText releaseEdit;

  @NonNull
  public final ImageView releaseVideo;

  @NonNull
  public final Button widgetTitleLeftBackBtn;

  /**
   * Private, so bind is the only way in and every view has been found before an instance exists.
   */
  private ActivityReleaseVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull LinearLayout fenLei, @NonNull TextView fenLeiText, @NonNull ImageView jzVideo,
      @NonNull FrameLayout jzVideoLayout, @NonNull ImageView jzVideoSc,
      @NonNull EditText releaseEdit, @NonNull ImageView releaseVideo,
      @NonNull Button widgetTitleLeftBackBtn) {
    this.rootView = rootView;
    this.btn = btn;
    this.fenLei = fenLei;
    this.fenLeiText = fenLeiText;
    this.jzVideo = jzVideo;
    this.jzVideoLayout = jzVideoLayout;
    this.jzVideoSc = jzVideoSc;
    this.releaseEdit = releaseEdit;
    this.releaseVideo = releaseVideo;
    this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's own layout_
   * attributes are dropped; use the three-argument form when they matter.
   */
  @NonNull
  public static ActivityReleaseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_release_video, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseVideoBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that failed. For
    // example, if btn is found but fenLei is not, the second break fires, the message names
    // fenLei, and the seven later lookups never run.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.fenLei;
      LinearLayout fenLei = ViewBindings.findChildViewById(rootView, id);
      if (fenLei == null) {
        break missingId;
      }

      id = R.id.fenLeiText;
      TextView fenLeiText = ViewBindings.findChildViewById(rootView, id);
      if (fenLeiText == null) {
        break missingId;
      }

      id = R.id.jzVideo;
      ImageView jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.jzVideoLayout;
      FrameLayout jzVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoLayout == null) {
        break missingId;
      }

      id = R.id.jzVideoSc;
      ImageView jzVideoSc = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoSc == null) {
        break missingId;
      }

      id = R.id.releaseEdit;
      EditText releaseEdit = ViewBindings.findChildViewById(rootView, id);
      if (releaseEdit == null) {
        break missingId;
      }

      id = R.id.releaseVideo;
      ImageView releaseVideo = ViewBindings.findChildViewById(rootView, id);
      if (releaseVideo == null) {
        break missingId;
      }

      id = R.id.widget_title_left_backBtn;
      Button widgetTitleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftBackBtn == null) {
        break missingId;
      }

      // The cast runs only after all nine views were found; a root that is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-view message.
      return new ActivityReleaseVideoBinding((LinearLayout) rootView, btn, fenLei, fenLeiText,
          jzVideo, jzVideoLayout, jzVideoSc, releaseEdit, releaseVideo, widgetTitleLeftBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
