/*
 * Binds the comment input bar: a LinearLayout root holding an EditText, a send TextView, two
 * ImageViews, two LinearLayouts and a FrameLayout. It is used on its own through inflate, or bound
 * in place over an included view, as FragmentCommendInputDialogBinding does by calling bind on the
 * include's root. bind resolves the seven children in a fixed order and throws with the name of
 * the first one missing, so any layout including this bar must keep every id.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 评论输入栏：输入框、图片按钮、发送按钮（有文字时显示）、键盘占位容器和表情面板.
 */
public final class LayoutInputCoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomRight;

  @NonNull
  public final LinearLayout bottomRight1;

  @NonNull
  public final TextView chatSend;

  /**
   * bind requires an EditText here; a plain TextView under this id fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final EditText edit;

  /**
   * Exposed only as a container; this binding never adds content to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout trendsDetailBottomEmoLayout;

  @NonNull
  public final ImageView trendsTp;

  private LayoutInputCoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomRight,
      @NonNull LinearLayout bottomRight1, @NonNull TextView chatSend, @NonNull EditText edit,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout trendsDetailBottomEmoLayout,
      @NonNull ImageView trendsTp) {
    this.rootView = rootView;
    this.bottomRight = bottomRight;
    this.bottomRight1 = bottomRight1;
    this.chatSend = chatSend;
    this.edit = edit;
    this.fragmentContainer = fragmentContainer;
    this.trendsDetailBottomEmoLayout = trendsDetailBottomEmoLayout;
    this.trendsTp = trendsTp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.layout_input_cote, parent, false);
    // A null parent with true throws on addView; false leaves the root detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputCoteBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      // Each id is looked up separately, so bottomRight and bottomRight1 must both be present.
      id = R.id.bottomRight;
      ImageView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.bottomRight1;
      LinearLayout bottomRight1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight1 == null) {
        break missingId;
      }

      id = R.id.chatSend;
      TextView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      // edit is checked only after chatSend, so a layout missing both reports chatSend.
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.trendsDetailBottomEmoLayout;
      LinearLayout trendsDetailBottomEmoLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendsDetailBottomEmoLayout == null) {
        break missingId;
      }

      id = R.id.trendsTp;
      ImageView trendsTp = ViewBindings.findChildViewById(rootView, id);
      if (trendsTp == null) {
        break missingId;
      }

      // Also the result when bind is called on an include root; that include's top view must be a
      // LinearLayout or the cast throws.
      return new LayoutInputCoteBinding((LinearLayout) rootView, bottomRight, bottomRight1,
          chatSend, edit, fragmentContainer, trendsDetailBottomEmoLayout, trendsTp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
