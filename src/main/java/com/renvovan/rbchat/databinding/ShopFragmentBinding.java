package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * @noinspection NullableProblems
 */
public final class ShopFragmentBinding implements ViewBinding {
  /**
   * All six view fields are non-null once bind has returned. bind throws instead of leaving any of
   * them unset.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commonWebViewActivityContentView;

  @NonNull
  public final LinearLayout commonWebViewActivityErrorLL;

  @NonNull
  public final ProgressBar commonWebViewActivityProgressbar;

  @NonNull
  public final AppCompatTextView commonWebViewActivityTitleView;

  @NonNull
  public final WebView homeWebview;

  @NonNull
  public final AppCompatImageView imageView1;

  private ShopFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commonWebViewActivityContentView,
      @NonNull LinearLayout commonWebViewActivityErrorLL,
      @NonNull ProgressBar commonWebViewActivityProgressbar,
      @NonNull AppCompatTextView commonWebViewActivityTitleView, @NonNull WebView homeWebview,
      @NonNull AppCompatImageView imageView1) {
    this.rootView = rootView;
    this.commonWebViewActivityContentView = commonWebViewActivityContentView;
    this.commonWebViewActivityErrorLL = commonWebViewActivityErrorLL;
    this.commonWebViewActivityProgressbar = commonWebViewActivityProgressbar;
    this.commonWebViewActivityTitleView = commonWebViewActivityTitleView;
    this.homeWebview = homeWebview;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are dropped, and the caller must give layout
   * params when adding the view.
   */
  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses false so that the parent only shapes layout params. The view is attached
   * afterwards, and only when attachToParent is true. A null parent with true fails at addView
   * with NullPointerException.
   */
  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first id not found stops the search and is named in a
   * NullPointerException. rootView must be a LinearLayout, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_web_view_activity_contentView;
      AppCompatTextView commonWebViewActivityContentView = ViewBindings.findChildViewById(rootView, id);
      if (commonWebViewActivityContentView == null) {
        break missingId;
      }

      id = R.id.common_web_view_activity_errorLL;
      LinearLayout commonWebViewActivityErrorLL = ViewBindings.findChildViewById(rootView, id);
      if (commonWebViewActivityErrorLL == null) {
        break missingId;
      }

      id = R.id.common_web_view_activity_progressbar;
      ProgressBar commonWebViewActivityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (commonWebViewActivityProgressbar == null) {
        break missingId;
      }

      id = R.id.common_web_view_activity_titleView;
      AppCompatTextView commonWebViewActivityTitleView = ViewBindings.findChildViewById(rootView, id);
      if (commonWebViewActivityTitleView == null) {
        break missingId;
      }

      id = R.id.home_webview;
      WebView homeWebview = ViewBindings.findChildViewById(rootView, id);
      if (homeWebview == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so the binding never holds a null view.
      return new ShopFragmentBinding((LinearLayout) rootView, commonWebViewActivityContentView,
          commonWebViewActivityErrorLL, commonWebViewActivityProgressbar,
          commonWebViewActivityTitleView, homeWebview, imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
