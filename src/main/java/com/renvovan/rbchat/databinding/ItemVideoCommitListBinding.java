/*
 * Binds one row of the video comment list: a LinearLayout root with three ImageViews, three
 * TextViews and a nested LinearLayout for child replies. inflate builds the row from
 * R.layout.item_video_commit_list, and bind checks the seven ids one by one in field order,
 * throwing with the first missing id's name. Nothing is kept beyond the eight final references, so
 * each binding corresponds to exactly one inflated row.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 视频评论的一行：头像、昵称、楼层、文字或图片内容、更多按钮和子回复区.
 */
public final class ItemVideoCommitListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final TextView nameTop;

  @NonNull
  public final ImageView trendsBottomRight;

  /**
   * A container rather than a leaf view; any views added to it are not tracked by this binding.
   */
  @NonNull
  public final LinearLayout trendsDetailChild;

  @NonNull
  public final TextView trendsDetailFloor;

  private ItemVideoCommitListBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView image, @NonNull ImageView imageTop, @NonNull TextView nameTop,
      @NonNull ImageView trendsBottomRight, @NonNull LinearLayout trendsDetailChild,
      @NonNull TextView trendsDetailFloor) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.imageTop = imageTop;
    this.nameTop = nameTop;
    this.trendsBottomRight = trendsBottomRight;
    this.trendsDetailChild = trendsDetailChild;
    this.trendsDetailFloor = trendsDetailFloor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCommitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCommitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.item_video_commit_list, parent, false);
    // With false, the row still gets layout params derived from the parent but stays detached for
    // the caller to add; true adds it at once and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCommitListBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      // Lookups run content, image, imageTop, nameTop, trendsBottomRight, trendsDetailChild,
      // trendsDetailFloor; with content and image both absent, for example, the message names
      // content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageTop;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.nameTop;
      TextView nameTop = ViewBindings.findChildViewById(rootView, id);
      if (nameTop == null) {
        break missingId;
      }

      id = R.id.trendsBottomRight;
      ImageView trendsBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (trendsBottomRight == null) {
        break missingId;
      }

      // Must be a LinearLayout; another view type under this id makes the assignment throw
      // ClassCastException instead of the missing-view error.
      id = R.id.trendsDetailChild;
      LinearLayout trendsDetailChild = ViewBindings.findChildViewById(rootView, id);
      if (trendsDetailChild == null) {
        break missingId;
      }

      id = R.id.trendsDetailFloor;
      TextView trendsDetailFloor = ViewBindings.findChildViewById(rootView, id);
      if (trendsDetailFloor == null) {
        break missingId;
      }

      // All seven lookups succeeded here, so every field is non-null as the annotations declare.
      return new ItemVideoCommitListBinding((LinearLayout) rootView, content, image, imageTop,
          nameTop, trendsBottomRight, trendsDetailChild, trendsDetailFloor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
