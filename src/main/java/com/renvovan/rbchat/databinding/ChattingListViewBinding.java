package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;
import com.renvovan.rbchat.R;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;

/**
 * Holds direct references to the views of R.layout.chatting_list_view. Instances come only from
 * bind, which either finds every view listed below or throws. So no field of an existing binding
 * is ever null.
 */
public final class ChattingListViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The other fields are public and final, so callers read them
   * directly and cannot reassign them.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field has the type bind looks it up as. If the layout gives a view with one of these ids
   * a different class, bind fails with ClassCastException when it assigns that view.
   */
  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final AppCompatImageView bShotsIv;

  @NonNull
  public final LinearLayout bShotsLl;

  @NonNull
  public final Button btnClean;

  @NonNull
  public final Button btnCleanMsg;

  @NonNull
  public final Button btnTransmit;

  @NonNull
  public final AppCompatImageView chatBg;

  @NonNull
  public final Button chattingListViewBackToFriendsBtn;

  @NonNull
  public final FrameLayout chattingListViewBottomContentFL;

  @NonNull
  public final ListView chattingListViewListView;

  @NonNull
  public final AppCompatTextView chattingListViewLiveStatusView;

  @NonNull
  public final EditText chattingListViewMsgEdit;

  @NonNull
  public final AppCompatTextView chattingListViewNickNameView;

  @NonNull
  public final Button chattingListViewOpenFaceBtn;

  @NonNull
  public final Button chattingListViewPlusBtn;

  @NonNull
  public final Button chattingListViewRealtimeVoiceEndBtn;

  @NonNull
  public final RelativeLayout chattingListViewRealtimeVoiceOprSublayout;

  @NonNull
  public final AppCompatTextView chattingListViewRealtimeVoiceTimerView;

  @NonNull
  public final AppCompatImageView chattingListViewReply;

  @NonNull
  public final LinearLayout chattingListViewRootLL;

  @NonNull
  public final Button chattingListViewSeeMoreBtn;

  @NonNull
  public final Button chattingListViewSendBtn;

  @NonNull
  public final AppCompatImageView chattingListViewSilentIconView;

  @NonNull
  public final AppCompatTextView chattingListViewUnreadBallonBtn;

  @NonNull
  public final Button chattingListViewVoiceRecordBtn;

  @NonNull
  public final Button chattingListViewVoiceRecordBtn2;

  @NonNull
  public final FaceBoardView iFaceboard;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final AppCompatImageView ivXl;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final Button recordBtn;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView tvMsgNum;

  @NonNull
  public final AppCompatTextView tvReplay;

  @NonNull
  public final RelativeLayout widgetTitleBar;

  @NonNull
  public final LinearLayout widgetTitleBottomShadowLineLl;

  @NonNull
  public final LinearLayout widgetTitleLeftBtnLayout;

  @NonNull
  public final RelativeLayout widgetTitleRightBtnLayout;

  @NonNull
  public final LinearLayout widgetTitleTextLayout;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ChattingListViewBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull AppCompatImageView bShotsIv,
      @NonNull LinearLayout bShotsLl, @NonNull Button btnClean, @NonNull Button btnCleanMsg,
      @NonNull Button btnTransmit, @NonNull AppCompatImageView chatBg,
      @NonNull Button chattingListViewBackToFriendsBtn,
      @NonNull FrameLayout chattingListViewBottomContentFL,
      @NonNull ListView chattingListViewListView,
      @NonNull AppCompatTextView chattingListViewLiveStatusView,
      @NonNull EditText chattingListViewMsgEdit,
      @NonNull AppCompatTextView chattingListViewNickNameView,
      @NonNull Button chattingListViewOpenFaceBtn, @NonNull Button chattingListViewPlusBtn,
      @NonNull Button chattingListViewRealtimeVoiceEndBtn,
      @NonNull RelativeLayout chattingListViewRealtimeVoiceOprSublayout,
      @NonNull AppCompatTextView chattingListViewRealtimeVoiceTimerView,
      @NonNull AppCompatImageView chattingListViewReply,
      @NonNull LinearLayout chattingListViewRootLL, @NonNull Button chattingListViewSeeMoreBtn,
      @NonNull Button chattingListViewSendBtn,
      @NonNull AppCompatImageView chattingListViewSilentIconView,
      @NonNull AppCompatTextView chattingListViewUnreadBallonBtn,
      @NonNull Button chattingListViewVoiceRecordBtn,
      @NonNull Button chattingListViewVoiceRecordBtn2, @NonNull FaceBoardView iFaceboard,
      @NonNull ImageView imageView1, @NonNull AppCompatImageView ivXl,
      @NonNull LinearLayout llReplay, @NonNull LinearLayout llTxt, @NonNull Button recordBtn,
      @NonNull LinearLayout rlBottom, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView tvMsgNum, @NonNull AppCompatTextView tvReplay,
      @NonNull RelativeLayout widgetTitleBar,
      @NonNull LinearLayout widgetTitleBottomShadowLineLl,
      @NonNull LinearLayout widgetTitleLeftBtnLayout,
      @NonNull RelativeLayout widgetTitleRightBtnLayout,
      @NonNull LinearLayout widgetTitleTextLayout) {
    this.rootView = rootView;
    this.avi = avi;
    this.bShotsIv = bShotsIv;
    this.bShotsLl = bShotsLl;
    this.btnClean = btnClean;
    this.btnCleanMsg = btnCleanMsg;
    this.btnTransmit = btnTransmit;
    this.chatBg = chatBg;
    this.chattingListViewBackToFriendsBtn = chattingListViewBackToFriendsBtn;
    this.chattingListViewBottomContentFL = chattingListViewBottomContentFL;
    this.chattingListViewListView = chattingListViewListView;
    this.chattingListViewLiveStatusView = chattingListViewLiveStatusView;
    this.chattingListViewMsgEdit = chattingListViewMsgEdit;
    this.chattingListViewNickNameView = chattingListViewNickNameView;
    this.chattingListViewOpenFaceBtn = chattingListViewOpenFaceBtn;
    this.chattingListViewPlusBtn = chattingListViewPlusBtn;
    this.chattingListViewRealtimeVoiceEndBtn = chattingListViewRealtimeVoiceEndBtn;
    this.chattingListViewRealtimeVoiceOprSublayout = chattingListViewRealtimeVoiceOprSublayout;
    this.chattingListViewRealtimeVoiceTimerView = chattingListViewRealtimeVoiceTimerView;
    this.chattingListViewReply = chattingListViewReply;
    this.chattingListViewRootLL = chattingListViewRootLL;
    this.chattingListViewSeeMoreBtn = chattingListViewSeeMoreBtn;
    this.chattingListViewSendBtn = chattingListViewSendBtn;
    this.chattingListViewSilentIconView = chattingListViewSilentIconView;
    this.chattingListViewUnreadBallonBtn = chattingListViewUnreadBallonBtn;
    this.chattingListViewVoiceRecordBtn = chattingListViewVoiceRecordBtn;
    this.chattingListViewVoiceRecordBtn2 = chattingListViewVoiceRecordBtn2;
    this.iFaceboard = iFaceboard;
    this.imageView1 = imageView1;
    this.ivXl = ivXl;
    this.llReplay = llReplay;
    this.llTxt = llTxt;
    this.recordBtn = recordBtn;
    this.rlBottom = rlBottom;
    this.textView1 = textView1;
    this.tvMsgNum = tvMsgNum;
    this.tvReplay = tvReplay;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleBottomShadowLineLl = widgetTitleBottomShadowLineLl;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleRightBtnLayout = widgetTitleRightBtnLayout;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
  }

  /**
   * Returns the FrameLayout passed to bind, which is the top of the inflated layout and none of
   * the fields below it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root's layout parameters from the XML are
   * resolved only once the caller adds it to a container.
   */
  @NonNull
  public static ChattingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters that suit it. Passing
   * attachToParent true with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static ChattingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching. That way the returned view is the
    // layout root rather than parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.chatting_list_view, parent, false);
    if (attachToParent) {
      // Added after inflation and before bind runs. The lookups in bind work the same whether or
      // not the view is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view below rootView in a fixed order. rootView must be the root of
   * this layout and a FrameLayout. A view from another layout misses ids and throws
   * NullPointerException, or fails the cast further down with ClassCastException.
   */
  @NonNull
  public static ChattingListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores the id before the lookup. A break therefore leaves the block with id set
    // to the first id, in this order, that had no view. Reordering the lookups changes which id is
    // reported when several views are absent.
    missingId: {
      id = R.id.avi;
      // A null result means nothing with this id was found below rootView. That one absence is
      // enough to abandon the whole binding.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.b_shots_iv;
      AppCompatImageView bShotsIv = ViewBindings.findChildViewById(rootView, id);
      if (bShotsIv == null) {
        break missingId;
      }

      id = R.id.b_shots_ll;
      LinearLayout bShotsLl = ViewBindings.findChildViewById(rootView, id);
      if (bShotsLl == null) {
        break missingId;
      }

      id = R.id.btnClean;
      Button btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_clean_msg;
      Button btnCleanMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanMsg == null) {
        break missingId;
      }

      id = R.id.btn_transmit;
      Button btnTransmit = ViewBindings.findChildViewById(rootView, id);
      if (btnTransmit == null) {
        break missingId;
      }

      id = R.id.chat_bg;
      AppCompatImageView chatBg = ViewBindings.findChildViewById(rootView, id);
      if (chatBg == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_backToFriendsBtn;
      Button chattingListViewBackToFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewBackToFriendsBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_bottomContentFL;
      FrameLayout chattingListViewBottomContentFL = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewBottomContentFL == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_listView;
      ListView chattingListViewListView = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewListView == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_liveStatusView;
      AppCompatTextView chattingListViewLiveStatusView = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewLiveStatusView == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_msgEdit;
      EditText chattingListViewMsgEdit = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewMsgEdit == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_nickNameView;
      AppCompatTextView chattingListViewNickNameView = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewNickNameView == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_openFaceBtn;
      Button chattingListViewOpenFaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewOpenFaceBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_plusBtn;
      Button chattingListViewPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewPlusBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_realtime_voice_endBtn;
      Button chattingListViewRealtimeVoiceEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewRealtimeVoiceEndBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_realtime_voice_opr_sublayout;
      RelativeLayout chattingListViewRealtimeVoiceOprSublayout = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewRealtimeVoiceOprSublayout == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_realtime_voice_timerView;
      AppCompatTextView chattingListViewRealtimeVoiceTimerView = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewRealtimeVoiceTimerView == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_reply;
      AppCompatImageView chattingListViewReply = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewReply == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_rootLL;
      LinearLayout chattingListViewRootLL = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewRootLL == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_seeMoreBtn;
      Button chattingListViewSeeMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewSeeMoreBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_sendBtn;
      Button chattingListViewSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewSendBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_silentIconView;
      AppCompatImageView chattingListViewSilentIconView = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewSilentIconView == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_unreadBallonBtn;
      AppCompatTextView chattingListViewUnreadBallonBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewUnreadBallonBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_voiceRecordBtn;
      Button chattingListViewVoiceRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewVoiceRecordBtn == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_voiceRecordBtn2;
      Button chattingListViewVoiceRecordBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewVoiceRecordBtn2 == null) {
        break missingId;
      }

      id = R.id.i_faceboard;
      FaceBoardView iFaceboard = ViewBindings.findChildViewById(rootView, id);
      if (iFaceboard == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.ivXl;
      AppCompatImageView ivXl = ViewBindings.findChildViewById(rootView, id);
      if (ivXl == null) {
        break missingId;
      }

      id = R.id.llReplay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.llTxt;
      LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
      if (llTxt == null) {
        break missingId;
      }

      id = R.id.record_btn;
      Button recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvMsgNum;
      AppCompatTextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      AppCompatTextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.widget_title_bar;
      RelativeLayout widgetTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleBar == null) {
        break missingId;
      }

      id = R.id.widget_title_bottomShadowLine_ll;
      LinearLayout widgetTitleBottomShadowLineLl = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleBottomShadowLineLl == null) {
        break missingId;
      }

      id = R.id.widget_title_leftBtnLayout;
      LinearLayout widgetTitleLeftBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleLeftBtnLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_rightBtnLayout;
      RelativeLayout widgetTitleRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleRightBtnLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_textLayout;
      LinearLayout widgetTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here, never the NullPointerException below.
      return new ChattingListViewBinding((FrameLayout) rootView, avi, bShotsIv, bShotsLl, btnClean,
          btnCleanMsg, btnTransmit, chatBg, chattingListViewBackToFriendsBtn,
          chattingListViewBottomContentFL, chattingListViewListView, chattingListViewLiveStatusView,
          chattingListViewMsgEdit, chattingListViewNickNameView, chattingListViewOpenFaceBtn,
          chattingListViewPlusBtn, chattingListViewRealtimeVoiceEndBtn,
          chattingListViewRealtimeVoiceOprSublayout, chattingListViewRealtimeVoiceTimerView,
          chattingListViewReply, chattingListViewRootLL, chattingListViewSeeMoreBtn,
          chattingListViewSendBtn, chattingListViewSilentIconView, chattingListViewUnreadBallonBtn,
          chattingListViewVoiceRecordBtn, chattingListViewVoiceRecordBtn2, iFaceboard, imageView1,
          ivXl, llReplay, llTxt, recordBtn, rlBottom, textView1, tvMsgNum, tvReplay,
          widgetTitleBar, widgetTitleBottomShadowLineLl, widgetTitleLeftBtnLayout,
          widgetTitleRightBtnLayout, widgetTitleTextLayout);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName gives the
    // full name in package:type/entry form. For R.id.avi it ends in ":id/avi", so the message
    // names the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown while binding, so a missing view is reported once, by name. Otherwise it would
    // surface later as a bare null wherever a field happened to be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
