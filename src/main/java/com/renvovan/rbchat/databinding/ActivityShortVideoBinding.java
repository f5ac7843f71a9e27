/*
 * Gives the short-video screen typed access to its layout. inflate builds the tree from the
 * resource and calls bind, which finds five required child views by id and stores them, with the
 * root, in final fields. The root is a RelativeLayout rather than the LinearLayout used by most of
 * the other bindings here, so getRoot returns a RelativeLayout and bind casts to it.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zk.rbchat.utils.EnhanceTabLayout1;
import com.renvovan.rbchat.R;

/**
 * 短视频：整屏的视频分页，其上是返回、推荐/附近标签和发布按钮的顶栏（顶栏的外边距由界面按状态
 * 栏高度设置，所以根布局是 RelativeLayout）.
 */
public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final EnhanceTabLayout1 tabLayout;

  @NonNull
  public final ImageView tjImage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityShortVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout layout, @NonNull EnhanceTabLayout1 tabLayout,
      @NonNull ImageView tjImage, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.layout = layout;
    this.tabLayout = tabLayout;
    this.tjImage = tjImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root is returned detached and carries no parent-generated
   * layout params.
   */
  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Lookups go back, layout, tabLayout, tjImage, viewPager in that order. If back and layout
    // exist but tabLayout does not, id still holds R.id.tabLayout when the break fires, so the
    // message names tabLayout and the last two views are never looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      EnhanceTabLayout1 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tjImage;
      ImageView tjImage = ViewBindings.findChildViewById(rootView, id);
      if (tjImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is a LinearLayout, as in most of the other bindings here, would fail this cast
      // with a ClassCastException even if all five views were present.
      return new ActivityShortVideoBinding((RelativeLayout) rootView, back, layout, tabLayout,
          tjImage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
