/*
 * Binds a layout whose only required child is a single image view. inflate builds the tree, bind
 * finds that view by id, and the private constructor stores it with the root.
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

import com.renvovan.rbchat.R;

/**
 * 视频播放列表：返回按钮（播放页面容器由界面按 id 放入 Fragment）.
 */
public final class ActivityPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding checks; any other views in the layout have no field here and must
   * be found through getRoot.
   */
  @NonNull
  public final ImageView back;

  private ActivityPlayListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayListBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // With one lookup, the block either returns a binding or breaks with id set to the back id, so
    // the exception can only name that view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      return new ActivityPlayListBinding((LinearLayout) rootView, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
