/*
 * Binds a layout holding a JzvdStd player view and an image view. inflate builds the tree, bind
 * looks up jzVideo and then pic, and it calls the private constructor only when both are found.
 * Callers get the two views through public final fields and the LinearLayout root through getRoot.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;
import com.renvovan.rbchat.R;

/**
 * 媒体预览：视频播放器和图片，两者都先隐藏，按地址类型显示其一.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as JzvdStd from the cn.jzvd package; bind fails with ClassCastException if the view
   * under this id is another class.
   */
  @NonNull
  public final JzvdStd jzVideo;

  @NonNull
  public final ImageView pic;

  private ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull JzvdStd jzVideo,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.jzVideo = jzVideo;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // A true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // For example, if jzVideo resolves but pic does not, the break leaves id set to the pic id and
    // the message ends with that name.
    missingId: {
      id = R.id.jzVideo;
      JzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new ActivityPreviewBinding((LinearLayout) rootView, jzVideo, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
