package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.DragViewLayout;

import io.livekit.android.renderer.SurfaceViewRenderer;

/**
 * Holds the 31 required views of R.layout.activity_call plus its RelativeLayout root. Every field
 * is set once in the constructor and is never null afterwards.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final AppCompatImageView btnAudioSmall;

  @NonNull
  public final AppCompatImageView btnCallWaitSmall;

  @NonNull
  public final Button btnHangup;

  @NonNull
  public final AppCompatImageView btnSmall;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnSwitchAudio;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final RelativeLayout flAudioGroup;

  @NonNull
  public final AppCompatImageView flAudioGroupBg;

  @NonNull
  public final FrameLayout flVideoGroup;

  @NonNull
  public final Button ibtnAudioAudio;

  @NonNull
  public final Button ibtnAudioHangUp;

  @NonNull
  public final Button ibtnAudioSpeak;

  @NonNull
  public final Button ibtnAudioSpeakVideo;

  @NonNull
  public final Button ibtnAudioVideo;

  @NonNull
  public final Button ibtnHangUp;

  @NonNull
  public final Button ibtnOpenVideo;

  @NonNull
  public final Button ibtnSwitchAudio;

  @NonNull
  public final AppCompatImageView ivPreUser;

  @NonNull
  public final AppCompatImageView ivUser;

  @NonNull
  public final RelativeLayout rlBtnGroup;

  @NonNull
  public final RelativeLayout rlCallPre;

  @NonNull
  public final AppCompatImageView rlCallPreBg;

  /**
   * This is one of two SurfaceViewRenderer fields. The other, rlRemoteVideoLivekit, is bound from
   * its own id.
   */
  @NonNull
  public final SurfaceViewRenderer rlLocalVideoLivekit;

  @NonNull
  public final SurfaceViewRenderer rlRemoteVideoLivekit;

  /**
   * The view at rl_video must be a DragViewLayout or a subclass, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DragViewLayout rlVideo;

  @NonNull
  public final RelativeLayout rlVideoPreview;

  @NonNull
  public final AppCompatTextView tvRemoteAudioUser;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvUserPre;

  private ActivityCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccept,
      @NonNull AppCompatImageView btnAudioSmall,
      @NonNull AppCompatImageView btnCallWaitSmall, @NonNull Button btnHangup,
      @NonNull AppCompatImageView btnSmall, @NonNull Button btnSwitch,
      @NonNull Button btnSwitchAudio, @NonNull Chronometer chronometer,
      @NonNull RelativeLayout flAudioGroup, @NonNull AppCompatImageView flAudioGroupBg,
      @NonNull FrameLayout flVideoGroup, @NonNull Button ibtnAudioAudio,
      @NonNull Button ibtnAudioHangUp, @NonNull Button ibtnAudioSpeak,
      @NonNull Button ibtnAudioSpeakVideo, @NonNull Button ibtnAudioVideo,
      @NonNull Button ibtnHangUp, @NonNull Button ibtnOpenVideo,
      @NonNull Button ibtnSwitchAudio, @NonNull AppCompatImageView ivPreUser,
      @NonNull AppCompatImageView ivUser, @NonNull RelativeLayout rlBtnGroup,
      @NonNull RelativeLayout rlCallPre, @NonNull AppCompatImageView rlCallPreBg,
      @NonNull SurfaceViewRenderer rlLocalVideoLivekit,
      @NonNull SurfaceViewRenderer rlRemoteVideoLivekit, @NonNull DragViewLayout rlVideo,
      @NonNull RelativeLayout rlVideoPreview, @NonNull AppCompatTextView tvRemoteAudioUser,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvUserPre) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnAudioSmall = btnAudioSmall;
    this.btnCallWaitSmall = btnCallWaitSmall;
    this.btnHangup = btnHangup;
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
    this.ibtnAudioSpeakVideo = ibtnAudioSpeakVideo;
    this.ibtnAudioVideo = ibtnAudioVideo;
    this.ibtnHangUp = ibtnHangUp;
    this.ibtnOpenVideo = ibtnOpenVideo;
    this.ibtnSwitchAudio = ibtnSwitchAudio;
    this.ivPreUser = ivPreUser;
    this.ivUser = ivUser;
    this.rlBtnGroup = rlBtnGroup;
    this.rlCallPre = rlCallPre;
    this.rlCallPreBg = rlCallPreBg;
    this.rlLocalVideoLivekit = rlLocalVideoLivekit;
    this.rlRemoteVideoLivekit = rlRemoteVideoLivekit;
    this.rlVideo = rlVideo;
    this.rlVideoPreview = rlVideoPreview;
    this.tvRemoteAudioUser = tvRemoteAudioUser;
    this.tvState = tvState;
    this.tvUserPre = tvUserPre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. Attachment happens next,
    // so bind gets the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    // A non-null parent is required when attachToParent is true. The one-argument inflate passes
    // null with false and never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_call hierarchy. rootView must be that layout's
   * RelativeLayout root.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Views are looked up in a fixed order, and the first one not found ends the search. The
    // exception therefore names only that id, even when several are absent. All 31 views are
    // required.
    missingId: {
      id = R.id.btn_accept;
      // Each typed assignment casts the found view. A view with this id but a different class
      // throws ClassCastException instead of being reported as missing, and the same holds for
      // every lookup below.
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_audio_small;
      AppCompatImageView btnAudioSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioSmall == null) {
        break missingId;
      }

      id = R.id.btn_call_wait_small;
      AppCompatImageView btnCallWaitSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnCallWaitSmall == null) {
        break missingId;
      }

      id = R.id.btn_hangup;
      Button btnHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.btn_small;
      AppCompatImageView btnSmall = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView flAudioGroupBg = ViewBindings.findChildViewById(rootView, id);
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

      // The entry name keeps its capital U and must match the layout id exactly. ibtn_hang_Up
      // below uses the same spelling.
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

      id = R.id.ibtn_audio_speak_video;
      Button ibtnAudioSpeakVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioSpeakVideo == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_video;
      Button ibtnAudioVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioVideo == null) {
        break missingId;
      }

      // This is a separate id from btn_hangup looked up earlier, and both must be present.
      id = R.id.ibtn_hang_Up;
      Button ibtnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtnHangUp == null) {
        break missingId;
      }

      id = R.id.ibtn_open_video;
      Button ibtnOpenVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibtnOpenVideo == null) {
        break missingId;
      }

      id = R.id.ibtn_switch_audio;
      Button ibtnSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSwitchAudio == null) {
        break missingId;
      }

      id = R.id.iv_pre_user;
      AppCompatImageView ivPreUser = ViewBindings.findChildViewById(rootView, id);
      if (ivPreUser == null) {
        break missingId;
      }

      id = R.id.iv_user;
      AppCompatImageView ivUser = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView rlCallPreBg = ViewBindings.findChildViewById(rootView, id);
      if (rlCallPreBg == null) {
        break missingId;
      }

      id = R.id.rl_local_video_livekit;
      SurfaceViewRenderer rlLocalVideoLivekit = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalVideoLivekit == null) {
        break missingId;
      }

      id = R.id.rl_remote_video_livekit;
      SurfaceViewRenderer rlRemoteVideoLivekit = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoteVideoLivekit == null) {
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
      AppCompatTextView tvRemoteAudioUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteAudioUser == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_user_pre;
      AppCompatTextView tvUserPre = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPre == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast throws ClassCastException rather
      // than the missing-view exception.
      return new ActivityCallBinding((RelativeLayout) rootView, btnAccept, btnAudioSmall,
          btnCallWaitSmall, btnHangup, btnSmall, btnSwitch, btnSwitchAudio, chronometer,
          flAudioGroup, flAudioGroupBg, flVideoGroup, ibtnAudioAudio, ibtnAudioHangUp,
          ibtnAudioSpeak, ibtnAudioSpeakVideo, ibtnAudioVideo, ibtnHangUp, ibtnOpenVideo,
          ibtnSwitchAudio, ivPreUser, ivUser, rlBtnGroup, rlCallPre, rlCallPreBg,
          rlLocalVideoLivekit, rlRemoteVideoLivekit, rlVideo, rlVideoPreview, tvRemoteAudioUser,
          tvState, tvUserPre);
    }
    // getResourceName gives "package:type/entry". For example, the message ends in
    // "com.renvovan.rbchat:id/btn_accept" when btn_accept is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
