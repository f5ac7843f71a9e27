package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.shinichi.library.view.HackyViewPager;

import com.renvovan.rbchat.R;

/**
 * Holds the views of R.layout.circle_layout_preview. As with any binding made by bind, none of its
 * fields is null.
 */
public final class CircleLayoutPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnShowOrigin;

  @NonNull
  public final FrameLayout fmCenterProgressContainer;

  @NonNull
  public final FrameLayout fmImageShowOriginContainer;

  @NonNull
  public final AppCompatImageView imgCloseButton;

  @NonNull
  public final AppCompatImageView imgDownload;

  /**
   * The same object that getRoot returns. It is taken from the view passed to bind, not found by
   * id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvIndicator;

  @NonNull
  public final HackyViewPager viewPager;

  private CircleLayoutPreviewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btnShowOrigin, @NonNull FrameLayout fmCenterProgressContainer,
      @NonNull FrameLayout fmImageShowOriginContainer, @NonNull AppCompatImageView imgCloseButton,
      @NonNull AppCompatImageView imgDownload, @NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvIndicator, @NonNull HackyViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.btnShowOrigin = btnShowOrigin;
    this.fmCenterProgressContainer = fmCenterProgressContainer;
    this.fmImageShowOriginContainer = fmImageShowOriginContainer;
    this.imgCloseButton = imgCloseButton;
    this.imgDownload = imgDownload;
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircleLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_layout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleLayoutPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_show_origin;
      Button btnShowOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOrigin == null) {
        break missingId;
      }

      id = R.id.fm_center_progress_container;
      FrameLayout fmCenterProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmCenterProgressContainer == null) {
        break missingId;
      }

      id = R.id.fm_image_show_origin_container;
      FrameLayout fmImageShowOriginContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmImageShowOriginContainer == null) {
        break missingId;
      }

      id = R.id.imgCloseButton;
      AppCompatImageView imgCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseButton == null) {
        break missingId;
      }

      id = R.id.img_download;
      AppCompatImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException before tv_indicator and viewPager are searched, but only after the
      // first five ids were all found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_indicator;
      AppCompatTextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root behind getRoot and once as the public
      // rootView field.
      return new CircleLayoutPreviewBinding((RelativeLayout) rootView, btnShowOrigin,
          fmCenterProgressContainer, fmImageShowOriginContainer, imgCloseButton, imgDownload,
          rootView1, tvIndicator, viewPager);
    }
    // id holds the first id in this order that had no view. For example, a missing tv_indicator is
    // reported only when the five lookups before it and the root cast all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
