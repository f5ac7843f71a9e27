package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

/**
 * Besides rv, tab and tvTime, the title-bar views are bound one by one. Each widget_title_* id
 * must therefore exist under the root, or bind throws.
 */
public final class ActivityCardRollDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FrameLayout widgetTitleBar;

  @NonNull
  public final Button widgetTitleLeftBackBtn;

  @NonNull
  public final LinearLayout widgetTitleLeftBtnLayout;

  @NonNull
  public final LinearLayout widgetTitleTextLayout;

  @NonNull
  public final TextView widgetTitleTextView;

  private ActivityCardRollDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull TabLayout tab, @NonNull TextView tvTime, @NonNull FrameLayout widgetTitleBar,
      @NonNull Button widgetTitleLeftBackBtn, @NonNull LinearLayout widgetTitleLeftBtnLayout,
      @NonNull LinearLayout widgetTitleTextLayout, @NonNull TextView widgetTitleTextView) {
    this.rootView = rootView;
    this.rv = rv;
    this.tab = tab;
    this.tvTime = tvTime;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
    this.widgetTitleTextView = widgetTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardRollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardRollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while keeping the
    // inflated root as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_card_roll_detail, parent, false);
    // parent must be non-null when attachToParent is true. The one-argument overload passes null
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardRollDetailBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first absent view. Only that id appears in the
    // exception message, even if later ones are missing too.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.widget_title_bar;
      FrameLayout widgetTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleBar == null) {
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

      id = R.id.widget_title_textLayout;
      LinearLayout widgetTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_textView;
      TextView widgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCardRollDetailBinding((LinearLayout) rootView, rv, tab, tvTime,
          widgetTitleBar, widgetTitleLeftBackBtn, widgetTitleLeftBtnLayout, widgetTitleTextLayout,
          widgetTitleTextView);
    }
    // The message carries the full resource name, for example
    // "com.renvovan.rbchat:id/widget_title_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
