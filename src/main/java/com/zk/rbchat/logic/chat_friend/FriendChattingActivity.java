package com.zk.rbchat.logic.chat_friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.ObserverMain;
import com.selsatec.android.ToolKits;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzy.okgo.request.PostRequest;
import com.wang.avi.AVLoadingIndicatorView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zk.bean.BlackmailFriends;
import com.zk.bean.CloudMessage;
import com.zk.bean.EventBusBean;
import com.zk.bean.MessageEventClickFire;
import com.zk.bean.NewDataBean;
import com.zk.bean.PaiBean;
import com.zk.bean.RedNoticeBean;
import com.zk.bean.ReplyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SendEmojiBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.MessagesProvider;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.fresh.activity.BubbleActivity;
import com.zk.rbchat.fresh.activity.MineCollectActivity;
import com.zk.rbchat.fresh.activity.SendRedPacketActivity;
import com.zk.rbchat.fresh.activity.TransferMoneyActivity;
import com.zk.rbchat.fresh.activity.Vip2Activity;
import com.zk.rbchat.fresh.agora.IMCallUtil;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.gift.GiftsToolsPopupWindow;
import com.zk.rbchat.logic.chat_friend.impl.MoreUIWrapperX;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_friend.utils.ObserverFactory;
import com.zk.rbchat.logic.chat_friend.utils.ReSendHelper;
import com.zk.rbchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.zk.rbchat.logic.chat_friend.vv.RealTimeVoiceWrapper;
import com.zk.rbchat.logic.chat_friend.vv.VoiceCallOutDialog;
import com.zk.rbchat.logic.chat_root.AbstractChattingActivity;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapter;
import com.zk.rbchat.logic.chat_root.ChattingListViewHolder;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.zk.rbchat.logic.chat_root.impl.UnreadMessageBallonWrapper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageWrapper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceDialog;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.BroadcastToolKits;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SendUtils;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendChattingActivity extends AbstractChattingActivity
{
	/**
	 * Rows requested for the first screen, which has no anchor fingerprint.
	 */
	private static final int CHAT_FIRST_PAGE_SIZE = 60;
	/**
	 * Rows per page when paging older or newer from an anchor.
	 */
	private static final int CHAT_MORE_PAGE_SIZE = 40;
	/**
	 * The most rows kept in the window. Trims remove rows from whichever end is off screen.
	 */
	private static final int CHAT_MAX_WINDOW_SIZE = 220;
	/**
	 * Refresh calls closer together than this collapse into one.
	 */
	private static final long CHAT_REFRESH_DEBOUNCE_MS = 80;
	/**
	 * Limits for adding back recent local outgoing messages on a first-screen reload: at most 12
	 * kept, out of the last 40 rows scanned, none older than ten minutes (600,000 ms).
	 */
	private static final int PENDING_LOCAL_TAIL_KEEP_LIMIT = 12;
	private static final int PENDING_LOCAL_TAIL_SCAN_LIMIT = 40;
	private static final long PENDING_LOCAL_TAIL_MAX_AGE_MS = 10 * 60 * 1000L;
	private AVLoadingIndicatorView avi;
	private static final String TAG = "FriendChattingActivity";
	private static final int INT_MAXSIZE_IMG = 9;
	private Button record_btn;
	private Button btnClean;
	private Button btnTransmit;
	private TextView tvMsgNum;
	private TextView xlT;
	private Button btn_clean_msg;
	private LinearLayout llTxt;
	/**
	 * 回复功能
	 */
	private TextView tvReplay;
	// 是否处于回复状态
	private boolean isReply = false;
	// 回复内容
	private String strReply = "";
	private String replyName = "";
	private String replyUserId = "";
	private String replyMsgId = "";
	private int replyType = 0;
	/**
	 * Bound to the main looper, so the debounced refresh always runs on the UI thread.
	 */
	private final Handler chatRefreshHandler = new Handler(Looper.getMainLooper());
	private Runnable pendingChatRefreshRunnable;
	/**
	 * Set when a refresh was skipped because the list was away from the bottom.
	 */
	private boolean pendingChatRefreshWhenScrollBottom = false;
	private ImageView ivXl;
	// 聊天背景图片
	private ImageView mChatBgIv;
	private LinearLayout llReplay;
	private Button btnKey;
	private ImageView b_shots_iv;
	private LinearLayout b_shots_ll;
	private Button btnBackToFriends = null;

	private Button btnSeeMore = null;

	/**
	 * 语音按钮
	 */
	private Button btnSendVoice = null;

	private Button btnSend;
	private Button btnOpenPlusFunctions;
	private Button btnOpenFace;
	private EditText txtMsg;
	private FaceBoardView faceBoardView;
	private ListView listView;

	/**
	 * Limits loadData to one request at a time; true means idle.
	 */
	private boolean isLoaded = true;
	private TextView viewNickName = null;

	private RosterElementEntityNew friendRee = null;
	private ImageView viewSilentIco = null;
	private TextView viewLiveStatus = null;
	private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;
	private SendImageWrapper menuWindowForSendPic = null;
	private SendVoiceDialog sendVoiceDialog = null;

	private LinearLayout layoutChattingRoot = null;

	// 回复关闭按钮
	private ImageView btnCloseReply = null;

	private String friendUIDForInit = null;
	private boolean startupRealTimeVoiceBeCallingForInit = false;
	private long startupRealTimeVoiceBeCallingTimeForInit = 0;

	private ArrayListObservable<Message> chattingDatas = null;
	private ObserverMain chattingDatasObserver = null;

	private FriendChattingListAdapter listAdapter = null;
	/**
	 * Upward drag distance, in pixels, beyond which releasing cancels a voice recording.
	 */
	private final int UP_MOVE_CHECK_NUM = 80;
	private int mLastY = 0;

	private final ObserverMain friendsLiveStatusChangeObs = createFriendsLiveStatusChangeObs();

	private BroadcastReceiver friendRemarkChangedBR = null;
	/**
	 * 聊天底部更多功能面板的父容器.
	 */
	private FrameLayout layoutbottomContent = null;
	/**
	 * 聊天更多功能面板（发送图片、视频、文件等），功能按钮的事件处理都在此完成.
	 */
	private AbstractMoreUIWrapper moreUIWrapper = null;

	// 礼物面板 相关object
	private GiftsToolsPopupWindow giftsToolsPopupWindow = null;
	private Observer receivedGiftObserverForCommonUI = new ObserverFactory.ReceivedGiftObserverForCommonUI(this);

	// 语音聊天相关对象
	private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
	private Observer realTimeVoiceChatRequestObserver = null;
	// 视频聊天相关对象
	private final Observer viodeoChatRequestObserver = new ObserverFactory.ViodeoChatRequestObserver(this);

	private ObserverMain fileStatusChangedObserver = createFileStatusChangedObserver();
	// 多选相关的
	private final List<Message> selectedList = new ArrayList<>();
	private LinearLayout rlBottom;
	private boolean isDownDiv = false;
	private boolean isDiv;
	private int currentPage = 1;
	/**
	 * Cleared by a short page of older rows. It is set again when a bottom trim drops the oldest
	 * rows.
	 */
	private boolean hasMoreHistory = true;
	/**
	 * True after rows at the newest end were trimmed; reaching the bottom then pages forward.
	 */
	private boolean hasTrimmedNewerMessages = false;
	/**
	 * Messages that arrived while the list was away from the bottom; they are merged into the next
	 * type 3 load.
	 */
	private final List<Message> pendingNewerMessagesWhileAway = new ArrayList<>();
	private boolean isMulti = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class runs.
		this.chatType = 0;

		super.onCreate(savedInstanceState);

		// 注册礼物消息的接收观察者
		imc().getTransDataListener().setReceivedGiftObserverForCommonUI(receivedGiftObserverForCommonUI);

		if (giftsToolsPopupWindow != null) {
			giftsToolsPopupWindow.forParentResume();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The silent icon shows only when message tones are off for this friend.
		viewSilentIco.setVisibility(PreferencesToolkits.isChatMsgToneOpen(this, friendUIDForInit) ? View.GONE : View.VISIBLE);
		// Marks this chat as the one in front and attaches the call and file observers. onPause
		// clears all of them, so they act only while this screen is visible.
		imc().setCurrentFrontChattingUserUID(friendUIDForInit);
		imc().getTransDataListener().setViodeoChatRequestObserver(viodeoChatRequestObserver);
		imc().getTransDataListener().setRealTimeVoiceChatRequestObserver(realTimeVoiceChatRequestObserver);
		RosterElementEntity.addLiveStatusChangeObs(friendsLiveStatusChangeObs);
		imc().getBigFileUploadManager().setFileStatusChangedObserver(fileStatusChangedObserver);

		// 进入当前聊天页就表示该会话已读，先清本地未读数，再同步到云端。
		markCurrentConversationRead(true);

		refreshLiveStatusUIAuto();
		refreshBackUnreadBadge();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 离开当前聊天页同样视为已读，保证回到列表页时不残留该会话未读。
		markCurrentConversationRead(false);
		imc().setCurrentFrontChattingUserUID(null);
		imc().getTransDataListener().setViodeoChatRequestObserver(null);
		imc().getTransDataListener().setRealTimeVoiceChatRequestObserver(null);
		imc().getBigFileUploadManager().setFileStatusChangedObserver(null);

		if (sendVoiceDialog != null) {
			sendVoiceDialog.hide();
		}
	}

	private void refreshBackUnreadBadge() {
		if (tvMsgNum == null) {
			return;
		}
		int totalNum = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getTotalFlagNum();
		if (totalNum > 0) {
			tvMsgNum.setVisibility(View.VISIBLE);
			tvMsgNum.setText(AlarmsProvider.formatUnreadCountText(totalNum));
		} else {
			tvMsgNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the local unread count (alarm type 4) and the unread watermark for this friend. With
	 * syncCloud it also tells the server. onResume passes true and onPause passes false. Nothing
	 * happens without a friend uid.
	 */
	private void markCurrentConversationRead(boolean syncCloud) {
		if (TextUtils.isEmpty(friendUIDForInit)) {
			return;
		}
		// 清除该会话的未读数
		imc().getAlarmsProvider()
				.resetFlagNum(4, friendUIDForInit, 0, true);
		ChatDataHelper.clearFriendUnreadWatermark(friendUIDForInit);
		if (syncCloud) {
			syncCloudUnreadCleared(friendUIDForInit);
		}
	}

	/**
	 * 同步清除云端未读数。
	 */
	private void syncCloudUnreadCleared(String friendUid) {
		// Skips the request when the user or either uid is missing. The server's answer is
		// ignored.
		if (u == null || TextUtils.isEmpty(friendUid)
				|| TextUtils.isEmpty(u.getUser_uid())) {
			return;
		}
		HttpCallback cb = new HttpCallback() {
			@Override
			public void onError(int code, String msg) {
			}

			@Override
			public void onSuccess(int code, String msg, String data) {
			}
		};
		HttpUtil.cloudMessagesRecordSetMessagesReadStatus(friendUid, u.getUser_uid(),
				0, TAG, cb);
	}

	@Override
	protected void onDestroy() {
		// The queued refresh is cancelled first so it cannot touch the adapter after teardown.
		if (pendingChatRefreshRunnable != null) {
			chatRefreshHandler.removeCallbacks(pendingChatRefreshRunnable);
			pendingChatRefreshRunnable = null;
		}
		if (friendRee != null){
			// On exit, the friend is told typing has stopped and the server-side unread count for
			// this chat is cleared. Both results are ignored.
			SendUtils.sendEntering(this, friendRee.getUser_uid(),"0");
			HttpUtil.cloudMessagesRecordClearNotReadCloudMsgNum(friendRee.getUser_uid(), u.getUser_uid(), Tag, new HttpCallback() {
				@Override
				public void onError(int code, String msg) {
				}

				@Override
				public void onSuccess(int code, String msg, String data) {
				}
			});
		}
		if (realTimeVoiceWrapper != null) {
			realTimeVoiceWrapper.stopNoConfirm(true);
		}
		EventBusUtil.unRegister(this);
		if (sendVoiceDialog != null) {
			sendVoiceDialog.dismiss();
		}

		if (listAdapter != null) {
			listAdapter.forParentDestraoy();
		}

		// Activity销毁时清理对注册观察者的引用
		deInitToFriend(friendUIDForInit);
		imc().getTransDataListener().setReceivedGiftObserverForCommonUI(null);
		if (giftsToolsPopupWindow != null) {
			giftsToolsPopupWindow.forParentPause();
		}
		BroadcastToolKits.friendRemarkChanged_UNREGISTER(this, friendRemarkChangedBR);
		super.onDestroy();
	}

	@Override
    public void finish() {
		// During a live voice call, leaving asks for confirmation. Yes stops the call and then
		// finishes; no keeps the activity open.
		if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking())
		{
			new AlertDialog.Builder(this).setTitle(R.string.general_prompt)
					.setMessage(getString(R.string.real_time_chat_end_chatting))
					.setPositiveButton(R.string.general_yes, (dialog, which) -> {
						realTimeVoiceWrapper.stopNoConfirm(true);
						FriendChattingActivity.super.finish();
					}).setNegativeButton(getString(R.string.general_no), null).show();
		}
		else
		{
			super.finish();
		}
	}

	@Override
	protected void initDataFromIntent()
	{
		super.initDataFromIntent();
		// The chat intent carries the friend uid, an opened-by-voice-call flag and the call time,
		// at indexes 0, 1 and 2.
		ArrayList values = IntentFactory.parseChatIntent(getIntent());
		friendUIDForInit = (String) values.get(0);
		startupRealTimeVoiceBeCallingForInit = (Boolean) values.get(1);
		startupRealTimeVoiceBeCallingTimeForInit = (Long) values.get(2);

		toId = friendUIDForInit;
		toName = null;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);

		// 取出当前登录用户的信息
		u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
		// 本地用户信息为空视为非登录状态，本窗口马上关闭
		if (u == null)
		{
			ToastUtils.showShort("登录状态异常，请重新登录");
			finish();
			return;
		}

		setContentView(R.layout.chatting_list_view);
		EventBusUtil.register(this);
		friendRee = imc().getFriendsListProvider().getFriendInfoByUid2(friendUIDForInit);
		SendUtils.sendRead(this,friendUIDForInit, "已读");


		btnClean = (Button) findViewById(R.id.btnClean);
		b_shots_ll = (LinearLayout) findViewById(R.id.b_shots_ll);
		b_shots_iv = (ImageView) findViewById(R.id.b_shots_iv);
		ivXl = (ImageView) findViewById(R.id.ivXl);
		llTxt = (LinearLayout) findViewById(R.id.llTxt);
		tvMsgNum = (TextView) findViewById(R.id.tvMsgNum);
		xlT = (TextView) findViewById(R.id.chatting_list_view_unreadBallonBtn);
		txtMsg = (EditText) findViewById(R.id.chatting_list_view_msgEdit);


		btnSendVoice = ((Button)findViewById(R.id.chatting_list_view_voiceRecordBtn));
		btnSend = (Button) findViewById(R.id.chatting_list_view_sendBtn);
		btnOpenPlusFunctions = (Button) findViewById(R.id.chatting_list_view_plusBtn);
		viewNickName = (TextView) findViewById(R.id.chatting_list_view_nickNameView);
		viewSilentIco = (ImageView) findViewById(R.id.chatting_list_view_silentIconView);
		viewLiveStatus = (TextView) findViewById(R.id.chatting_list_view_liveStatusView);
		btnBackToFriends = (Button) findViewById(R.id.chatting_list_view_backToFriendsBtn);
		btnSeeMore = (Button) findViewById(R.id.chatting_list_view_seeMoreBtn);
		btnCloseReply = (ImageView) findViewById(R.id.chatting_list_view_reply);
		mChatBgIv = (ImageView) findViewById(R.id.chat_bg);
		llReplay = (LinearLayout) findViewById(R.id.llReplay);
		tvReplay = (TextView) findViewById(R.id.tvReplay);
		btn_clean_msg = (Button) findViewById(R.id.btn_clean_msg);
		btnKey = (Button) findViewById(R.id.chatting_list_view_voiceRecordBtn2);
		record_btn = (Button) findViewById(R.id.record_btn);
		avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
		layoutChattingRoot = (LinearLayout) findViewById(R.id.chatting_list_view_rootLL);

		layoutbottomContent = (FrameLayout) findViewById(R.id.chatting_list_view_bottomContentFL);
		btnTransmit = (Button) findViewById(R.id.btn_transmit);
		rlBottom = (LinearLayout) findViewById(R.id.rl_bottom);

		// 列表
		ListView listView = (ListView) findViewById(R.id.chatting_list_view_listView);
		this.listView = listView;
		initListViewAndAdapter();

		initToFriend();

		// 【实时语音聊天相关】
		realTimeVoiceWrapper = new RealTimeVoiceWrapper(this);

		realTimeVoiceChatRequestObserver = new ObserverFactory.RealTimeVoiceChatRequestObserver(this, realTimeVoiceWrapper.getLayoutOfRealTimeVoiceOpr(), realTimeVoiceWrapper);
		if (startupRealTimeVoiceBeCallingForInit) {
			// 本次是从语音呼叫通知进入的：超时则提示，否则直接处理该呼叫
			if ((System.currentTimeMillis() - startupRealTimeVoiceBeCallingTimeForInit) > 26000L) {
				new AlertDialog.Builder(self()).setTitle($$(R.string.general_prompt))
						.setMessage($$(R.string.real_time_chat_be_request_from_notification_timeout_hint))
						.setPositiveButton($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_btn),
								(dialog, which) -> {
									FriendChattingActivity.this.sendPlainTextMessageImpl($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_message), null);
								}).setNegativeButton($$(R.string.general_cancel), null).show();
			} else if (this.realTimeVoiceChatRequestObserver != null) {
				this.realTimeVoiceChatRequestObserver.update(null, friendUIDForInit);
			}
		}

		// 聊天背景图片
		mChatBgIv.post(this::loadBackdrop);

		menuWindowForSendPic = new SendImageWrapper(this, layoutChattingRoot, friendUIDForInit, Const.CHAT_TYPE_FREIDN$CHAT, "");
		// 发送图片、视频、文件、拍摄等多功能按钮面板
		initChatFunctionsUI();
		// 表情面板
		initFaceUI();
		// The friend is no longer in the roster. The cloud conversation is marked deleted (status
		// 1), the alarm entry of type 4 is removed if there is one, and the screen closes. The
		// return skips the rest of setup, which needs friendRee.
		if (friendRee == null) {
			ToastUtils.showShort("已不是好友关系");
			if (u != null && !TextUtils.isEmpty(u.getUser_uid()) && !TextUtils.isEmpty(friendUIDForInit)) {
				HttpUtil.cloudMessagesRecordSetMessagesDeletedStatus(friendUIDForInit, u.getUser_uid(), 1, TAG,
						new HttpCallback() {
							@Override
							public void onSuccess(int code, String msg, String data) {
							}
						});
			}
			final int alarmIndex = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmIndex(4, friendUIDForInit);
			if (alarmIndex >= 0) {
				MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().removeAlarm(this, alarmIndex, true, true, true);
			}
			finish();
			return;
		}
		// 判断当前用户是否已被对方拉黑
		if (friendRee.getOppositeBlackmail().equals("1")) {
			btnSendVoice.setClickable(false);
			txtMsg.setFocusable(false);
			btnOpenFace.setClickable(false);
			btnOpenPlusFunctions.setClickable(false);
			btnSend.setClickable(false);
			txtMsg.setHint("你已被对方拉入黑名单");
			ToastUtils.showShort("你已被对方拉入黑名单");
		}
		// 判断对方是否已被当前用户拉黑
		if (friendRee.getIsBlackmail().equals("1")) {
			btnSendVoice.setClickable(false);
			txtMsg.setFocusable(false);
			btnOpenFace.setClickable(false);
			btnOpenPlusFunctions.setClickable(false);
			btnSend.setClickable(false);
			txtMsg.setHint("你已把对方拉入黑名单");
			ToastUtils.showShort("你已把对方拉入黑名单");
		}

		// 监听列表滚动：到顶部拉取历史，到底部拉取较新消息并处理未读气泡
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (listAdapter != null) {
					listAdapter.setListScrollState(scrollState);
				}
				// 滑动到列表顶部时拉取更早的历史
				if (isDiv && hasMoreHistory && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (hasChatWindowMessages()) {
						Message firstItem = listAdapter.getChattingDatas().getDataList().get(0);
						loadData(firstItem.getFingerPrintOfProtocal(), 2);
					}
				}
				// 滑动到列表底部时拉取较新的消息
				if ((hasTrimmedNewerMessages || !StringUtils.isEmpty(highlightOnceMsgFingerprint)) && hasChatWindowMessages() && isDownDiv && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The last row's fingerprint is the anchor. This paging is needed only when
					// newer rows were trimmed or the window was opened around a highlighted
					// message.
					Message lastItem = listAdapter.getChattingDatas().getDataList().get(listAdapter.getChattingDatas().getDataList().size() - 1);
					loadData(lastItem.getFingerPrintOfProtocal(), 3);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 记录是否位于列表顶部、底部
				isDiv = firstVisibleItem == 0;
				// True when the last item is at least partly on screen.
				isDownDiv = firstVisibleItem + visibleItemCount == totalItemCount;
				if (listAdapter != null) {
					listAdapter.setLastItemVisible(isDownDiv);
				}
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					listAdapter.setLastItemVisible(true);
					listAdapter.onScrollToBottom();

					if (xlT.getVisibility() == View.GONE) {
						ivXl.setVisibility(View.GONE);

					}
				}
				else {
					listAdapter.setLastItemVisible(false);
					if (xlT.getVisibility() == View.GONE) {
						ivXl.setVisibility(View.VISIBLE);

					}
				}
			}
		});

		listAdapter.setOnItemHeadLongClickListener(new AbstractChattingListAdapter.OnItemHeadLongClickListener()
		{
			@Override
			public void onClick(int position)
			{
				// 输入框添加内容
				txtMsg.setText(friendRee.getNickname());
			}
		});

		HttpUtil.updateConversation(friendUIDForInit, 0,
				new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String data) {
					}
		});

	}
	/**
	 * Loads one page from the server relative to an anchor fingerprint. Type 1 loads around a
	 * message to highlight. Type 2 is the first screen (empty fingerprint) or older history. Type
	 * 3 loads newer rows after the window was trimmed. Only one request runs at a time: isLoaded
	 * is cleared here and restored in onFinish, and calls made in between are dropped, not queued.
	 */
	private void loadData(String fingerPrintOfProtocal,int type) {
		if (!isLoaded) {
			return;
		}
		isLoaded = false;

		// 首屏（无位点的type 1、2）使用60条的页大小，其余使用40条。
		int PAGE_SIZE_LOAD_CODE = resolveChatPageSize(fingerPrintOfProtocal, type);

		// Paging newer rows (type 3) runs without the loading spinner.
		if (type != 3) {
			avi.setVisibility(View.VISIBLE);
			avi.show();
		}
		HttpUtil.cloudMessagesGetPage(1, PAGE_SIZE_LOAD_CODE, friendRee.getUser_uid(), u.getUser_uid(),
				0, fingerPrintOfProtocal, type, Tag, new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String data) {
						CloudMessage cloudMessage = new Gson().fromJson(data, CloudMessage.class);
						List<Message> msgDataList = new ArrayList<>();
						List<Message> pageMessages = cloudMessage != null && cloudMessage.getRecords() != null
								? cloudMessage.getRecords() : new ArrayList<>();
						for (Message message : pageMessages) {
							String deleteMsg = message.getDeleteMsg();
							// A message whose deleteMsg contains the current user's uid is hidden
							// for this user only.
							if (deleteMsg != null && deleteMsg.contains(FriendChattingActivity.this.u.getUser_uid())) {
								continue;
							}
							if (!StringUtils.isEmpty(message.getFriendRemark())) {
								message.setSenderDisplayName(message.getFriendRemark());
							}
							msgDataList.add(message);
						}
						int dataSize = msgDataList.size();
						int total = cloudMessage == null ? 0 : cloudMessage.getTotal();
						// 类型3：向下加载较新消息，同时合入离开底部期间暂存的新消息
						if (type == 3) {
							// Messages parked while the user was away from the bottom join this
							// page before dedupe and sorting, so they land in time order.
							msgDataList.addAll(drainPendingNewerMessagesWhileAway());
						}
						// 首屏加载（无位点）时，补回本地最近发出、云端可能尚未返回的消息
						boolean appendReloadReserve = type == 2 && StringUtils.isEmpty(fingerPrintOfProtocal);
						if (appendReloadReserve && (total > 0 || dataSize != 0)) {
							appendUniqueMessages(msgDataList, snapshotRecentLocalTail(listAdapter.getChattingDatas()));
							appendUniqueMessages(msgDataList, snapshotRecentLocalTailFromProvider());
						}
						// On the first screen the window is about to be replaced, so only
						// duplicates inside the incoming list are removed. For the other loads,
						// rows already in the window are filtered out as well.
						List<Message> filteredData = filterDuplicateMessages(msgDataList, !appendReloadReserve);

						switch (type) {
							case 1:
								// 1 = 定位到某条消息时的加载
								if (dataSize < PAGE_SIZE_LOAD_CODE) {
									hasMoreHistory = false;
								}
								if (!filteredData.isEmpty()) {
									// 插入到当前窗口开头，并保持原首条的位置
									List<Message> dataList = listAdapter.getChattingDatas().getDataList();
									// The key of the current first row is taken before inserting
									// so the list can be scrolled back to it afterwards. If that
									// row was removed by dedupe or trimming, the selection falls
									// back to the number of inserted rows, capped at the last
									// index. Example: 40 rows inserted and the anchor is gone, so
									// the list shows position 40.
									String firstKey = dataList.isEmpty() ? "" : messageKey(dataList.get(0));
									dataList.addAll(0, filteredData);
									normalizeChatWindowOrderAndTime();
									trimChatWindowAfterAppendTop();
									recomputeChatWindowTopTimes(dataList);
									listAdapter.notifyDataSetChangedForStructuralChange();
									int firstIndex = findMessageIndexByKey(dataList, firstKey);
									listView.setSelection(firstIndex < 0
											? Math.min(filteredData.size(), dataList.size() - 1) : firstIndex);
								}
								break;
							case 2:
								// 2 = 首屏加载或向上加载历史
								if (dataSize < PAGE_SIZE_LOAD_CODE) {
									hasMoreHistory = false;
								}
								List<Message> defListData = listAdapter.getChattingDatas().getDataList();
								if (StringUtils.isEmpty(fingerPrintOfProtocal)) {
									// 首屏：整窗替换
									defListData.clear();
									defListData.addAll(filteredData);
									normalizeChatWindowOrderAndTime();
									// This is recomputed from this page alone, so a reload starts
									// with fresh paging state. Parked messages and deferred
									// refreshes are discarded because the window now mirrors the
									// server.
									hasMoreHistory = dataSize >= PAGE_SIZE_LOAD_CODE;
									hasTrimmedNewerMessages = false;
									pendingNewerMessagesWhileAway.clear();
									pendingChatRefreshWhenScrollBottom = false;
									listAdapter.notifyDataSetChangedForStructuralChange();
									// Scrolling and unhiding are posted so they run after the
									// adapter change. initToFriend keeps the list invisible until
									// this point.
									listView.post(() -> {
										if (listAdapter != null) {
											listAdapter.showLastItem();
										}
										listView.setVisibility(View.VISIBLE);
									});
								} else {
									if (!filteredData.isEmpty()) {
										// 在数据集开头插入加载的历史
										String firstVisibleFingerprint = defListData.isEmpty()
												? "" : messageKey(defListData.get(0));
										defListData.addAll(0, filteredData);
										normalizeChatWindowOrderAndTime();
										trimChatWindowAfterAppendTop();
										recomputeChatWindowTopTimes(defListData);
										// 通知列表更新数据集，并保持滚动位置
										listAdapter.notifyDataSetChangedForStructuralChange();
										int preservedIndex = findMessageIndexByKey(defListData, firstVisibleFingerprint);
										listView.setSelection(preservedIndex < 0
												? Math.min(filteredData.size(), defListData.size() - 1) : preservedIndex);
									}
								}
								break;
							case 3:
								// 3 = 滚到底部加载较新消息
								if (dataSize < PAGE_SIZE_LOAD_CODE) {
									hasTrimmedNewerMessages = false;
								}
								if (!filteredData.isEmpty()) {
									List<Message> defListData2 = listAdapter.getChattingDatas().getDataList();
									defListData2.addAll(filteredData);
									normalizeChatWindowOrderAndTime();
									// Passing true makes the trim drop the oldest rows, since the
									// user is at the bottom.
									trimChatWindowAfterAppendBottom(true);
									recomputeChatWindowTopTimes(defListData2);
									listAdapter.notifyDataSetChangedForStructuralChange();
									listView.post(() -> {
										if (listAdapter != null) {
											listAdapter.showLastItem();
										}
									});
								}
								break;
						}
						avi.setVisibility(View.GONE);
						avi.hide();
						if (type == 1) {
							// 定位加载完成后高亮目标消息
							doHighlightOnceMessage(listView, listAdapter.getChattingDatas().getDataList());
						}
					}

					@Override
					public void onError(int code, String msg) {
						avi.setVisibility(View.GONE);
						avi.hide();
						// 首屏加载失败时仍显示当前窗口内容
						if (type == 2 && StringUtils.isEmpty(fingerPrintOfProtocal)) {
							listView.setVisibility(View.VISIBLE);
							if (listAdapter != null) {
								listAdapter.notifyDataSetChangedForStructuralChange();
								listAdapter.showLastItem();
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						isLoaded = true;
					}
				});

	}

	/**
	 * Only an anchor-less type 1 or 2 load gets the first-screen size. Example: ("", 2) gives 60,
	 * ("abc", 2) gives 40, and type 3 always gives 40.
	 */
	private int resolveChatPageSize(String fingerPrintOfProtocal, int type) {
		// 只有无位点的type 1、2（首屏）使用首屏页大小
		if (type != 1 && type != 2) {
			return CHAT_MORE_PAGE_SIZE;
		}
		return StringUtils.isEmpty(fingerPrintOfProtocal) ? CHAT_FIRST_PAGE_SIZE : CHAT_MORE_PAGE_SIZE;
	}

	private boolean hasChatWindowMessages() {
		return listAdapter != null
				&& listAdapter.getChattingDatas() != null
				&& listAdapter.getChattingDatas().getDataList() != null
				&& !listAdapter.getChattingDatas().getDataList().isEmpty();
	}

	/**
	 * Picks outgoing messages from the last ten minutes off the end of a list, so a first-screen
	 * reload keeps messages the server has not returned yet. Only the last 40 rows are scanned and
	 * at most 12 are kept. A duplicate key is taken once. A null or empty source gives an empty
	 * list.
	 */
	private List<Message> snapshotRecentLocalTail(ArrayListObservable<Message> source) {
		if (source == null || source.getDataList() == null || source.getDataList().isEmpty()) {
			return new ArrayList<>();
		}
		List<Message> dataList = source.getDataList();
		long minTime = System.currentTimeMillis() - PENDING_LOCAL_TAIL_MAX_AGE_MS;
		int scanStart = Math.max(0, dataList.size() - PENDING_LOCAL_TAIL_SCAN_LIMIT);
		Set<String> selectedKeys = new HashSet<>();
		List<Message> selected = new ArrayList<>();
		for (int i = dataList.size() - 1; i >= scanStart && selected.size() < PENDING_LOCAL_TAIL_KEEP_LIMIT; i--) {
			Message message = dataList.get(i);
			if (!shouldKeepLocalTailMessage(message, minTime)) {
				continue;
			}
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key) && selectedKeys.contains(key)) {
				continue;
			}
			// Inserting at the front while walking backwards keeps the result in the source's
			// order.
			selected.add(0, message);
			if (!StringUtils.isEmpty(key)) {
				selectedKeys.add(key);
			}
		}
		return selected;
	}

	/**
	 * Collects recent outgoing messages held by the message provider, from its stored list and its
	 * recent outgoing list. They are deduplicated, then sorted by normalized time. The result is
	 * empty when the friend or the provider is missing.
	 */
	private List<Message> snapshotRecentLocalTailFromProvider() {
		List<Message> result = new ArrayList<>();
		if (friendRee == null || imc() == null || imc().getMessagesProvider() == null) {
			return result;
		}
		MessagesProvider provider = imc().getMessagesProvider();
		String peerId = friendRee.getUser_uid();
		appendUniqueMessages(result, snapshotRecentLocalTail(provider.peekMessages(peerId)));
		appendUniqueMessages(result, provider.peekRecentOutgoingMessages(peerId,
				System.currentTimeMillis() - PENDING_LOCAL_TAIL_MAX_AGE_MS,
				PENDING_LOCAL_TAIL_KEEP_LIMIT));
		Collections.sort(result, (left, right) -> Long.compare(normalizedMessageTime(left), normalizedMessageTime(right)));
		return result;
	}

	/**
	 * Appends only source messages whose key is non-empty and not already in target. Unlike
	 * filterDuplicateMessages, keyless messages are skipped here. Source order is kept.
	 */
	private void appendUniqueMessages(List<Message> target, List<Message> source) {
		if (target == null || source == null || source.isEmpty()) {
			return;
		}
		Set<String> keys = new HashSet<>();
		for (Message message : target) {
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key)) {
				keys.add(key);
			}
		}
		for (Message message : source) {
			String key = messageKey(message);
			if (StringUtils.isEmpty(key) || keys.contains(key)) {
				continue;
			}
			target.add(message);
			keys.add(key);
		}
	}

	/**
	 * A row is kept only if it is non-null, outgoing, no older than minTime and has a non-empty
	 * key.
	 */
	private boolean shouldKeepLocalTailMessage(Message message, long minTime) {
		if (message == null) {
			return false;
		}
		long messageTime = normalizedMessageTime(message);
		return message.isOutgoing()
				&& messageTime >= minTime
				&& !StringUtils.isEmpty(messageKey(message));
	}

	/**
	 * Converts a message date to milliseconds. A positive value below 10,000,000,000 is taken as
	 * seconds and multiplied by 1000, so 1,600,000,000 becomes 1,600,000,000,000. Larger values
	 * pass through as milliseconds, and zero or negative dates come back unchanged. Every sort and
	 * time-gap check in this window goes through here, so seconds and milliseconds can be mixed in
	 * one list.
	 */
	private long normalizedMessageTime(Message message) {
		if (message == null) {
			return 0;
		}
		long time = message.getDate();
		// 秒级时间戳换算为毫秒
		return time > 0 && time < 10000000000L ? time * 1000L : time;
	}

	/**
	 * The order of steps matters. Duplicates are removed before sorting, so the kept copy is the
	 * one nearest the end. Rows are then sorted by normalized time and the time headers are
	 * recomputed. Collections.sort is stable, so rows with equal times keep their relative order.
	 */
	private void normalizeChatWindowOrderAndTime() {
		if (listAdapter == null || listAdapter.getChattingDatas() == null || listAdapter.getChattingDatas().getDataList() == null) {
			return;
		}
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (dataList.isEmpty()) {
			return;
		}
		removeDuplicateMessagesInWindow(dataList);
		Collections.sort(dataList, (left, right) -> Long.compare(normalizedMessageTime(left), normalizedMessageTime(right)));
		recomputeChatWindowTopTimes(dataList);
	}

	/**
	 * The list is walked from the end, so for each key the copy nearest the end stays and earlier
	 * copies are removed. Null entries are dropped. Messages with an empty key are never treated
	 * as duplicates.
	 */
	private void removeDuplicateMessagesInWindow(List<Message> dataList) {
		Set<String> keys = new HashSet<>();
		for (int i = dataList.size() - 1; i >= 0; i--) {
			Message message = dataList.get(i);
			if (message == null) {
				dataList.remove(i);
				continue;
			}
			String key = messageKey(message);
			if (StringUtils.isEmpty(key)) {
				continue;
			}
			if (keys.contains(key)) {
				dataList.remove(i);
			} else {
				keys.add(key);
			}
		}
	}

	/**
	 * This applies the same rule to one key: the last occurrence of the target's key stays and
	 * earlier ones are removed. Nulls met during the walk are removed too. It does nothing when
	 * the target has no key.
	 */
	private void removeDuplicateMessageInWindow(List<Message> dataList, Message target) {
		if (dataList == null || dataList.isEmpty() || target == null) {
			return;
		}
		String key = messageKey(target);
		if (StringUtils.isEmpty(key)) {
			return;
		}
		boolean kept = false;
		for (int i = dataList.size() - 1; i >= 0; i--) {
			Message message = dataList.get(i);
			if (message == null) {
				dataList.remove(i);
				continue;
			}
			if (!key.equals(messageKey(message))) {
				continue;
			}
			if (kept) {
				dataList.remove(i);
			} else {
				kept = true;
			}
		}
	}

	/**
	 * Sets the time-header flag on each row. The first row always shows it, and a later row shows
	 * it only when more than two minutes (120,000 ms) have passed since the previous non-null row.
	 * Example: rows at 0 ms and 120,000 ms share one header, while a row at 120,001 ms gets its
	 * own. This must run after sorting because it compares neighbours.
	 */
	private void recomputeChatWindowTopTimes(List<Message> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		Message previous = null;
		long previousTime = 0;
		for (Message current : dataList) {
			if (current == null) {
				continue;
			}
			long currentTime = normalizedMessageTime(current);
			current.setShowTopTime(previous == null || currentTime - previousTime > 2 * 60 * 1000L);
			previous = current;
			previousTime = currentTime;
		}
	}

	/**
	 * A cheaper form for a single append: only the last row's flag is recomputed, against the
	 * nearest earlier non-null row. Other rows keep their flags.
	 */
	private void recomputeTailTopTime(List<Message> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		Message current = dataList.get(dataList.size() - 1);
		if (current == null) {
			return;
		}
		int previousIndex = dataList.size() - 2;
		Message previous = null;
		while (previousIndex >= 0) {
			if (dataList.get(previousIndex) != null) {
				previous = dataList.get(previousIndex);
				break;
			}
			previousIndex--;
		}
		long currentTime = normalizedMessageTime(current);
		long previousTime = previous == null ? 0 : normalizedMessageTime(previous);
		current.setShowTopTime(previous == null || currentTime - previousTime > 2 * 60 * 1000L);
	}

	/**
	 * Returns the first index whose key matches, or -1 when there is no match or the key is empty.
	 */
	private int findMessageIndexByKey(List<Message> dataList, String key) {
		if (dataList == null || StringUtils.isEmpty(key)) {
			return -1;
		}
		for (int i = 0; i < dataList.size(); i++) {
			if (key.equals(messageKey(dataList.get(i)))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Keyless messages always pass. Others pass once, and with includeWindow only if they are not
	 * already in the window. Incoming order is kept.
	 */
	private List<Message> filterDuplicateMessages(List<Message> incoming, boolean includeWindow) {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		Set<String> keys = new HashSet<>();
		if (includeWindow) {
			for (Message message : dataList) {
				String key = messageKey(message);
				if (!StringUtils.isEmpty(key)) {
					keys.add(key);
				}
			}
		}
		List<Message> result = new ArrayList<>();
		for (Message message : incoming) {
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key) && keys.contains(key)) {
				continue;
			}
			result.add(message);
			if (!StringUtils.isEmpty(key)) {
				keys.add(key);
			}
		}
		return result;
	}

	/**
	 * This is the identity used by every dedupe in this window. It prefers the protocol
	 * fingerprint, then the parent fingerprint. Failing both, it builds a composite from sender,
	 * date, type, direction and the hash of toString(). A null message gives the empty string,
	 * which callers treat as having no key.
	 */
	private String messageKey(Message message) {
		if (message == null) {
			return "";
		}
		String fingerPrint = message.getFingerPrintOfProtocal();
		if (!StringUtils.isEmpty(fingerPrint)) {
			return fingerPrint;
		}
		String parentFingerPrint = message.getFingerPrintOfParent();
		if (!StringUtils.isEmpty(parentFingerPrint)) {
			return parentFingerPrint;
		}
		return message.getSenderId() + "_" + message.getDate() + "_" + message.getMsgType()
				+ "_" + message.isOutgoing() + "_" + message.toString().hashCode();
	}

	/**
	 * Parks a message that arrived while the list was away from the bottom, skipping one whose key
	 * is already parked. Keyless messages are always added.
	 */
	private void addPendingNewerMessageWhileAway(Message message) {
		if (message == null) {
			return;
		}
		String key = messageKey(message);
		if (!StringUtils.isEmpty(key)) {
			for (Message pending : pendingNewerMessagesWhileAway) {
				if (key.equals(messageKey(pending))) {
					return;
				}
			}
		}
		pendingNewerMessagesWhileAway.add(message);
	}

	/**
	 * Returns a copy and empties the store, so each parked message joins only one load.
	 */
	private List<Message> drainPendingNewerMessagesWhileAway() {
		if (pendingNewerMessagesWhileAway.isEmpty()) {
			return new ArrayList<>();
		}
		List<Message> result = new ArrayList<>(pendingNewerMessagesWhileAway);
		pendingNewerMessagesWhileAway.clear();
		return result;
	}

	/**
	 * Removes only the newest occurrence, matched by key or by being the same object; the search
	 * starts at the end and stops at the first match.
	 */
	private void removeMessageFromChatWindow(Message target) {
		if (target == null || listAdapter == null || listAdapter.getChattingDatas() == null) {
			return;
		}
		String targetKey = messageKey(target);
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		for (int i = dataList.size() - 1; i >= 0; i--) {
			Message message = dataList.get(i);
			if ((!StringUtils.isEmpty(targetKey) && targetKey.equals(messageKey(message))) || message == target) {
				dataList.remove(i);
				return;
			}
		}
	}

	/**
	 * After history is prepended, the window is cut back to CHAT_MAX_WINDOW_SIZE from the newest
	 * end, which keeps the rows just loaded at the top. Each removal sets hasTrimmedNewerMessages,
	 * so the scroll listener pages forward when the bottom is reached. Example: 200 rows plus 40
	 * prepended makes 240, so the 20 newest are dropped.
	 */
	private void trimChatWindowAfterAppendTop() {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		while (dataList.size() > CHAT_MAX_WINDOW_SIZE) {
			dataList.remove(dataList.size() - 1);
			hasTrimmedNewerMessages = true;
		}
	}

	private void trimChatWindowAfterAppendBottom() {
		trimChatWindowAfterAppendBottom(false);
	}

	/**
	 * Enforces CHAT_MAX_WINDOW_SIZE after rows were appended at the end. If the user is reading
	 * older rows (not forced and the last row not visible), the newest rows are cut so the rows on
	 * screen do not shift. hasTrimmedNewerMessages then makes reaching the bottom page forward
	 * with type 3. Otherwise the oldest rows are cut and hasMoreHistory is set again so the top
	 * can reload them. Example: 225 rows at the bottom means the first 5 are removed.
	 */
	private void trimChatWindowAfterAppendBottom(boolean userScrolledToBottom) {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (!userScrolledToBottom && listAdapter != null && !listAdapter.isLastItemVisible()) {
			while (dataList.size() > CHAT_MAX_WINDOW_SIZE) {
				dataList.remove(dataList.size() - 1);
				hasTrimmedNewerMessages = true;
			}
			return;
		}
		while (dataList.size() > CHAT_MAX_WINDOW_SIZE) {
			dataList.remove(0);
			hasMoreHistory = true;
		}
	}

	@Override
	protected void initListeners()
	{
		View.OnClickListener listenerForGotoChatInfo = arg0 -> gotoChatInfoActivity(self(), friendUIDForInit, viewNickName.getText().toString());
		viewLiveStatus.setOnClickListener(listenerForGotoChatInfo);
		viewNickName.setOnClickListener(listenerForGotoChatInfo);

		btnSeeMore.setOnClickListener(listenerForGotoChatInfo);

		b_shots_ll.setOnClickListener(v -> {
			startActivity(IntentFactory.createPreviewAndSendActivityIntent(FriendChattingActivity.this, 0, SPUtils.getInstance().getString("screen_shots", "No_Shots"), friendUIDForInit, Const.CHAT_TYPE_FREIDN$CHAT));
		});

		// 发送按钮的事件处理
		this.btnSend.setOnClickListener(v -> doSendTextMessage());

		btnCloseReply.setOnClickListener(v -> {

			llReplay.setVisibility(View.GONE);
			btnSendVoice.setVisibility(View.VISIBLE);
			llReplay.setVisibility(View.GONE);
			isReply = false;
			txtMsg.setHint("请输入消息");
		});

		btnBackToFriends.setOnClickListener(v -> finish());
		btnSendVoice.setOnClickListener(v -> {
			PermissionManager.requestPermission_RECORD_AUDIO(self(),
					(observable, o) -> {
						btnSendVoice.setVisibility(View.GONE);
						record_btn.setVisibility(View.VISIBLE);
						txtMsg.setVisibility(View.GONE);
						llTxt.setVisibility(View.GONE);
						btnKey.setVisibility(View.VISIBLE);
						listAdapter.showLastItem();
					}, null);

		});

		btnKey.setOnClickListener(v -> {
			btnSendVoice.setVisibility(View.VISIBLE);
			record_btn.setVisibility(View.GONE);
			txtMsg.setVisibility(View.VISIBLE);
			llTxt.setVisibility(View.VISIBLE);
			btnKey.setVisibility(View.GONE);

		});
		record_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//语音录制开始
						mLastY = (int) arg1.getY();
						if (sendVoiceDialog == null) {
							sendVoiceDialog = new SendVoiceDialog(FriendChattingActivity.this, friendUIDForInit,
									Const.CHAT_TYPE_FREIDN$CHAT);
						}
						sendVoiceDialog.show();
						record_btn.setText("松开发送");
						break;
					case MotionEvent.ACTION_MOVE://手指滑动时更新取消发送的提示
						// Dragging above the press point by more than the threshold switches the
						// hint to release-to-cancel.
						if (upMove((int) arg1.getY())) {
							sendVoiceDialog.setTip("松开手指,取消发送");
						} else {
							sendVoiceDialog.setTip("手指上滑,取消发送");
						}
						break;
					case MotionEvent.ACTION_UP://松开手指，发送录音
						if (!upMove((int) arg1.getY())) {
							mLastY = 0;
							// 录音结束
							sendVoiceDialog.send();
						} else {
							sendVoiceDialog.dismiss();
						}
						record_btn.setText("按住说话");
						break;
					case MotionEvent.ACTION_CANCEL:
						mLastY = 0;
						if (sendVoiceDialog != null) {
							sendVoiceDialog.dismiss();
						}
						record_btn.setText("按住说话");
						break;
				}
				// The event is not consumed, which leaves the button's own touch handling in
				// place.
				return false;
			}
		});
		btn_clean_msg.setOnClickListener(v -> {

			// The server is asked to delete all selected fingerprints in one call. The local
			// deletion and the end of multi-select follow only after the server reports success.
			List<String> finger_list = new ArrayList<>();
			if (selectedList != null && selectedList.size() > 0) {
				for (Message message : selectedList) {
					finger_list.add(message.getFingerPrintOfProtocal());
				}
			} else {
				ToastUtils.showShort("请选择消息");
				return;
			}
			HttpUtil.deleteMsg(u.getUser_uid(), OtherUtil.strListToString(finger_list), Tag, new HttpCallback() {
				@Override
				public void onSuccess(int code, String msg, String data) {
					for (String fp : finger_list) {
						doMessageDeleteImpl(0, fp, toId);
					}
					btn_clean_msg.setVisibility(View.GONE);
					btnTransmit.setVisibility(View.GONE);
					rlBottom.setVisibility(View.VISIBLE);
					isMulti = false;
					listAdapter.notifyDataSetChanged();
					selectedList.clear();

				}

				@Override
				public void onError(int code, String msg) {
					ToastUtils.showShort("删除失败，请稍后再试");
				}

			});
		});

		btnTransmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Index 0 forwards one by one (transmitType 0). Index 1 forwards them merged
				// (transmitType 11) together with the friend's name. Multi-select ends before the
				// forward screen opens.
				BottomMenu.show(new String[]{"逐条转发", "合并转发"}, new OnMenuItemClickListener<BottomMenu>() {
					@Override
					public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
						if (index == 0) {
							isMulti = false;
							listAdapter.notifyDataSetChanged();
							Intent intent = new Intent(FriendChattingActivity.this, MessageForwardMember2Activity.class);
							intent.putExtra("transmitList", (Serializable) selectedList);
							intent.putExtra("transmitType", 0);
							startActivity(intent);
						} else {
							//合并转发
							isMulti = false;
							listAdapter.notifyDataSetChanged();
							Intent intent = new Intent(FriendChattingActivity.this, MessageForwardMember2Activity.class);
							intent.putExtra("transmitList", (Serializable) selectedList);
							intent.putExtra("transmitType", 11);
							intent.putExtra("friend_name", friendRee.getNickname());
							startActivity(intent);
						}
						return false;
					}
				});


			}
		});
		btnClean.setOnClickListener(v -> {
			// The friend is re-read from the roster before deciding. A user whose userVip is 0 is
			// sent to the VIP screen instead of revoking.
			RosterElementEntityNew latestFriend = MyApplication.getInstance(FriendChattingActivity.this).getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
			if (latestFriend == null) {
				ToastUtils.showShort("不是好友关系，无法发送消息");
			} else {
				friendRee = latestFriend;
				MessageDialog.show("双向撤回", "聊天记录一键双向撤回，同时删除你和对方设备上的聊天记录，撤回数据多次覆盖删除，不可找回。", "确定", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
					@Override
					public boolean onClick(MessageDialog dialog, View v) {
						if (u.getUserVip() != 0) {
							delReCall();
						} else {
							startActivity(new Intent(FriendChattingActivity.this, Vip2Activity.class));
						}

						return false;
					}
				});
			}
		});

		// 其它UI组件注册事件
		initChatFunctionsLisnter();

		// 列表注册该注册的事件
		super.initListViewListenersImpl(this, listView, listAdapter);
	}

	/**
	 * 列表及适配器初始化.
	 *
	 */
	private void initListViewAndAdapter() {
		// 初始化ListView使用到的数据集
		if (chattingDatas == null) {
			chattingDatas = new ArrayListObservable<>();
		}

		// 初始化“xxx条未读”气泡
		unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this, R.id.chatting_list_view_unreadBallonBtn,ivXl) {
			@Override
			protected void fireOnClickBallon() {
				// 点击气泡立即滚动到最底部，以便查看最新的消息内容
				if (listAdapter != null) {
					listAdapter.showLastItem();
				}
			}
		};
		// The down arrow scrolls to the newest row and hides itself.
		ivXl.setOnClickListener(v -> {
			if (listAdapter != null) {
				listAdapter.showLastItem();
				ivXl.setVisibility(View.GONE);
			}
		});

		// 初始化 列表
		listAdapter = new FriendChattingListAdapter(this, listView, friendUIDForInit);
		listView.setAdapter(listAdapter);
	}

	/**
	 * faceBoardView有关的UI及事件监听器初始化.
	 *
	 */
	private void initFaceUI() {
		btnOpenFace = (Button) findViewById(R.id.chatting_list_view_openFaceBtn);

		// 将输入框注册到表情面板，以便插入、删除表情
		faceBoardView = (FaceBoardView) findViewById(R.id.i_faceboard);
		faceBoardView.setInputEt(txtMsg);


		// 表情面板相关按钮的事件监听
		super.initFaceListenersImpl(this, faceBoardView, txtMsg);
		// 表情面板打开、收起事件监听，打开时先收起“更多功能”面板
		faceBoardView.setOnToolBoxListener(new FaceBoardView.OnToolBoxListener()
		{
			@Override
			public void onShowFace() {
				// 打开表情面板后提前关闭moreUIWrapper
				moreUIWrapper.hide();

				listAdapter.showLastItem();
				btnOpenFace.setBackgroundResource(R.mipmap.chat_key_btn);

			}

			@Override
			public void onHideFace() {
				listAdapter.showLastItem();
				btnOpenFace.setBackgroundResource(R.mipmap.temp_chat_sendimg_btn);
			}
		});
		// “表情按钮”点击监听
		btnOpenFace.setOnClickListener(this.faceBoardView.getFunctionBtnListener(1));
	}

	/**
	 * 更多功能面板初始化（图片、视频、通话、礼物、文件、位置、红包等）.
	 *
	 */
	private void initChatFunctionsUI() {
		moreUIWrapper = new MoreUIWrapperX(this, layoutbottomContent) {
			@Override
			protected void fireChatFunctionsAction(int actionID) {
				switch (actionID) {
					case 1:
						// 一次最多选择的图片数量
						chooseImageAndVideo(INT_MAXSIZE_IMG, true, true, true);
						hide();
						break;
					case 2:
						BaseActivity.chooseVideo(FriendChattingActivity.this);
						hide();
						break;
					case 3:
						if (MyApplication.getInstance2().isInP2PVideo()) {
							ToastUtils.showShort("正在通话中，无法拨打");
							return;
						}
						if (!PermissionUtils.checkPermission(FriendChattingActivity.this)) {
							PermissionUtils.requestPermission(FriendChattingActivity.this, granted -> {
								if (!granted) {
									ToastUtils.showLong("请打开悬浮窗权限");
								}
							});
							return;
						}
						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this, (observable, id) -> {
							JSONObject channelInfo = new JSONObject();
							channelInfo.put("room", FriendChattingActivity.this.u.getUser_uid() + "-" + friendUIDForInit);
							JSONObject identity = new JSONObject();
							identity.put("userId", FriendChattingActivity.this.u.getUser_uid());
							identity.put("userName", FriendChattingActivity.this.u.getNickname());
							channelInfo.put("identity", identity.toJSONString());
							IMCallUtil.toCallP2P(FriendChattingActivity.this, 1, friendUIDForInit, friendRee.getNickname(), UUID.randomUUID().toString(), "");
						}, null);

						hide();
						break;
					case 4:
						if (MyApplication.getInstance2().isInP2PVideo()) {
							ToastUtils.showShort("正在通话中，无法拨打");
							return;
						}
						if (!PermissionUtils.checkPermission(FriendChattingActivity.this)) {
							PermissionUtils.requestPermission(FriendChattingActivity.this, granted -> {
								if (!granted) {
									ToastUtils.showLong("请打开悬浮窗权限");
								}
							});
							return;
						}

						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this, (observable, id) -> {
							JSONObject channelInfo = new JSONObject();
							channelInfo.put("room", FriendChattingActivity.this.u.getUser_uid() + "-" + friendUIDForInit);
							JSONObject identity = new JSONObject();
							identity.put("userId", FriendChattingActivity.this.u.getUser_uid());
							identity.put("userName", FriendChattingActivity.this.u.getNickname());
							channelInfo.put("identity", identity.toJSONString());
							IMCallUtil.toCallP2P(FriendChattingActivity.this, 0, friendUIDForInit, friendRee.getNickname(), UUID.randomUUID().toString(), "");
						}, null);

						hide();
						break;
					case 5:
						doShowGiftsToolsPopupWindow();
						hide();
						break;
					case 6:
						SendFileHelper.openFileChooser(FriendChattingActivity.this);
						hide();
						break;
					case 7:
						//----------------[发送短视频]------------------
						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this, (observable, id1) -> {
							ActivityCompat.startActivityForResult(FriendChattingActivity.this.self(), IntentFactory.createShortVideoRecordActivityIntent(FriendChattingActivity.this), 1006, null);
						}, null);
						hide();
						break;
					case 8:
						Intent intentUserChoose = IntentFactory.createUserChooseActivityIntent(FriendChattingActivity.this, 0, Const.CHAT_TYPE_FREIDN$CHAT, friendUIDForInit);
						ActivityCompat.startActivityForResult(FriendChattingActivity.this.self(), intentUserChoose, 1011, null);
						hide();
						break;
					case 9:
						//----------------[发送位置]------------------
						Intent intentGetLocation = IntentFactory.createGetLocationActivityIntent(FriendChattingActivity.this);
						ActivityCompat.startActivityForResult(FriendChattingActivity.this.self(), intentGetLocation, 1013, null);
						hide();
						break;
					case 10: {
						Intent intent = new Intent(FriendChattingActivity.this, SendRedPacketActivity.class);
						intent.putExtra("destUid", friendUIDForInit);
						FriendChattingActivity.this.startActivity(intent);
						hide();
					}

					break;
					case 11: {
						Intent intent = new Intent(FriendChattingActivity.this, BubbleActivity.class);
						FriendChattingActivity.this.startActivity(intent);
						hide();
					}
					break;
					case 12:
					{
						FriendChattingActivity.this.startActivity(new Intent(getContext(), TransferMoneyActivity.class).putExtra("friendUID", friendUIDForInit));
						hide();
					}

					break;
					case 13: {
						Intent intent = new Intent(getContext(), MineCollectActivity.class);
						FriendChattingActivity.this.startActivity(intent);
						hide();
					}
					break;
					case 14:
						FriendChattingActivity.this.startActivity(new Intent(getContext(), Vip2Activity.class));
						hide();
						break;
					default:
						break;
				}
			}
		};

	}

	/**
	 * “moreUIWrapper”及"+号“（”加“）两个按钮事件处理.
	 */
	private void initChatFunctionsLisnter() {
		// “+号”按钮点击监听
		btnOpenPlusFunctions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolKits.hideInputMethod(self(), txtMsg);
				faceBoardView.hideLayout();
				// Opening the panel waits 60 ms so the soft keyboard can close first. Closing it
				// returns focus and the keyboard to the input.
				if (!moreUIWrapper.isShowing()) {
					// 延迟一下再打开面板，等待输入法收起
					layoutbottomContent.postDelayed(this::switchBottomContent, 60L);
				} else {
					switchBottomContent();
					txtMsg.requestFocus();
					ToolKits.showInputMethod(self(), txtMsg);
				}

				shots();
			}

			private void switchBottomContent() {
				moreUIWrapper.auto();
				// 直接回到最底部
				listAdapter.showLastItem();
			}
		});

		txtMsg.setOnClickListener(v -> {
			// 定位到最后一条
			listAdapter.showLastItem();

			faceBoardView.hideLayout();
			moreUIWrapper.hide();
		});

		// 输入框获得、失去焦点监听
		txtMsg.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				faceBoardView.hideLayout();
				moreUIWrapper.hide();

				// Typing notices go out only when the user's entering setting is "1". Losing focus
				// always sends "0".
				if (u.getEntering().equals("1")) {
					SendUtils.sendEntering(FriendChattingActivity.this, friendRee.getUser_uid(), "1");
				}

			} else {
				SendUtils.sendEntering(FriendChattingActivity.this, friendRee.getUser_uid(), "0");
			}
		});

		// 监听输入框是否有内容，以切换“发送”、“更多功能”按钮
		txtMsg.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				autoSwitchSendAndPlusBtn();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				autoSwitchSendAndPlusBtn();
			}

			@Override
			public void afterTextChanged(Editable s) {
				autoSwitchSendAndPlusBtn();

				String msg = s.toString();
				if (msg.length() > 0) {
					if (FriendChattingActivity.this.u.getEntering().equals("1")) {
						SendUtils.sendEntering(FriendChattingActivity.this, friendRee.getUser_uid(), "1");
					}
				}
			}

			// 自动切换按钮：输入框没内容时用“更多功能”，有内容时用“发送”
			private void autoSwitchSendAndPlusBtn()
			{
				String msg = txtMsg.getText().toString();
				if(msg != null && msg.length() > 0) {
					btnSend.setVisibility(View.VISIBLE);
					btnOpenPlusFunctions.setVisibility(View.GONE);
				}
				else {
					btnSend.setVisibility(View.GONE);
					btnOpenPlusFunctions.setVisibility(View.VISIBLE);
				}
			}
		});

		// 拖动列表时关闭输入法和聊天底部面板
		listView.setOnTouchListener((v, event) -> {
			if (listAdapter != null) {
				int act = event.getActionMasked();
				// 只有按下或拖动时才算用户正在触摸列表
				listAdapter.setListUserTouching(act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_MOVE);
			}

			// Dragging the list closes the keyboard and both bottom panels. Returning false keeps
			// normal scrolling.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				ToolKits.hideInputMethod(FriendChattingActivity.this, txtMsg);
				moreUIWrapper.hide();
				faceBoardView.hideLayout();
			}

			return false;
		});
	}

	/*
	 * 注册好友备注修改的广播，以便及时刷新标题。
	 */
	@Override
	protected void initBroadCastReciever() {
		super.initBroadCastReciever();

		// 监听好友备注修改事件
		BroadcastToolKits.friendRemarkChanged_REGISTER(this, friendRemarkChangedBR = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String receivedFriendUid = intent.getStringExtra("friend_uid");  // 被修改的好友uid
				String receivedFriendNicknameWithRemark = intent.getStringExtra("friend_nickname_with_remark"); // 被修改的好友的带备注的昵称
				Log.i(TAG, "【好友备注更新】收到 (friendUid=" + receivedFriendUid + "，friendNicknameWithRemark=" + receivedFriendNicknameWithRemark + ") 已修改完成的广播通知！");

				// 当用户当前正在与该好友进行聊天时，要立即刷新标题
				if(receivedFriendUid != null && receivedFriendUid.equals(friendUIDForInit)){
					updateTitle(receivedFriendNicknameWithRemark);
					Log.i(TAG, "【好友备注更新】当前聊天界面标题更新成功！");
				}
			}
		});
	}

	private ObserverMain createFriendsLiveStatusChangeObs()
	{
		return new ObserverFactory.FriendLiveStatusChangeObs()
		{
			@Override
			protected void fireOnline(String name, String uid)
			{
				refreshLiveStatusUI(uid, true);
				Log.i(FriendChattingActivity.TAG, MessageFormat.format(FriendChattingActivity.this.$$(R.string.chat_friend_on_line), name));
			}

			@Override
			protected void fireOffline(String name, String uid)
			{
				refreshLiveStatusUI(uid, false);
				Log.d(FriendChattingActivity.TAG, MessageFormat.format(FriendChattingActivity.this.$$(R.string.chat_friend_off_line), name));
			}
		};
	}

    private ObserverMain createFileStatusChangedObserver() {
        return new ObserverMain() {
            @Override
            public void updateInMain(Observable o, Object arg) {
                notifyChatListDataSetChanged();
            }
        };
    }

	/**
	 * 实时语音聊天处理过程.
	 */
	private void doRealtimeVoiceChat()
	{
		RosterElementEntity friend = imc().getFriendsListProvider().getFriendInfoByUid2(friendUIDForInit);

		// 已在实时语音通话中时不能再发起
		if (this.realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking())
		{
			new AlertDialog.Builder(self()).setTitle(
					$$(R.string.general_faild))
					.setMessage($$(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
					.setPositiveButton($$(R.string.general_got_it), null).show();
		} else {
			if (friend != null && friend.isOnline()) {
				new VoiceCallOutDialog(self(), friendUIDForInit) {
					@Override
					protected void fireWhenFriendAccept() {
						// 对方接受呼叫后开始语音
						realTimeVoiceWrapper.start(true, friendUIDForInit, -1);
					}

					@Override
					protected void fireEndExtra() {

					}
				}.show();
			} else {
				WidgetUtils.showToast(self(), MessageFormat.format($$(R.string.general_lover_offline), String.valueOf(viewNickName.getText())), WidgetUtils.ToastType.WARN);
			}
		}
	}


	private void doRealtimeVideoChat()
	{
		// 已在实时语音通话中时不能再发起
		if (this.realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()) {
			new AlertDialog.Builder(self())
					.setTitle($$(R.string.general_faild))
					.setMessage($$(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
					.setPositiveButton($$(R.string.general_got_it), null) .show();
		} else {
			gotoRealtimeVideoChatCall(this, friendUIDForInit, String.valueOf(viewNickName.getText()));
		}
	}
	/**
	 * Typing-stopped is sent first. Reply fields and the input are cleared only in the success
	 * observer, so a failed send keeps them.
	 */
	private void doSendTextMessage() {
		SendUtils.sendEntering(this, friendRee.getUser_uid(),"0");
		if (isReply){
			ReplyBean replyBean = new ReplyBean();
			replyBean.setMsg(txtMsg.getText().toString());
			replyBean.setReply(strReply);
			replyBean.setReplyType(replyType);
			replyBean.setReplyName(replyName);
			replyBean.setReplyMsgId(replyMsgId);
			replyBean.setReplyUserId(replyUserId);
			sendPlainTextReplyMessageImpl(replyBean, new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					txtMsg.setText("");
					isReply = false;
					strReply ="";
					replyType =0;
					replyName = "";
					replyMsgId = "";
					replyUserId = "";
					txtMsg.setHint("请输入消息");
					llReplay.setVisibility(View.GONE);
					btnSendVoice.setVisibility(View.VISIBLE);
				}
			});
		}
		else {
			sendPlainTextMessageImpl((observable, o) -> {
				txtMsg.setText("");
			});
		}

	}

	/**
	 * The popup is built and loads its gifts only once; later calls just show it again.
	 */
	public void doShowGiftsToolsPopupWindow() {
		if (giftsToolsPopupWindow == null)
		{
			giftsToolsPopupWindow = new GiftsToolsPopupWindow(false,this, friendUIDForInit);
			giftsToolsPopupWindow.forParentResume();
			giftsToolsPopupWindow.loadGiftsData();
		}

		giftsToolsPopupWindow.showAtLocation(btnOpenPlusFunctions, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected void sendPlainTextMessageImpl(Observer sucessObs)
	{
		sendPlainTextMessageImpl(txtMsg.getText().toString(), sucessObs);
	}

	/**
	 * The text is posted to messages/messageCheck first, and the message is sent only from
	 * onSuccess of that check.
	 */
	public void sendPlainTextMessageImpl(final String message, final Observer sucessObs)
	{
		// 先提交内容检查，通过后再发送
		JSONObject jsonObject1 = new JSONObject();
		jsonObject1.put("type",1);
		jsonObject1.put("content",message);
		String aa = jsonObject1.toJSONString();
		((PostRequest) HttpClient.getInstance().post("messages/messageCheck", "TAG")
				.upJson(new Gson().toJson(new NewDataBean(aa)))).execute(new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				MessageHelper.sendPlainTextMessageAsync(FriendChattingActivity.this, friendUIDForInit, message, sucessObs);
			}
		});
	}

	public void sendPlainTextReplyMessageImpl(ReplyBean  replyBean, final Observer sucessObs)
	{
		MessageHelper.sendPlainTextReplyMessageAsync(FriendChattingActivity.this, friendUIDForInit, replyBean, sucessObs);
	}

	// 开始初始化
	private void initToFriend()
	{
		// There are two start paths. Normally the window starts from the local message list and
		// stays hidden until the first server page arrives. With a message to highlight, it starts
		// empty and loads around that fingerprint.
		RosterElementEntityNew friend = imc().getFriendsListProvider().getFriendInfoByUid2(friendUIDForInit);
		if (friend == null) {
			new AlertDialog.Builder(self()).setTitle($$(R.string.general_prompt))
					.setMessage(ToolKits.i18n(this, R.string.chat_has_been_not_lover_hint, friendUIDForInit))
					.setPositiveButton($$(R.string.general_got_it),
							// 不是好友时关闭聊天窗口
							(dialog, which) -> finish()).show();
		} else {
			updateTitle(friend.getNickNameWithRemark());
			refreshLiveStatusUI(friendUIDForInit, friend.isOnline());
			chattingDatasObserver = createChattingDatasObserver();
			if (StringUtils.isEmpty(highlightOnceMsgFingerprint)) {
				listView.setVisibility(View.INVISIBLE);
				chattingDatas = imc().getMessagesProvider().getMessagesWorldChat(this, friend.getUser_uid());
				for (Message message : chattingDatas.getDataList()) {
					// Read receipts are hidden when the friend's messageReadStatus is "1".
					message.setHideMessageRead(friend.getMessageReadStatus().equals("1") ? 1 : 0);
				}
				chattingDatas.addObserver(chattingDatasObserver);
				listAdapter.setListData(chattingDatas.getDataList());
				normalizeChatWindowOrderAndTime();
				loadData("", 2);
			} else {
				chattingDatas = new ArrayListObservable<>();
				chattingDatas.addObserver(chattingDatasObserver);
				listAdapter.setListData(chattingDatas.getDataList());
				listAdapter.notifyDataSetChanged();
				loadData(highlightOnceMsgFingerprint, 1);
			}
		}
	}

	// 聊天数据变化时刷新列表，并控制聊天窗口的长度
	private ObserverMain createChattingDatasObserver() { 
		// Runs on the main thread for every change to the chat data set. For appends, the new
		// message is deduplicated, the window trimmed and the tail time header fixed before any
		// refresh.
		return new ObserverMain()
		{
			@Override
			protected void updateInMain(Observable observable, Object data) {
				ArrayListObservable.UpdateDataToObserver updateData = null;
				Message message = null;
				if (data != null) {
					updateData = (ArrayListObservable.UpdateDataToObserver) data;
					if (updateData != null) {
						message = (Message) (updateData.getExtraData());

					}
				}


				boolean outgoing = message != null && message.isOutgoing();
				boolean appendEvent = updateData != null
						&& updateData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add;
				if (message != null) {
					// Any message carried by an update event is given send status 1 here.
					message.setSendStatus(1);
				}
				if (appendEvent && listAdapter != null && listAdapter.getChattingDatas() != null) {
					List<Message> dataList = listAdapter.getChattingDatas().getDataList();
					removeDuplicateMessageInWindow(dataList, message);
					// For an outgoing message or a visible last row, the trim removes the oldest
					// rows. Otherwise it removes the newest, which keeps the reader's position.
					trimChatWindowAfterAppendBottom(outgoing || listAdapter.isLastItemVisible());
					recomputeTailTopTime(dataList);
				}
				// An incoming append while reading older rows refreshes at once, without the
				// debounce. Another refresh is deferred until the list reaches the bottom, and
				// the unread bubble count grows.
				if (!outgoing && appendEvent && listAdapter != null && !listAdapter.isLastItemVisible()) {
					// 不在底部时收到新消息：立即刷新，并增加未读气泡数
					pendingChatRefreshWhenScrollBottom = true;
					if (unreadMessageBallonWrapper != null) {
						unreadMessageBallonWrapper.addUnreadCount(1);
					}
					listAdapter.notifyDataSetChangedForStructuralChange();
					return;
				}
				// The user's own appends refresh at once through the debounce. Other changes
				// refresh only while the last row is visible.
				if (appendEvent && outgoing) {
					notifyChatListDataSetChanged();
				} else {
					notifyChatListDataSetChangedForIncomingAppend();
				}
				if (data != null) {
					if (message != null && message.isOutgoing()) {
						if (listAdapter != null) {
							listAdapter.showLastItem();
						}
					} else {
						// 如果此时列表正在底部，则定位到最后一行
						if (listAdapter.isLastItemVisible()) {
							if (listAdapter != null) {
								listAdapter.showLastItem();
							}
						} else if (updateData != null && updateData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
							// 列表不在底部时，新增消息计入未读气泡
							if (unreadMessageBallonWrapper != null) {
								unreadMessageBallonWrapper.addUnreadCount(1);
							}
						}
					}
				}
			}
		};
	}


	private void updateTitle(String aName2display) {
		viewNickName.setText(aName2display);
		toName = aName2display;
	}

	private void deInitToFriend(String toid) {
		// 移除对该好友聊天数据集的观察者
		chattingDatas = imc().getMessagesProvider().getMessages(this, toid);
		if (chattingDatas != null) {
			if (chattingDatasObserver != null) {
				chattingDatas.removeObserver(chattingDatasObserver);

			}
		}

		RosterElementEntity.removeLiveStatusChangeObs(friendsLiveStatusChangeObs);
	}

	private void refreshLiveStatusUIAuto() {
		RosterElementEntity friend = imc().getFriendsListProvider().getFriendInfoByUid2(friendUIDForInit);
		if (friend != null) {
			refreshLiveStatusUI(friendUIDForInit, friend.isOnline());
		} else {
			refreshLiveStatusUI(friendUIDForInit, false);
		}
	}

	/**
	 * Updates for any uid other than this friend's are ignored.
	 */
	private void refreshLiveStatusUI(String uid, boolean online) {
		if (uid != null && uid.equals(friendUIDForInit)) {
			if (online) {
				viewLiveStatus.setText(R.string.chat_activity_livestatus_onlie_desc);
				WidgetUtils.setDrawLeft(self(), R.drawable.sns_friend_list_form_item_status_online_ico2, viewLiveStatus);
			} else {
				viewLiveStatus.setText(R.string.chat_activity_livestatus_offline_desc);
				WidgetUtils.setDrawLeft(self(), R.drawable.sns_friend_list_form_item_status_offline_ico2, viewLiveStatus);
			}
		}
	}

	/**
	 * Request code 1015 is matched in onActivityResult, where result 2002 closes this chat.
	 */
	public static void gotoChatInfoActivity(Activity ctx, String user_uid, String friendNickname) {
			ctx.startActivityForResult(IntentFactory.createChatInfoIntent(ctx, user_uid, friendNickname)
					, 1015);
	}

	public static void gotoRealtimeVideoChatCall(Activity ctx, String friendUid, String friendNickname) {
		RosterElementEntity friend = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUid);
		if (friend.isOnline()) {
			ctx.startActivity(IntentFactory.createVideoCallOutIntent(ctx, friendUid));
		} else {
			WidgetUtils.showToast(ctx, ToolKits.i18n(ctx, R.string.general_lover_offline, friendNickname), WidgetUtils.ToastType.WARN);
		}
	}

	@Override
	protected void notifyListDataSetChanged() {
		notifyChatListDataSetChanged();
	}

	/**
	 * Debounces refreshes. Each call cancels the pending one and posts again, so a burst of calls
	 * less than 80 ms apart yields one notifyDataSetChanged 80 ms after the last call.
	 */
	private void notifyChatListDataSetChanged() {
		if (listAdapter == null) {
			return;
		}
		// 合并短时间内的多次刷新
		if (pendingChatRefreshRunnable != null) {
			chatRefreshHandler.removeCallbacks(pendingChatRefreshRunnable);
		}
		pendingChatRefreshRunnable = () -> {
			pendingChatRefreshRunnable = null;
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		};
		chatRefreshHandler.postDelayed(pendingChatRefreshRunnable, CHAT_REFRESH_DEBOUNCE_MS);
	}

	/**
	 * While the last row is hidden, the refresh is only marked pending.
	 * flushPendingChatRefreshWhenScrollBottom performs it once the list reaches the bottom.
	 */
	private void notifyChatListDataSetChangedForIncomingAppend() {
		if (listAdapter == null) {
			return;
		}
		if (!listAdapter.isLastItemVisible()) {
			pendingChatRefreshWhenScrollBottom = true;
			return;
		}
		notifyChatListDataSetChanged();
	}

	private void flushPendingChatRefreshWhenScrollBottom() {
		if (!pendingChatRefreshWhenScrollBottom) {
			return;
		}
		pendingChatRefreshWhenScrollBottom = false;
		notifyChatListDataSetChanged();
	}

	/**
	 * Request codes: 1002 and 1001 return picked media, 1003 the gifts flow, 1004 the file
	 * chooser, 1006 the short-video recorder, 1011 a chosen contact, 1013 a location, and 1015 the
	 * chat info screen, where result 2002 closes this chat.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 图片选择器
		if (requestCode == 1002) {
			if (intent != null) {
				ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);
				if (selectList == null) {
					return;
				}

				// 只选了一个 mimeType 为 video/mp4 的文件时按视频发送，否则按图片处理
				if (selectList.size() == 1 && selectList.get(0).getMimeType() != null && selectList.get(0).getMimeType().contains("video/mp4")) {
					// 视频

					String videoPath = SendImageWrapper.resolveLocalMediaPath(selectList.get(0));
					if (TextUtils.isEmpty(videoPath)) {
						WidgetUtils.showToast(this, "无法读取该视频，请换一个再试", WidgetUtils.ToastType.WARN);
						return;
					}
					long videoDuration = UriToFileHelper.getLocalVideoDuration(videoPath);
					Log.i(TAG, "【短视频录制完成回调】录制完成(时长：" + videoDuration + "ms)，存放路径为：" + videoPath);
					// 使用视频发送助手来实现整个发送流程逻辑
					new SendShortVideoProcessor(this, String.valueOf(chatType), toId, toName, videoPath, videoDuration, false).doSend();
				}
				// 图片
				else {
					// 图片选择结果回调
					menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, intent
							, 0);
				}

			}
		} else if (requestCode == 1001) {
			if (intent != null) {

				List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(intent);

				// Only the first returned file decides between sending a video and sending images.
				if (localFiles.get(0).getMimeType().contains("video")) {
					String videoPath = localFiles.get(0).getPath();
					long videoDuration = UriToFileHelper.getLocalVideoDuration(videoPath);
					// 使用视频发送助手来实现整个发送流程逻辑
					new SendShortVideoProcessor(this, Const.CHAT_TYPE_FREIDN$CHAT, friendUIDForInit, null, videoPath, videoDuration, false).doSend();
				} else {
					// 图片选择结果回调
					menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, intent
							, 1);
				}
			}
		} else if (requestCode == 1003) {
			if (this.giftsToolsPopupWindow != null)
				this.giftsToolsPopupWindow.forParentAvtivityResult();
		} else if (requestCode == 1004) {
			SendFileHelper.onParantActivityResult(this, requestCode, resultCode, intent, Const.CHAT_TYPE_FREIDN$CHAT, friendUIDForInit, null);
		} else if (requestCode == 1006) {
			// 短视频录制完成回调
			super.onActivityResult_shortVideoRecordComplete(intent);
		}
		else if (requestCode == 1011) {
			onActivityResult_contactSelectedComplete(this, listAdapter, intent);
		} else if (requestCode == 1013) {
			super.onActivityResult_locationSelectedComplete(this, intent);
		} else if (requestCode == 1015 && resultCode == 2002) {
			finish();
		}
	}

	/**
	 * Clears local history for one alarm entry off the main thread and resets its preview. The
	 * chat window is reloaded only when ctx is this activity.
	 */
	public static void clearHistory(final Context ctx, final int alarmType, final String dataId) {
		new DataLoadingAsyncTask2<Object, Integer, Boolean>(ctx, "处理中，请稍候..") {
			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if (ap != null) {
						AlarmsProvider.clearHistoryMessages(ctx, alarmType, dataId, true, true);
						ap.updateAlarmContentAndTime(alarmType, dataId, null, -1L, true);

						return true;
					}
				} catch (Exception e) {
					Log.w(FriendChattingActivity.TAG, e);
				}
				return false;
			}

			@Override
			protected void onPostExecuteImpl(Object result) {
				if (result != null && result == Boolean.TRUE) {
					WidgetUtils.showToastLong(ctx, "聊天记录清空成功！", WidgetUtils.ToastType.OK);
					if (ctx instanceof FriendChattingActivity) {
						((FriendChattingActivity) ctx).refreshChatWindowAfterClearHistory();
					}
				} else {
					WidgetUtils.showToastLong(ctx, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
				}
			}
		}.execute();
	}

	/**
	 * Empties the window and the parked messages, then forces isLoaded so the reload is not
	 * dropped behind a request already in flight, and fetches the first screen again.
	 */
	private void refreshChatWindowAfterClearHistory() {
		if (listAdapter == null || listAdapter.getChattingDatas() == null) {
			return;
		}
		listAdapter.getChattingDatas().getDataList().clear();
		pendingNewerMessagesWhileAway.clear();
		pendingChatRefreshWhenScrollBottom = false;
		listAdapter.notifyDataSetChangedForStructuralChange();
		isLoaded = true;
		loadData("", 2);
	}

	/**
	 * Any exception, including a missing friendRee, counts as not a friend.
	 */
	private boolean isFriend()
	{
		try
		{
			return imc().getFriendsListProvider().isUserInRoster2(friendRee.getUser_uid());
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
			return false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusBean bean) {
		if ("拍一拍".equals(bean.getType())) {
			final Message cme = (Message) bean.getContent();
			PaiBean paiBean = new PaiBean();
			paiBean.setUid(u.getUser_uid());
			paiBean.setName(u.getNickname());
			paiBean.setUid2(cme.getSenderId());
			paiBean.setName2(com.zk.rbchat.utils.ToolKits.getPublicNicknameForAction(cme.getSenderId(), cme.getSenderDisplayName()));
			MessageHelper.sendPlainTextPaiMessageAsync(this, cme.getSenderId(), paiBean, new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					// 发送成功后振动提示
					long[] pattern = {0L, 50L, 80L, 50L};
					if (Build.VERSION.SDK_INT >= 31) {
						((VibratorManager) getSystemService("vibrator_manager"))
								.getDefaultVibrator().vibrate(VibrationEffect.createWaveform(pattern, -1));
					} else if (Build.VERSION.SDK_INT >= 26) {
						((Vibrator) getSystemService("vibrator"))
								.vibrate(VibrationEffect.createWaveform(pattern, -1));
					} else {
						((Vibrator) getSystemService("vibrator")).vibrate(pattern, -1);
					}
				}
			});
		}
	}



	// 聊天列表的适配器
	private class FriendChattingListAdapter extends AbstractChattingListAdapter
	{
		private int count = 0;

		public FriendChattingListAdapter(Activity context, ListView lv, String user_uid)
		{
			super(context, lv, user_uid , true);
		}

		/**
		 * Every row takes the friend's read-status switch; otherwise only recycled rows are changed
		 * before the base adapter builds the view. For the selectable types, outside multi-select
		 * each recycled row clears its message's selection, hides the forward and delete buttons and
		 * empties selectedList.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemOnClickListener l = new ItemOnClickListener();
			final ChattingListViewHolder holder = new ChattingListViewHolder();
			Message cme = (Message) getChattingDatas().get(position);
			int ChatType = cme.getMsgType();
			cme.setHideMessageRead(friendRee.getMessageReadStatus().equals("1") ? 1 : 0);
			if (convertView != null) {
				// 支持多选的消息类型
				if (ChatType == 0 || ChatType == 1 ||
						ChatType == 2 || ChatType == 6 || ChatType == 5 || ChatType == 16) {
					holder.mvSelectMsg = (CheckBox) convertView.findViewById(R.id.mvSelectMsg);
					if (isMulti) {

						holder.mvSelectMsg.setVisibility(View.VISIBLE);
						holder.mvSelectMsg.setChecked(cme.isSelected());
						convertView.setOnClickListener(l);
					} else {
						cme.setSelected(false);
						btnTransmit.setVisibility(View.GONE);
						btn_clean_msg.setVisibility(View.GONE);
						rlBottom.setVisibility(View.VISIBLE);
						holder.mvSelectMsg.setChecked(cme.isSelected());
						holder.mvSelectMsg.setVisibility(View.GONE);
						selectedList.clear();
					}
					l.setData(cme);

				}

			}
			return super.getView(position, convertView, parent);
		}

        @Override
        protected ArrayListObservable<Message> getChattingDatas() {
        	return chattingDatas;
        }

        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(int msgType, boolean exeInBackground, String dataContent, String fingerPringOfProtocal) {
            if (exeInBackground) {
                if (msgType == 1) {
                    MessageHelper.sendImageMessageAsync((Activity) context, friendUIDForInit, dataContent, fingerPringOfProtocal, null);
                } else if (msgType == 2) {
                    MessageHelper.sendVoiceMessageAsync((Activity) context, friendUIDForInit, dataContent, fingerPringOfProtocal, null);
                }
            }
        }

        @Override
        protected void onScrollToBottom() {
            // 滚动到底部后，立刻清零未读气泡
            if (unreadMessageBallonWrapper != null) {
                unreadMessageBallonWrapper.resetUnreadCount();
            }
            // 若之前有被延迟的刷新，则在触底时统一刷新一次。
            flushPendingChatRefreshWhenScrollBottom();
        }

        @Override
        protected void reSendImpl(final Message file) {
            ReSendHelper.reSend((Activity) context, file, friendUID);
        }

		private class ItemOnClickListener implements View.OnClickListener {


			private Message cme;

			public void setData(Message cme) {


				this.cme = cme;


			}

			/**
			 * Own messages get the user's nickname as display name. count follows the number of
			 * selected rows, and forwarding is clickable only while it is above zero.
			 */
			@Override
			public void onClick(View view) {
				if (this.cme.getSenderId().equals(FriendChattingActivity.this.u.getUser_uid())) {
					this.cme.setSenderDisplayName(FriendChattingActivity.this.u.getNickname());
				}
				if (cme.isSelected()) {
					count--;
				} else {
					count++;
				}
				btnTransmit.setClickable(count != 0);
				if (cme.isSelected()) {
					cme.setSelected(false);
					selectedList.remove(cme);

				} else {
					cme.setSelected(true);
					selectedList.add(cme);

				}
				notifyDataSetChanged();
			}


		}

	}

	@Override
	public void onBackPressed() {
		if (!isMulti) {
			super.onBackPressed();
		} else {
			isMulti = false;
			listAdapter.notifyDataSetChanged();
			btnTransmit.setVisibility(View.GONE);
			btn_clean_msg.setVisibility(View.GONE);
			rlBottom.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows the last screenshot stored under screen_shots for five seconds, then hides it and
	 * resets the key to No_Shots, so each screenshot is offered once.
	 */
	private void shots() {
		String thumb = SPUtils.getInstance().getString("screen_shots", "No_Shots");
		if (!thumb.equals("No_Shots")) {
			File file;
			try {
				file = new File(thumb);
				b_shots_ll.setVisibility(View.VISIBLE);
				GlideUtil.display(this, file, b_shots_iv);
				// 5秒后隐藏截图提示并清除记录
				CountDownTimer time = new CountDownTimer(5 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						b_shots_ll.setVisibility(View.GONE);
						SPUtils.getInstance().put("screen_shots", "No_Shots");
					}
				};
				time.start();
			} catch (Exception e) {
				Log.e("TAG", "截图地址异常");
			}

		}

	}


	/**
	 * Stores what a reply needs from the tapped message. The display name "我" is replaced by the
	 * user's nickname, and images (type 1) preview as a placeholder. A type 9 message is itself a
	 * reply, so only its own text is quoted and the stored type becomes 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reply(EventBusBean bean) {
		if ("回复消息".equals(bean.getType())) {
			final Message cme = (Message) bean.getContent();
			llReplay.setVisibility(View.VISIBLE);
			txtMsg.setVisibility(View.VISIBLE);
			llTxt.setVisibility(View.VISIBLE);

			isReply = true;
			replyName = cme.getSenderDisplayName();
			String ss = cme.getText();
			if (cme.getSenderDisplayName().equals("我")) {
				replyName = u.getNickname();
			}
			if (cme.getMsgType() == 1) {
				ss = "[图片]";
			}
			strReply = cme.getText();
			replyType = cme.getMsgType();
			if (cme.getMsgType() == 9) {
				ReplyBean replyBean = ReplyBean.fromJSON(cme.getText());
				ss = replyBean != null ? replyBean.getMsg() : "";
				strReply = ss;
				replyType = 0;
			}
			replyUserId = cme.getSenderId();
			replyMsgId = cme.getFingerPrintOfProtocal();

			tvReplay.setText(replyName + ":" + ss);

		} else if ("清空消息".equals(bean.getType())) {
			doClearHistory();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void blackRefresh(EventBusBean bean) {
		if ("消息未读数".equals(bean.getType())) {
			refreshBackUnreadBadge();
		} else if ("黑名单刷新".equals(bean.getType())) {
			Gson gson = new Gson();
			BlackmailFriends file = gson.fromJson(bean.getContent().toString(), BlackmailFriends.class);
			// Applies only when the event's localUserUid is this friend.
			if (friendUIDForInit.equals(file.getLocalUserUid())) {
				if (file.getIsBlackmail().equals("1")) {
					btnSendVoice.setClickable(false);
					txtMsg.setFocusable(false);
					btnOpenPlusFunctions.setClickable(false);
					btnSend.setClickable(false);
					btnOpenFace.setClickable(false);
					txtMsg.setText("");
					txtMsg.setHint("你已被对方拉入黑名单");
					ToastUtils.showShort("你已被对方拉入黑名单");
				} else {
					btnSendVoice.setClickable(true);
					txtMsg.setFocusable(true);
					txtMsg.setFocusableInTouchMode(true);
					txtMsg.requestFocus();
					btnOpenPlusFunctions.setClickable(true);
					btnOpenFace.setClickable(true);
					btnSend.setClickable(true);
					txtMsg.setHint("请输入消息");
				}
			}
		} else if ("双向撤回".equals(bean.getType())) {
			if (friendUIDForInit.equals(bean.getContent().toString())) {
				if (listAdapter != null) {
					notifyChatListDataSetChanged();
				}
			}
		} else if ("正在输入".equals(bean.getType())) {
			if (bean.getToUserId().equals(friendUIDForInit)) {
				if ("1".equals(bean.getContent().toString())) {
					viewNickName.setText(friendRee.getNickNameWithRemark() + "(对方正在输入)");
				} else {
					updateTitle(friendRee.getNickNameWithRemark());
				}
			}
		} else if ("已读".equals(bean.getType())) {
			if (bean.getToUserId().equals(friendUIDForInit)) {
				// Every row in the list is marked read, and the change is saved through the
				// provider.
				for (int i = 0; i < listAdapter.getListData().size(); i++) {
					((Message) listAdapter.getListData().get(i)).setReadState(1);
				}
				MyApplication.getInstance(this).getIMClientManager().getMessagesProvider().updateReadReceiptOnline(this, listAdapter.getListData());
				notifyChatListDataSetChanged();
			}
		} else if ("发送已读".equals(bean.getType())) {
			SendUtils.sendRead(this, friendUIDForInit, "已读");
		} else if ("好友删除".equals(bean.getType())) {
			if (bean.getContent().toString().equals(friendUIDForInit)) {
				ToastUtils.showShort("您已被对方解除好友关系");
				rlBottom.setVisibility(View.GONE);
			}
		} else if ("红包点击".equals(bean.getType())
				|| "红包已领取".equals(bean.getType())
				|| "红包状态更新".equals(bean.getType())) {
			String redId;
			// A click event carries JSON holding the red packet id, while the other two carry the
			// id itself. A status update always refreshes; the other two refresh only when a
			// matching row was changed.
			if ("红包点击".equals(bean.getType())) {
				RedNoticeBean redNoticeBean = new Gson().fromJson((String) bean.getContent(), RedNoticeBean.class);
				redId = redNoticeBean == null ? null : redNoticeBean.getRedId();
			} else {
				redId = (String) bean.getContent();
			}
			if ("红包状态更新".equals(bean.getType())) {
				if (listAdapter != null) {
					notifyListDataSetChanged();
				}
			} else if (!StringUtils.isEmpty(redId) && listAdapter != null
					&& RedPacketSecurityHelper.markRedPacketReceivedInList(this, listAdapter.getListData(), redId)) {
				notifyListDataSetChanged();
			}
		} else if ("刷新页面".equals(bean.getType())) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listView.postInvalidate();
				}
			});
		} else if ("黑名单设置".equals(bean.getType())) {
			//已经把对方加入黑名单
			if ("1".equals(bean.getContent().toString())) {
				btnSendVoice.setClickable(false);
				txtMsg.setFocusable(false);
				btnOpenFace.setClickable(false);
				btnOpenPlusFunctions.setClickable(false);
				btnSend.setClickable(false);
				txtMsg.setHint("你已把对方拉入黑名单");

			}//把对方移除黑名单
			else {
				btnSendVoice.setClickable(true);
				txtMsg.setFocusable(true);
				txtMsg.setFocusableInTouchMode(true);
				txtMsg.requestFocus();
				btnOpenPlusFunctions.setClickable(true);
				btnOpenFace.setClickable(true);
				btnSend.setClickable(true);
				txtMsg.setHint("请输入消息");
			}

		}


	}

	@Override
	protected void selectMsg() {
		isMulti = true;
		listAdapter.count = 0;
		btnTransmit.setVisibility(View.VISIBLE);
		btn_clean_msg.setVisibility(View.VISIBLE);
		btnTransmit.setClickable(false);
		rlBottom.setVisibility(View.GONE);
		super.selectMsg();
	}

	/**
	 * Sticky, so a delete posted before this activity registered is still delivered when it
	 * registers. Text rows (type 0) stay with a placeholder text, which becomes the viewed notice
	 * when pos is -1. Rows of other types are removed.
	 */
	@Subscribe(
			sticky = true,
			threadMode = ThreadMode.MAIN
	)
	public void messageDel(MessageEventClickFire event) {
		if ("delete".equals(event.event)) {
			MyApplication.getInstance(this).getIMClientManager().getMessagesProvider().removeMessage(this, friendUIDForInit, event.fbId,true);
			if (listAdapter == null) {
				return;
			}
			String ss = "已删除";
			if (event.pos == -1) {
				ss = "对方已查看";
			}
			for (int m = 0; m < listAdapter.getChattingDatas().getDataList().size(); m++) {
				if (listAdapter.getChattingDatas().getDataList().get(m).getFingerPrintOfProtocal().equals(event.fbId)) {
					if (listAdapter.getChattingDatas().get(m).getMsgType() == 0) {
						listAdapter.getChattingDatas().getDataList().get(m).setWhisper(0);
						listAdapter.getChattingDatas().getDataList().get(m).setText(ss);
						listAdapter.notifyDataSetChanged();
					} else {
						listAdapter.removeItem(m);

					}
				}
			}
		}
	}

	/**
	 * Local history is cleared first. The friend is asked to revoke only if that succeeded, and
	 * the window is then reloaded.
	 */
	private void delReCall() {
		new DataLoadingAsyncTask2<Object, Integer, Boolean>(this, "处理中，请稍候..") {
			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if (ap != null) {
						AlarmsProvider.clearHistoryMessages(FriendChattingActivity.this, 4, friendUIDForInit, true, true);
						ap.updateAlarmContentAndTime(4, friendUIDForInit, null, -1L, true);

						return true;
					}
				} catch (Exception e) {
					Log.w(FriendChattingActivity.TAG, e);
				}
				return false;
			}

			@Override
			protected void onPostExecuteImpl(Object result) {
				if (result != null && result == Boolean.TRUE) {
					// 通知对方同步撤回
					SendUtils.sendFriendRevoke(FriendChattingActivity.this, friendUIDForInit, FriendChattingActivity.this.u.getUser_uid());
					refreshChatWindowAfterClearHistory();
					ToastUtils.showShort("操作成功");
				} else {
					WidgetUtils.showToastLong(FriendChattingActivity.this, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
				}
			}
		}.execute();
	}


	/**
	 * True when the finger is more than 80 px above the press point. Example: press at y=500 and
	 * release at y=410 gives 90, so the recording is dropped; releasing at y=430 gives 70, so it
	 * is sent.
	 */
	private boolean upMove(int y) {
		return mLastY - y > UP_MOVE_CHECK_NUM;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendEmoji(SendEmojiBean sendBoardJumpBean) {
		if (sendBoardJumpBean != null) {
			// One fingerprint is shared by the local row and the send, so both carry the same key.
			final String fp = Protocal.genFingerPrint();
			// 图片
			Message cme = MessageExt.createChatMsgEntity_OUTGO_IMAGE(sendBoardJumpBean.getContent(), fp);
			cme.setSendStatusSecondary(3);
			ChatDataHelper.addChatMessageData_outgoing(this, friendUIDForInit, cme);


			MessageHelper.sendImageMessageAsync(FriendChattingActivity.this, friendUIDForInit, sendBoardJumpBean.getContent(), fp, null);

		}

	}


	/**
	 * 加载背景图片的方法
	 */
	private void loadBackdrop() {
		// The background path is stored per user. An empty value or "reset" clears the image, and
		// a missing file leaves the current image as it is. A path ending in gif, in any case, is
		// shown animated.
		if (u == null) {
			return;
		}
		String path = SPUtils.getInstance().getString("chat_background_path" + u.getUser_uid(), "reset");
		if (!TextUtils.isEmpty(path) && !path.equals("reset")) {
			File file = new File(path);
			if (file.exists()) {
				if (path.toLowerCase().endsWith("gif")) {
					GlideUtil.displayGif(this, path, mChatBgIv);
				}else{
					GlideUtil.display(this, path, mChatBgIv);
				}
			}
		} else {
			mChatBgIv.setImageDrawable(null);
		}
	}
	
	/**
	 * The server history is cleared first, and local history only after the server succeeds. The
	 * alarm type is 4 while the friend is in the roster and 8 otherwise.
	 */
	private void doClearHistory() {
		new AlertDialog.Builder(self())
				.setTitle($$(R.string.general_are_u_sure))
				.setMessage("确定清空和\"" + friendRee.getNickname() + "\"的所有聊天记录吗？")
				.setPositiveButton($$(R.string.general_clear), (dialog, which) ->
						HttpUtil.clearMessages(friendRee.getUser_uid(), u.getUser_uid(), TAG, new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String data) {
						clearHistory(FriendChattingActivity.this.self()
								, isFriend() ? 4 : 8, friendRee.getUser_uid());
					}
				})).setNegativeButton($$(R.string.general_cancel), null).show();
	}
}
