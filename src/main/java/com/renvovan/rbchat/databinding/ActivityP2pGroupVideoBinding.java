package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.DragViewLayout;

/**
 * Holds typed references to the views of the activity_p2p_group_video layout. Every field is
 * non-null because an instance is only created at the end of bind, which throws when any required
 * view is missing. Unlike ActivityP2pVideoBinding, this layout also requires btn_invite.
 */
public final class ActivityP2pGroupVideoBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, since bind casts the view it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final ImageView btnAudioSmall;

  @NonNull
  public final ImageView btnCallWaitSmall;

  @NonNull
  public final Button btnHangup;

  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final ImageView btnSmall;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnSwitchAudio;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final RelativeLayout flAudioGroup;

  @NonNull
  public final ImageView flAudioGroupBg;

  @NonNull
  public final FrameLayout flVideoGroup;

  @NonNull
  public final Button ibtnAudioAudio;

  @NonNull
  public final Button ibtnAudioHangUp;

  @NonNull
  public final Button ibtnAudioSpeak;

  @NonNull
  public final Button ibtnHangUp;

  @NonNull
  public final Button ibtnSwitchAudio;

  @NonNull
  public final ImageView ivPreUser;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final RelativeLayout rlBtnGroup;

  @NonNull
  public final RelativeLayout rlCallPre;

  @NonNull
  public final ImageView rlCallPreBg;

  @NonNull
  public final RelativeLayout rlLocalVideo;

  @NonNull
  public final RelativeLayout rlRemoteVideo;

  @NonNull
  public final DragViewLayout rlVideo;

  @NonNull
  public final RelativeLayout rlVideoPreview;

  @NonNull
  public final TextView tvRemoteAudioUser;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUserPre;

  /**
   * Arguments are positional and many share a type (Button, ImageView). Swapping two here still
   * compiles against the call in bind but wires the wrong view to a field, so keep both lists in
   * the same order.
   */
  private ActivityP2pGroupVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAccept, @NonNull ImageView btnAudioSmall,
      @NonNull ImageView btnCallWaitSmall, @NonNull Button btnHangup, @NonNull ImageView btnInvite,
      @NonNull ImageView btnSmall, @NonNull Button btnSwitch, @NonNull Button btnSwitchAudio,
      @NonNull Chronometer chronometer, @NonNull RelativeLayout flAudioGroup,
      @NonNull ImageView flAudioGroupBg, @NonNull FrameLayout flVideoGroup,
      @NonNull Button ibtnAudioAudio, @NonNull Button ibtnAudioHangUp,
      @NonNull Button ibtnAudioSpeak, @NonNull Button ibtnHangUp, @NonNull Button ibtnSwitchAudio,
      @NonNull ImageView ivPreUser, @NonNull ImageView ivUser, @NonNull RelativeLayout rlBtnGroup,
      @NonNull RelativeLayout rlCallPre, @NonNull ImageView rlCallPreBg,
      @NonNull RelativeLayout rlLocalVideo, @NonNull RelativeLayout rlRemoteVideo,
      @NonNull DragViewLayout rlVideo, @NonNull RelativeLayout rlVideoPreview,
      @NonNull TextView tvRemoteAudioUser, @NonNull TextView tvState, @NonNull TextView tvUserPre) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnAudioSmall = btnAudioSmall;
    this.btnCallWaitSmall = btnCallWaitSmall;
    this.btnHangup = btnHangup;
    this.btnInvite = btnInvite;
    this.btnSmall = btnSmall;
    this.btnSwitch = btnSwitch;
    this.btnSwitchAudio = btnSwitchAudio;
    this.chronometer = chronometer;
    this.flAudioGroup = flAudioGroup;
    this.flAudioGroupBg = flAudioGroupBg;
    this.flVideoGroup = flVideoGroup;
    this.ibtnAudioAudio = ibtnAudioAudio;
    this.ibtnAudioHangUp = ibtnAudioHangUp;
    this.ibtnAudioSpeak = ibtnAudioSpeak;
    this.ibtnHangUp = ibtnHangUp;
    this.ibtnSwitchAudio = ibtnSwitchAudio;
    this.ivPreUser = ivPreUser;
    this.ivUser = ivUser;
    this.rlBtnGroup = rlBtnGroup;
    this.rlCallPre = rlCallPre;
    this.rlCallPreBg = rlCallPreBg;
    this.rlLocalVideo = rlLocalVideo;
    this.rlRemoteVideo = rlRemoteVideo;
    this.rlVideo = rlVideo;
    this.rlVideoPreview = rlVideoPreview;
    this.tvRemoteAudioUser = tvRemoteAudioUser;
    this.tvState = tvState;
    this.tvUserPre = tvUserPre;
  }

  /**
   * Returns the view given to bind, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not resolved against any container, and the
   * caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static ActivityP2pGroupVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityP2pGroupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root. With true it would
    // return parent, bind would search the wrong view, and its cast to RelativeLayout could fail.
    // Passing parent still gives the root layout params built from it.
    View root = inflater.inflate(R.layout.activity_p2p_group_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated hierarchy. rootView itself must be a RelativeLayout or the cast on
   * return throws ClassCastException. Each child is looked up under rootView by ID and must have
   * the declared type.
   */
  @NonNull
  public static ActivityP2pGroupVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every null check jump straight to the throw below, with id still
    // holding the ID that failed.
    missingId: {
      // The order of these lookups decides which view is reported when several are missing. It has
      // no effect when all are present.
      id = R.id.btn_accept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_audio_small;
      ImageView btnAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioSmall == null) {
        break missingId;
      }

      id = R.id.btn_call_wait_small;
      ImageView btnCallWaitSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnCallWaitSmall == null) {
        break missingId;
      }

      id = R.id.btn_hangup;
      Button btnHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_small;
      ImageView btnSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnSmall == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_switch_audio;
      Button btnSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAudio == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.fl_audio_group;
      RelativeLayout flAudioGroup = ViewBindings.findChildViewById(rootView, id);
      if (flAudioGroup == null) {
        break missingId;
      }

      id = R.id.fl_audio_group_bg;
      ImageView flAudioGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (flAudioGroupBg == null) {
        break missingId;
      }

      id = R.id.fl_video_group;
      FrameLayout flVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (flVideoGroup == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_audio;
      Button ibtnAudioAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioAudio == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_hang_Up;
      Button ibtnAudioHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioHangUp == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_speak;
      Button ibtnAudioSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioSpeak == null) {
        break missingId;
      }

      id = R.id.ibtn_hang_Up;
      Button ibtnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtnHangUp == null) {
        break missingId;
      }

      id = R.id.ibtn_switch_audio;
      Button ibtnSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSwitchAudio == null) {
        break missingId;
      }

      id = R.id.iv_pre_user;
      ImageView ivPreUser = ViewBindings.findChildViewById(rootView, id);
      if (ivPreUser == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.rl_btn_group;
      RelativeLayout rlBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnGroup == null) {
        break missingId;
      }

      id = R.id.rl_call_pre;
      RelativeLayout rlCallPre = ViewBindings.findChildViewById(rootView, id);
      if (rlCallPre == null) {
        break missingId;
      }

      id = R.id.rl_call_pre_bg;
      ImageView rlCallPreBg = ViewBindings.findChildViewById(rootView, id);
      if (rlCallPreBg == null) {
        break missingId;
      }

      id = R.id.rl_local_video;
      RelativeLayout rlLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalVideo == null) {
        break missingId;
      }

      id = R.id.rl_remote_video;
      RelativeLayout rlRemoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoteVideo == null) {
        break missingId;
      }

      id = R.id.rl_video;
      DragViewLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rl_video_preview;
      RelativeLayout rlVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPreview == null) {
        break missingId;
      }

      id = R.id.tv_remote_audio_user;
      TextView tvRemoteAudioUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteAudioUser == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_user_pre;
      TextView tvUserPre = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPre == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityP2pGroupVideoBinding((RelativeLayout) rootView, btnAccept, btnAudioSmall,
          btnCallWaitSmall, btnHangup, btnInvite, btnSmall, btnSwitch, btnSwitchAudio, chronometer,
          flAudioGroup, flAudioGroupBg, flVideoGroup, ibtnAudioAudio, ibtnAudioHangUp,
          ibtnAudioSpeak, ibtnHangUp, ibtnSwitchAudio, ivPreUser, ivUser, rlBtnGroup, rlCallPre,
          rlCallPreBg, rlLocalVideo, rlRemoteVideo, rlVideo, rlVideoPreview, tvRemoteAudioUser,
          tvState, tvUserPre);
    }
    // getResourceName gives the full name, e.g. "<package>:id/btn_invite" for a missing invite
    // button.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, and the full resource name in the message
    // identifies the offending ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
