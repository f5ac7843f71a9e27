package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;
import com.renvovan.rbchat.R;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;
import com.zk.rbchat.utils.AiTeEditText;
import com.zk.rbchat.widget.MarqueTextView;

/**
 * 群聊天界面
 *
 * 布局: groupchat_chatting_list_view.xml
 */
public final class GroupchatChattingListViewBinding implements ViewBinding {
  /**
   * The layout root itself. No id lookup in bind matches it, since the lookups search below
   * rootView, so it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final ImageView bShotsIv;

  @NonNull
  public final LinearLayout bShotsLl;

  @NonNull
  public final Button btnClean;

  @NonNull
  public final Button btnCleanMsg;

  @NonNull
  public final Button btnTransmit;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final ImageView chattingListViewReply;

  @NonNull
  public final Button chattingListViewVoiceRecordBtn2;

  @NonNull
  public final FaceBoardView iFaceboard;

  @NonNull
  public final AppCompatImageView ivCache;

  @NonNull
  public final AppCompatImageView ivLiang;

  @NonNull
  public final AppCompatImageView ivQlb;

  @NonNull
  public final AppCompatImageView ivXl;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final Button multiChattingListViewBackBtn;

  @NonNull
  public final FrameLayout multiChattingListViewBottomContentFL;

  @NonNull
  public final ListView multiChattingListViewListView;

  @NonNull
  public final AiTeEditText multiChattingListViewMsgEdit;

  @NonNull
  public final Button multiChattingListViewOpenFaceBtn;

  @NonNull
  public final Button multiChattingListViewPlusBtn;

  @NonNull
  public final TextView multiChattingListViewProhibitText;

  /**
   * Found below rootView by id, so this is a separate LinearLayout inside the layout. It is not
   * the same object as rootView or getRoot().
   */
  @NonNull
  public final LinearLayout multiChattingListViewRootLL;

  @NonNull
  public final Button multiChattingListViewSendBtn;

  @NonNull
  public final Button multiChattingListViewSendVoiceBtn;

  @NonNull
  public final CheckBox multiChattingListViewSilenceBtn;

  @NonNull
  public final RelativeLayout multiChattingListViewSilenceLayout;

  @NonNull
  public final AppCompatImageView multiChattingListViewSilentIconView;

  @NonNull
  public final TextView multiChattingListViewTitileView;

  @NonNull
  public final AppCompatTextView multiChattingListViewUnreadBallonBtn;

  @NonNull
  public final LinearLayout multiChattingListViewUserHintForBBS;

  @NonNull
  public final Button recordBtn;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final AppCompatTextView tvMsgNum;

  @NonNull
  public final MarqueTextView tvNotice;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final RelativeLayout widgetTitleBar;

  @NonNull
  public final LinearLayout widgetTitleBottomShadowLineLl;

  @NonNull
  public final LinearLayout widgetTitleLeftBtnLayout;

  @NonNull
  public final Button widgetTitleRightViewGroupInfoBtn;

  @NonNull
  public final LinearLayout widgetTitleTextLayout;

  @NonNull
  public final LinearLayout widgetTitleViewGroupInfoLayout;

