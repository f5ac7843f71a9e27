/*
 * Wraps the shoot layout so callers get its root and its single JCameraView field without
 * searching by id: inflate builds the tree and passes it to bind, which finds the camera view and
 * constructs the holder.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cjt2325.cameralibrary.JCameraView;
import com.renvovan.rbchat.R;

/**
 * 拍摄：全屏的录像/拍照控件.
 */
public final class ActivityShootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JCameraView cameraView;

  private ActivityShootBinding(@NonNull LinearLayout rootView, @NonNull JCameraView cameraView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent for the addView call below.
   */
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShootBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // With one lookup, the only exception this block can lead to names cameraView, and a root that
    // lacks it never reaches the constructor.
    missingId: {
      id = R.id.cameraView;
      JCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // A found camera view under a root of another type still fails, with a ClassCastException
      // from this cast.
      return new ActivityShootBinding((LinearLayout) rootView, cameraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
