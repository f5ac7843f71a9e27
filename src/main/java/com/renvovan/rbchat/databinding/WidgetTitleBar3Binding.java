package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Typed handles to the views of widget_title_bar3. Instances come only from bind, which fails
 * unless all nine child views are found, so every field is non-null.
 */
public final class WidgetTitleBar3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout widgetTitleBar;

  @NonNull
  public final LinearLayout widgetTitleBottomShadowLineLl;

  @NonNull
  public final Button widgetTitleLeftBackBtn;

  @NonNull
  public final LinearLayout widgetTitleLeftBtnLayout;

  @NonNull
  public final Button widgetTitleLeftGeneralBtn;

  @NonNull
  public final LinearLayout widgetTitleRightBtnLayout;

  @NonNull
  public final Button widgetTitleRightGeneralBtn;

  @NonNull
  public final LinearLayout widgetTitleTextLayout;

  @NonNull
  public final AppCompatTextView widgetTitleTextView;

  private WidgetTitleBar3Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout widgetTitleBar, @NonNull LinearLayout widgetTitleBottomShadowLineLl,
      @NonNull Button widgetTitleLeftBackBtn, @NonNull LinearLayout widgetTitleLeftBtnLayout,
      @NonNull Button widgetTitleLeftGeneralBtn, @NonNull LinearLayout widgetTitleRightBtnLayout,
      @NonNull Button widgetTitleRightGeneralBtn, @NonNull LinearLayout widgetTitleTextLayout,
      @NonNull AppCompatTextView widgetTitleTextView) {
    this.rootView = rootView;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleBottomShadowLineLl = widgetTitleBottomShadowLineLl;
    this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleLeftGeneralBtn = widgetTitleLeftGeneralBtn;
    this.widgetTitleRightBtnLayout = widgetTitleRightBtnLayout;
    this.widgetTitleRightGeneralBtn = widgetTitleRightGeneralBtn;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
    this.widgetTitleTextView = widgetTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static WidgetTitleBar3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root. attachToParent true with a null parent makes
   * addView throw NullPointerException.
   */
  @NonNull
  public static WidgetTitleBar3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root view. Attaching here would
    // return parent instead, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.widget_title_bar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order, and stops at the first one missing.
   * rootView must be a RelativeLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static WidgetTitleBar3Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the failed lookup, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.widget_title_bar;
      FrameLayout widgetTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleBar == null) {
        break missingId;
      }

      id = R.id.widget_title_bottomShadowLine_ll;
      LinearLayout widgetTitleBottomShadowLineLl = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleBottomShadowLineLl == null) {
        break missingId;
      }

      id = R.id.widget_title_left_backBtn;
      Button widgetTitleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftBackBtn == null) {
        break missingId;
      }

      id = R.id.widget_title_leftBtnLayout;
      LinearLayout widgetTitleLeftBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftBtnLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_left_generalBtn;
      Button widgetTitleLeftGeneralBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftGeneralBtn == null) {
        break missingId;
      }

      id = R.id.widget_title_rightBtnLayout;
      LinearLayout widgetTitleRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleRightBtnLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_right_generalBtn;
      Button widgetTitleRightGeneralBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleRightGeneralBtn == null) {
        break missingId;
      }

      id = R.id.widget_title_textLayout;
      LinearLayout widgetTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_textView;
      AppCompatTextView widgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView == null) {
        break missingId;
      }

      return new WidgetTitleBar3Binding((RelativeLayout) rootView, widgetTitleBar,
          widgetTitleBottomShadowLineLl, widgetTitleLeftBackBtn, widgetTitleLeftBtnLayout,
          widgetTitleLeftGeneralBtn, widgetTitleRightBtnLayout, widgetTitleRightGeneralBtn,
          widgetTitleTextLayout, widgetTitleTextView);
    }
    // Turns the numeric id into its resource name for the message. An id unknown to the resources
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