  private GroupchatChattingListViewBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull ImageView bShotsIv,
      @NonNull LinearLayout bShotsLl, @NonNull Button btnClean, @NonNull Button btnCleanMsg,
      @NonNull Button btnTransmit, @NonNull ImageView chatBg,
      @NonNull ImageView chattingListViewReply, @NonNull Button chattingListViewVoiceRecordBtn2,
      @NonNull FaceBoardView iFaceboard, @NonNull AppCompatImageView ivCache,
      @NonNull AppCompatImageView ivLiang, @NonNull AppCompatImageView ivQlb,
      @NonNull AppCompatImageView ivXl, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llReplay, @NonNull LinearLayout llTxt,
      @NonNull Button multiChattingListViewBackBtn,
      @NonNull FrameLayout multiChattingListViewBottomContentFL,
      @NonNull ListView multiChattingListViewListView,
      @NonNull AiTeEditText multiChattingListViewMsgEdit, @NonNull Button multiChattingListViewOpenFaceBtn,
      @NonNull Button multiChattingListViewPlusBtn,
      @NonNull TextView multiChattingListViewProhibitText,
      @NonNull LinearLayout multiChattingListViewRootLL, @NonNull Button multiChattingListViewSendBtn,
      @NonNull Button multiChattingListViewSendVoiceBtn,
      @NonNull CheckBox multiChattingListViewSilenceBtn,
      @NonNull RelativeLayout multiChattingListViewSilenceLayout,
      @NonNull AppCompatImageView multiChattingListViewSilentIconView,
      @NonNull TextView multiChattingListViewTitileView,
      @NonNull AppCompatTextView multiChattingListViewUnreadBallonBtn,
      @NonNull LinearLayout multiChattingListViewUserHintForBBS, @NonNull Button recordBtn,
      @NonNull LinearLayout rlBottom, @NonNull AppCompatTextView tvMsgNum,
      @NonNull MarqueTextView tvNotice, @NonNull TextView tvReplay,
      @NonNull RelativeLayout widgetTitleBar, @NonNull LinearLayout widgetTitleBottomShadowLineLl,
      @NonNull LinearLayout widgetTitleLeftBtnLayout,
      @NonNull Button widgetTitleRightViewGroupInfoBtn, @NonNull LinearLayout widgetTitleTextLayout,
      @NonNull LinearLayout widgetTitleViewGroupInfoLayout) {
    // Fields are final and set only here, so each one keeps pointing at the view found during
    // bind. This holds even if the hierarchy is later changed or the view is removed from it.
    this.rootView = rootView;
    this.avi = avi;
    this.bShotsIv = bShotsIv;
    this.bShotsLl = bShotsLl;
    this.btnClean = btnClean;
    this.btnCleanMsg = btnCleanMsg;
    this.btnTransmit = btnTransmit;
    this.chatBg = chatBg;
    this.chattingListViewReply = chattingListViewReply;
    this.chattingListViewVoiceRecordBtn2 = chattingListViewVoiceRecordBtn2;
    this.iFaceboard = iFaceboard;
    this.ivCache = ivCache;
    this.ivLiang = ivLiang;
    this.ivQlb = ivQlb;
    this.ivXl = ivXl;
    this.llNotice = llNotice;
    this.llReplay = llReplay;
    this.llTxt = llTxt;
    this.multiChattingListViewBackBtn = multiChattingListViewBackBtn;
    this.multiChattingListViewBottomContentFL = multiChattingListViewBottomContentFL;
    this.multiChattingListViewListView = multiChattingListViewListView;
    this.multiChattingListViewMsgEdit = multiChattingListViewMsgEdit;
    this.multiChattingListViewOpenFaceBtn = multiChattingListViewOpenFaceBtn;
    this.multiChattingListViewPlusBtn = multiChattingListViewPlusBtn;
    this.multiChattingListViewProhibitText = multiChattingListViewProhibitText;
    this.multiChattingListViewRootLL = multiChattingListViewRootLL;
    this.multiChattingListViewSendBtn = multiChattingListViewSendBtn;
    this.multiChattingListViewSendVoiceBtn = multiChattingListViewSendVoiceBtn;
    this.multiChattingListViewSilenceBtn = multiChattingListViewSilenceBtn;
    this.multiChattingListViewSilenceLayout = multiChattingListViewSilenceLayout;
    this.multiChattingListViewSilentIconView = multiChattingListViewSilentIconView;
    this.multiChattingListViewTitileView = multiChattingListViewTitileView;
    this.multiChattingListViewUnreadBallonBtn = multiChattingListViewUnreadBallonBtn;
    this.multiChattingListViewUserHintForBBS = multiChattingListViewUserHintForBBS;
    this.recordBtn = recordBtn;
    this.rlBottom = rlBottom;
    this.tvMsgNum = tvMsgNum;
    this.tvNotice = tvNotice;
    this.tvReplay = tvReplay;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleBottomShadowLineLl = widgetTitleBottomShadowLineLl;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleRightViewGroupInfoBtn = widgetTitleRightViewGroupInfoBtn;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
    this.widgetTitleViewGroupInfoLayout = widgetTitleViewGroupInfoLayout;
  }

  /**
   * Returns the same LinearLayout instance on every call. The narrower return type spares callers
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupchatChattingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element are not turned into layout
    // params, and the view is attached nowhere. The caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupchatChattingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards.
    // LayoutInflater.inflate with true returns the parent rather than the inflated layout, and
    // bind needs the layout's own root. Passing parent still lets the root element's layout_
    // attributes become layout params suited to that parent.
    View root = inflater.inflate(R.layout.groupchat_chatting_list_view, parent, false);
    // When attachToParent is true the caller must pass a non-null parent. With null,
    // parent.addView throws NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed view is required. The first id that cannot be found ends the lookup with a
   * NullPointerException, so only that one id is reported even if several are absent. rootView
   * must be the root of groupchat_chatting_list_view, or a view with the same ids below it.
   */
  @NonNull
  public static GroupchatChattingListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block is left in one of two ways. A return means every view was found; a break
    // means id still holds the id that failed. The code after the block relies on that, since it
    // is reached only by a break.
    missingId: {
      // Lookup order decides which id is named when several are missing. Moving a block changes
      // the message, not whether binding succeeds.
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.b_shots_iv;
      ImageView bShotsIv = ViewBindings.findChildViewById(rootView, id);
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
      ImageView chatBg = ViewBindings.findChildViewById(rootView, id);
      if (chatBg == null) {
        break missingId;
      }

      id = R.id.chatting_list_view_reply;
      ImageView chattingListViewReply = ViewBindings.findChildViewById(rootView, id);
      if (chattingListViewReply == null) {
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

      id = R.id.ivCache;
      AppCompatImageView ivCache = ViewBindings.findChildViewById(rootView, id);
      if (ivCache == null) {
        break missingId;
      }

      id = R.id.ivLiang;
      AppCompatImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang == null) {
        break missingId;
      }

      id = R.id.ivQlb;
      AppCompatImageView ivQlb = ViewBindings.findChildViewById(rootView, id);
      if (ivQlb == null) {
        break missingId;
      }

      id = R.id.ivXl;
      AppCompatImageView ivXl = ViewBindings.findChildViewById(rootView, id);
      if (ivXl == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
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

      id = R.id.multi_chatting_list_view_backBtn;
      Button multiChattingListViewBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewBackBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_bottomContentFL;
      FrameLayout multiChattingListViewBottomContentFL = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewBottomContentFL == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_listView;
      ListView multiChattingListViewListView = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewListView == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_msgEdit;
      AiTeEditText multiChattingListViewMsgEdit = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewMsgEdit == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_openFaceBtn;
      Button multiChattingListViewOpenFaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewOpenFaceBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_plusBtn;
      Button multiChattingListViewPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewPlusBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_prohibitText;
      TextView multiChattingListViewProhibitText = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewProhibitText == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_rootLL;
      LinearLayout multiChattingListViewRootLL = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewRootLL == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_sendBtn;
      Button multiChattingListViewSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewSendBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_sendVoiceBtn;
      Button multiChattingListViewSendVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewSendVoiceBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_silenceBtn;
      CheckBox multiChattingListViewSilenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewSilenceBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_silenceLayout;
      RelativeLayout multiChattingListViewSilenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewSilenceLayout == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_silentIconView;
      AppCompatImageView multiChattingListViewSilentIconView = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewSilentIconView == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_titileView;
      TextView multiChattingListViewTitileView = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewTitileView == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_unreadBallonBtn;
      AppCompatTextView multiChattingListViewUnreadBallonBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewUnreadBallonBtn == null) {
        break missingId;
      }

      id = R.id.multi_chatting_list_view_userHintForBBS;
      LinearLayout multiChattingListViewUserHintForBBS = ViewBindings.findChildViewById(rootView, id);
      if (multiChattingListViewUserHintForBBS == null) {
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

      id = R.id.tvMsgNum;
      AppCompatTextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      MarqueTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.widget_title_right_viewGroupInfoBtn;
      Button widgetTitleRightViewGroupInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleRightViewGroupInfoBtn == null) {
        break missingId;
      }

      id = R.id.widget_title_textLayout;
      LinearLayout widgetTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextLayout == null) {
        break missingId;
      }

      id = R.id.widget_title_viewGroupInfoLayout;
      LinearLayout widgetTitleViewGroupInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleViewGroupInfoLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a LinearLayout therefore
      // fails with ClassCastException rather than the missing-id message. Arguments must stay in
      // constructor order, because many neighbours share a type (Button, LinearLayout,
      // AppCompatImageView). A swap would still compile and silently bind the wrong view to a
      // field.
      return new GroupchatChattingListViewBinding((LinearLayout) rootView, avi, bShotsIv, bShotsLl,
          btnClean, btnCleanMsg, btnTransmit, chatBg, chattingListViewReply,
          chattingListViewVoiceRecordBtn2, iFaceboard, ivCache, ivLiang, ivQlb, ivXl, llNotice,
          llReplay, llTxt, multiChattingListViewBackBtn, multiChattingListViewBottomContentFL,
          multiChattingListViewListView, multiChattingListViewMsgEdit, multiChattingListViewOpenFaceBtn,
          multiChattingListViewPlusBtn, multiChattingListViewProhibitText, multiChattingListViewRootLL,
          multiChattingListViewSendBtn, multiChattingListViewSendVoiceBtn, multiChattingListViewSilenceBtn,
          multiChattingListViewSilenceLayout, multiChattingListViewSilentIconView,
          multiChattingListViewTitileView, multiChattingListViewUnreadBallonBtn,
          multiChattingListViewUserHintForBBS, recordBtn, rlBottom, tvMsgNum, tvNotice, tvReplay,
          widgetTitleBar, widgetTitleBottomShadowLineLl, widgetTitleLeftBtnLayout,
          widgetTitleRightViewGroupInfoBtn, widgetTitleTextLayout, widgetTitleViewGroupInfoLayout);
    }
    // getResourceName turns the numeric id into its full name, the package followed by an entry
    // such as id/btnClean. That way the message names the view in the layout instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
