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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;
import com.renvovan.rbchat.R;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;

/**
 * Typed handles to every view with an ID in the temp_chatting_list_view layout, whose root is a
 * LinearLayout. Instances come only from bind, through the private constructor, so each field has
 * been checked non-null and stays fixed for the life of the binding.
 */
public final class TempChattingListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final AppCompatImageView btnShowGzh;

  @NonNull
  public final ImageView btnShowGzh1;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final AppCompatImageView chattingListViewReply;

  @NonNull
  public final LinearLayout chattingListViewRootLL;

  @NonNull
  public final Button chattingListViewVoiceRecordBtn2;

  @NonNull
  public final FaceBoardView iFaceboard;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llGzh;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final Button recordBtn;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RecyclerView rvGzh;

  @NonNull
  public final Button tempChattingListViewBackBtn;

  @NonNull
  public final FrameLayout tempChattingListViewBottomContentFL;

  @NonNull
  public final Button tempChattingListViewHintAddFriendBtn;

  @NonNull
  public final ListView tempChattingListViewListView;

  @NonNull
  public final EditText tempChattingListViewMsgEdit;

  @NonNull
  public final TextView tempChattingListViewNickNameView;

  @NonNull
  public final Button tempChattingListViewOpenFaceBtn;

  @NonNull
  public final Button tempChattingListViewPlusBtn;

  @NonNull
  public final Button tempChattingListViewSeeMoreBtn;

  @NonNull
  public final Button tempChattingListViewSendBtn;

  @NonNull
  public final Button tempChattingListViewSendVoiceBtn;

  @NonNull
  public final ImageView tempChattingListViewSilentIconView;

  @NonNull
  public final TextView tempChattingListViewTitleHintView;

  @NonNull
  public final TextView tempChattingListViewUnreadBallonBtn;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView tvReplay;

  @NonNull
  public final FrameLayout widgetTitleBar;

  @NonNull
  public final LinearLayout widgetTitleBottomShadowLineLl;

  @NonNull
  public final LinearLayout widgetTitleLeftBtnLayout;

  @NonNull
  public final RelativeLayout widgetTitleRightBtnLayout;

  @NonNull
  public final LinearLayout widgetTitleTextLayout;

  /**
   * Private so that bind is the only way in, and every argument has already passed its null check.
   * The parameter order must match the call in bind exactly: many parameters share a type, so a
   * swap would still compile.
   */
  private TempChattingListViewBinding(@NonNull LinearLayout rootView, @NonNull AVLoadingIndicatorView avi,
      @NonNull AppCompatImageView btnShowGzh, @NonNull ImageView btnShowGzh1,
      @NonNull ImageView chatBg, @NonNull AppCompatImageView chattingListViewReply,
      @NonNull LinearLayout chattingListViewRootLL, @NonNull Button chattingListViewVoiceRecordBtn2,
      @NonNull FaceBoardView iFaceboard, @NonNull ImageView imageView1,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llGzh, @NonNull LinearLayout llReplay,
      @NonNull LinearLayout llTip, @NonNull LinearLayout llTxt, @NonNull Button recordBtn,
      @NonNull LinearLayout rlBottom, @NonNull RecyclerView rvGzh, @NonNull Button tempChattingListViewBackBtn,
      @NonNull FrameLayout tempChattingListViewBottomContentFL,
      @NonNull Button tempChattingListViewHintAddFriendBtn, @NonNull ListView tempChattingListViewListView,
      @NonNull EditText tempChattingListViewMsgEdit,
      @NonNull TextView tempChattingListViewNickNameView, @NonNull Button tempChattingListViewOpenFaceBtn,
      @NonNull Button tempChattingListViewPlusBtn, @NonNull Button tempChattingListViewSeeMoreBtn,
      @NonNull Button tempChattingListViewSendBtn,
      @NonNull Button tempChattingListViewSendVoiceBtn,
      @NonNull ImageView tempChattingListViewSilentIconView,
      @NonNull TextView tempChattingListViewTitleHintView,
      @NonNull TextView tempChattingListViewUnreadBallonBtn, @NonNull TextView textView2,
      @NonNull AppCompatTextView tvReplay, @NonNull FrameLayout widgetTitleBar,
      @NonNull LinearLayout widgetTitleBottomShadowLineLl,
      @NonNull LinearLayout widgetTitleLeftBtnLayout, @NonNull RelativeLayout widgetTitleRightBtnLayout,
      @NonNull LinearLayout widgetTitleTextLayout) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnShowGzh = btnShowGzh;
    this.btnShowGzh1 = btnShowGzh1;
    this.chatBg = chatBg;
    this.chattingListViewReply = chattingListViewReply;
    this.chattingListViewRootLL = chattingListViewRootLL;
    this.chattingListViewVoiceRecordBtn2 = chattingListViewVoiceRecordBtn2;
    this.iFaceboard = iFaceboard;
    this.imageView1 = imageView1;
    this.llBottom = llBottom;
    this.llGzh = llGzh;
    this.llReplay = llReplay;
    this.llTip = llTip;
    this.llTxt = llTxt;
    this.recordBtn = recordBtn;
    this.rlBottom = rlBottom;
    this.rvGzh = rvGzh;
    this.tempChattingListViewBackBtn = tempChattingListViewBackBtn;
    this.tempChattingListViewBottomContentFL = tempChattingListViewBottomContentFL;
    this.tempChattingListViewHintAddFriendBtn = tempChattingListViewHintAddFriendBtn;
    this.tempChattingListViewListView = tempChattingListViewListView;
    this.tempChattingListViewMsgEdit = tempChattingListViewMsgEdit;
    this.tempChattingListViewNickNameView = tempChattingListViewNickNameView;
    this.tempChattingListViewOpenFaceBtn = tempChattingListViewOpenFaceBtn;
    this.tempChattingListViewPlusBtn = tempChattingListViewPlusBtn;
    this.tempChattingListViewSeeMoreBtn = tempChattingListViewSeeMoreBtn;
    this.tempChattingListViewSendBtn = tempChattingListViewSendBtn;
    this.tempChattingListViewSendVoiceBtn = tempChattingListViewSendVoiceBtn;
    this.tempChattingListViewSilentIconView = tempChattingListViewSilentIconView;
    this.tempChattingListViewTitleHintView = tempChattingListViewTitleHintView;
    this.tempChattingListViewUnreadBallonBtn = tempChattingListViewUnreadBallonBtn;
    this.textView2 = textView2;
    this.tvReplay = tvReplay;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleBottomShadowLineLl = widgetTitleBottomShadowLineLl;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleRightBtnLayout = widgetTitleRightBtnLayout;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
  }

  /**
   * Returns the same view that bind was given. This is not chattingListViewRootLL, which bind
   * found beneath the root and so is a separate descendant.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so layout_ attributes on
   * the root element are dropped. Use the three-argument form when sizing against a container
   * matters.
   */
  @NonNull
  public static TempChattingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Passing true with a null parent fails
   * with a NullPointerException at addView.
   */
  @NonNull
  public static TempChattingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. Inflating with true would
    // return the parent instead of the layout root, and bind would then search the wrong tree. The
    // parent is still passed so the root gets layout params generated by that parent.
    View root = inflater.inflate(R.layout.temp_chatting_list_view, parent, false);
    if (attachToParent) {
      // Attached here, after inflation, so that root keeps pointing at the layout's own top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the top view of temp_chatting_list_view. ViewBindings.findChildViewById searches only
   * beneath rootView, never rootView itself, so every ID listed here must sit on a descendant. The
   * first absent ID stops the search and is reported; later ones are not checked.
   */
  @NonNull
  public static TempChattingListViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Leaving this block by break is the only path to the error below. Control cannot fall out of
    // the block's end, because the block ends in a return.
    missingId: {
      id = R.id.avi;
      // The lookup's result type is inferred from the variable. A view that has this ID but is of
      // another class fails here with a ClassCastException, not with the missing-ID message.
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        // The order of these checks decides which ID is reported when several are missing.
        // Reordering changes only the message, not whether bind fails.
        break missingId;
      }

      id = R.id.btnShowGzh;
      AppCompatImageView btnShowGzh = ViewBindings.findChildViewById(rootView, id);
      if (btnShowGzh == null) {
        break missingId;
      }

      id = R.id.btnShowGzh1;
      ImageView btnShowGzh1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowGzh1 == null) {
        break missingId;
      }

      id = R.id.chat_bg;
      ImageView chatBg = ViewBindings.findChildViewById(rootView, id);
      if (chatBg == null) {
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

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llGzh;
      LinearLayout llGzh = ViewBindings.findChildViewById(rootView, id);
      if (llGzh == null) {
        break missingId;
      }

      id = R.id.llReplay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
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

      id = R.id.rvGzh;
      RecyclerView rvGzh = ViewBindings.findChildViewById(rootView, id);
      if (rvGzh == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_backBtn;
      Button tempChattingListViewBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewBackBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_bottomContentFL;
      FrameLayout tempChattingListViewBottomContentFL = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewBottomContentFL == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_hint_addFriendBtn;
      Button tempChattingListViewHintAddFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewHintAddFriendBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_listView;
      ListView tempChattingListViewListView = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewListView == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_msgEdit;
      EditText tempChattingListViewMsgEdit = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewMsgEdit == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_nickNameView;
      TextView tempChattingListViewNickNameView = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewNickNameView == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_openFaceBtn;
      Button tempChattingListViewOpenFaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewOpenFaceBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_plusBtn;
      Button tempChattingListViewPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewPlusBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_seeMoreBtn;
      Button tempChattingListViewSeeMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewSeeMoreBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_sendBtn;
      Button tempChattingListViewSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewSendBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_sendVoiceBtn;
      Button tempChattingListViewSendVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewSendVoiceBtn == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_silentIconView;
      ImageView tempChattingListViewSilentIconView = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewSilentIconView == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_titleHintView;
      TextView tempChattingListViewTitleHintView = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewTitleHintView == null) {
        break missingId;
      }

      id = R.id.temp_chatting_list_view_unreadBallonBtn;
      TextView tempChattingListViewUnreadBallonBtn = ViewBindings.findChildViewById(rootView, id);
      if (tempChattingListViewUnreadBallonBtn == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      AppCompatTextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.widget_title_bar;
      FrameLayout widgetTitleBar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast fails with a ClassCastException if bind was handed a view whose root is not a
      // LinearLayout, such as a view from another layout.
      return new TempChattingListViewBinding((LinearLayout) rootView, avi, btnShowGzh, btnShowGzh1,
          chatBg, chattingListViewReply, chattingListViewRootLL, chattingListViewVoiceRecordBtn2,
          iFaceboard, imageView1, llBottom, llGzh, llReplay, llTip, llTxt, recordBtn, rlBottom,
          rvGzh, tempChattingListViewBackBtn, tempChattingListViewBottomContentFL,
          tempChattingListViewHintAddFriendBtn, tempChattingListViewListView,
          tempChattingListViewMsgEdit, tempChattingListViewNickNameView,
          tempChattingListViewOpenFaceBtn, tempChattingListViewPlusBtn,
          tempChattingListViewSeeMoreBtn, tempChattingListViewSendBtn,
          tempChattingListViewSendVoiceBtn, tempChattingListViewSilentIconView,
          tempChattingListViewTitleHintView, tempChattingListViewUnreadBallonBtn, textView2, tvReplay,
          widgetTitleBar, widgetTitleBottomShadowLineLl, widgetTitleLeftBtnLayout,
          widgetTitleRightBtnLayout, widgetTitleTextLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact ID
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
