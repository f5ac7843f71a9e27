package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Holds typed references to every required view of the sns_chat_info_activity layout, all resolved
 * once in bind. Every field is non-null, since bind throws instead of building a partial binding.
 */
public final class SnsChatInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnJb;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final ImageView snsChatInfoActivityAdavarImageView;

  @NonNull
  public final Button snsChatInfoActivityClearMsgHistoryBtn;

  @NonNull
  public final ImageView snsChatInfoActivityCreateGroupImageView;

  @NonNull
  public final TextView snsChatInfoActivityGuestFlagView;

  @NonNull
  public final TextView snsChatInfoActivityGuestFlagView2;

  @NonNull
  public final Button snsChatInfoActivityJm;

  @NonNull
  public final TextView snsChatInfoActivityJmTxt;

  @NonNull
  public final Button snsChatInfoActivityMsgNoPromtBtn;

  @NonNull
  public final CheckBox snsChatInfoActivityMsgNoPromtSwitch;

  @NonNull
  public final TextView snsChatInfoActivityNickNameView;

  @NonNull
  public final Button snsChatInfoActivitySearhMsgHistoryBtn;

  @NonNull
  public final CustomeTitleBar snsChatInfoActivityTitleBar;

  @NonNull
  public final Button snsChatInfoActivityTopBtn;

  @NonNull
  public final CheckBox snsChatInfoActivityTopSwitch;

  @NonNull
  public final Button snsChatInfoActivityWhisper;

  @NonNull
  public final CheckBox snsChatInfoActivityWhisperSwitch;

  @NonNull
  public final TextView textMessage;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private SnsChatInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnJb,
      @NonNull Button btnMessage, @NonNull LinearLayout layoutContent,
      @NonNull ScrollView scrollView1, @NonNull ImageView snsChatInfoActivityAdavarImageView,
      @NonNull Button snsChatInfoActivityClearMsgHistoryBtn,
      @NonNull ImageView snsChatInfoActivityCreateGroupImageView,
      @NonNull TextView snsChatInfoActivityGuestFlagView,
      @NonNull TextView snsChatInfoActivityGuestFlagView2, @NonNull Button snsChatInfoActivityJm,
      @NonNull TextView snsChatInfoActivityJmTxt,
      @NonNull Button snsChatInfoActivityMsgNoPromtBtn,
      @NonNull CheckBox snsChatInfoActivityMsgNoPromtSwitch,
      @NonNull TextView snsChatInfoActivityNickNameView,
      @NonNull Button snsChatInfoActivitySearhMsgHistoryBtn,
      @NonNull CustomeTitleBar snsChatInfoActivityTitleBar,
      @NonNull Button snsChatInfoActivityTopBtn, @NonNull CheckBox snsChatInfoActivityTopSwitch,
      @NonNull Button snsChatInfoActivityWhisper, @NonNull CheckBox snsChatInfoActivityWhisperSwitch,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.btnJb = btnJb;
    this.btnMessage = btnMessage;
    this.layoutContent = layoutContent;
    this.scrollView1 = scrollView1;
    this.snsChatInfoActivityAdavarImageView = snsChatInfoActivityAdavarImageView;
    this.snsChatInfoActivityClearMsgHistoryBtn = snsChatInfoActivityClearMsgHistoryBtn;
    this.snsChatInfoActivityCreateGroupImageView = snsChatInfoActivityCreateGroupImageView;
    this.snsChatInfoActivityGuestFlagView = snsChatInfoActivityGuestFlagView;
    this.snsChatInfoActivityGuestFlagView2 = snsChatInfoActivityGuestFlagView2;
    this.snsChatInfoActivityJm = snsChatInfoActivityJm;
    this.snsChatInfoActivityJmTxt = snsChatInfoActivityJmTxt;
    this.snsChatInfoActivityMsgNoPromtBtn = snsChatInfoActivityMsgNoPromtBtn;
    this.snsChatInfoActivityMsgNoPromtSwitch = snsChatInfoActivityMsgNoPromtSwitch;
    this.snsChatInfoActivityNickNameView = snsChatInfoActivityNickNameView;
    this.snsChatInfoActivitySearhMsgHistoryBtn = snsChatInfoActivitySearhMsgHistoryBtn;
    this.snsChatInfoActivityTitleBar = snsChatInfoActivityTitleBar;
    this.snsChatInfoActivityTopBtn = snsChatInfoActivityTopBtn;
    this.snsChatInfoActivityTopSwitch = snsChatInfoActivityTopSwitch;
    this.snsChatInfoActivityWhisper = snsChatInfoActivityWhisper;
    this.snsChatInfoActivityWhisperSwitch = snsChatInfoActivityWhisperSwitch;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact LinearLayout that bind received as rootView, not a new view.
    return rootView;
  }

  @NonNull
  public static SnsChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to build LayoutParams
    // from and are dropped. Use the three-argument form when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnsChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies LayoutParams for the root. When
    // attachToParent is true the view is added afterwards, so parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sns_chat_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnsChatInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return. The code after the block runs
    // only when a required view is absent, and a successful bind never reaches the throw.
    missingId: {
      id = R.id.btnJb;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // instead of throwing when the id is absent. The declared type is not checked there, so a
      // view of another class fails with ClassCastException at this assignment.
      Button btnJb = ViewBindings.findChildViewById(rootView, id);
      if (btnJb == null) {
        break missingId;
      }

      // The order of these lookups decides which id is named when several views are missing: only
      // the first absent one in this sequence is reported.
      id = R.id.btn_message;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_adavarImageView;
      ImageView snsChatInfoActivityAdavarImageView = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityAdavarImageView == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_clearMsgHistoryBtn;
      Button snsChatInfoActivityClearMsgHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityClearMsgHistoryBtn == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_createGroupImageView;
      ImageView snsChatInfoActivityCreateGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityCreateGroupImageView == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_guestFlagView;
      TextView snsChatInfoActivityGuestFlagView = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityGuestFlagView == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_guestFlagView2;
      TextView snsChatInfoActivityGuestFlagView2 = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityGuestFlagView2 == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_jm;
      Button snsChatInfoActivityJm = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityJm == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_jm_txt;
      TextView snsChatInfoActivityJmTxt = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityJmTxt == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_msgNoPromtBtn;
      Button snsChatInfoActivityMsgNoPromtBtn = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityMsgNoPromtBtn == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_msgNoPromt_switch;
      CheckBox snsChatInfoActivityMsgNoPromtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityMsgNoPromtSwitch == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_nickNameView;
      TextView snsChatInfoActivityNickNameView = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityNickNameView == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_searhMsgHistoryBtn;
      Button snsChatInfoActivitySearhMsgHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivitySearhMsgHistoryBtn == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_titleBar;
      CustomeTitleBar snsChatInfoActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_topBtn;
      Button snsChatInfoActivityTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityTopBtn == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_top_switch;
      CheckBox snsChatInfoActivityTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityTopSwitch == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_whisper;
      Button snsChatInfoActivityWhisper = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityWhisper == null) {
        break missingId;
      }

      id = R.id.sns_chat_info_activity_whisper_switch;
      CheckBox snsChatInfoActivityWhisperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (snsChatInfoActivityWhisperSwitch == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout; any other root type fails here with ClassCastException.
      return new SnsChatInfoActivityBinding((LinearLayout) rootView, btnJb, btnMessage, layoutContent,
          scrollView1, snsChatInfoActivityAdavarImageView, snsChatInfoActivityClearMsgHistoryBtn,
          snsChatInfoActivityCreateGroupImageView, snsChatInfoActivityGuestFlagView,
          snsChatInfoActivityGuestFlagView2, snsChatInfoActivityJm, snsChatInfoActivityJmTxt,
          snsChatInfoActivityMsgNoPromtBtn, snsChatInfoActivityMsgNoPromtSwitch,
          snsChatInfoActivityNickNameView, snsChatInfoActivitySearhMsgHistoryBtn,
          snsChatInfoActivityTitleBar, snsChatInfoActivityTopBtn, snsChatInfoActivityTopSwitch,
          snsChatInfoActivityWhisper, snsChatInfoActivityWhisperSwitch, textMessage);
    }
    // id still holds the first id that was not found, because lookups stop at the first null.
    // getResourceName turns it into the package:type/entry form, for example
    // com.renvovan.rbchat:id/btnJb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
