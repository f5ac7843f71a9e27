/*
 * Binds the activity_multi_videos layout to ten views: five buttons, two image buttons, a
 * chronometer, a video grid and a count text. The inflate overloads create the tree detached and
 * pass its root to bind. bind checks every id in a fixed order and builds the binding only when
 * all ten are found. Otherwise it throws, naming the first id absent. The references are final and
 * held for the instance's lifetime.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 多人视频通话：人数、计时、成员画面网格和通话按钮.
 */
public final class ActivityMultiVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAudio;

  @NonNull
  public final Button btnHangUp;

  /**
   * Unlike the other controls here, btnInvite and btnMultiPackUp are typed ImageView, so their
   * layout views must be ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final ImageView btnMultiPackUp;

  @NonNull
  public final Button btnSpeak;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnVideo;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvNum;

  /**
   * All arguments are positional, and several share the type Button. Swapping btnAudio and
   * btnHangUp, for example, in the call below would still compile but bind each field to the wrong
   * view.
   */
  private ActivityMultiVideosBinding(@NonNull LinearLayout rootView, @NonNull Button btnAudio,
      @NonNull Button btnHangUp, @NonNull ImageView btnInvite, @NonNull ImageView btnMultiPackUp,
      @NonNull Button btnSpeak, @NonNull Button btnSwitch, @NonNull Button btnVideo,
      @NonNull Chronometer chronometer, @NonNull RecyclerView rvVideo, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnHangUp = btnHangUp;
    this.btnInvite = btnInvite;
    this.btnMultiPackUp = btnMultiPackUp;
    this.btnSpeak = btnSpeak;
    this.btnSwitch = btnSwitch;
    this.btnVideo = btnVideo;
    this.chronometer = chronometer;
    this.rvVideo = rvVideo;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and never attaches, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_multi_videos, parent, false);
    // A null parent with this flag true fails with NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiVideosBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Ten lookups run in this order, and the first failure ends the block. If btnSpeak and rvVideo
    // are both missing, for example, the message names btnSpeak, because it is checked fifth and
    // rvVideo ninth.
    missingId: {
      id = R.id.btnAudio;
      Button btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btnHangUp;
      Button btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btnMultiPackUp;
      ImageView btnMultiPackUp = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiPackUp == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      Button btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.btnSwitch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      Button btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.chronometer;
      // A view under this id that is not a Chronometer fails the assignment with
      // ClassCastException instead of being reported as missing.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. The cast requires a LinearLayout
      // root and throws ClassCastException for any other root type.
      return new ActivityMultiVideosBinding((LinearLayout) rootView, btnAudio, btnHangUp, btnInvite,
          btnMultiPackUp, btnSpeak, btnSwitch, btnVideo, chronometer, rvVideo, tvNum);
    }
    // Turns the failing id into its resource name for the message. If the id has no name,
    // Resources.NotFoundException is thrown here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
