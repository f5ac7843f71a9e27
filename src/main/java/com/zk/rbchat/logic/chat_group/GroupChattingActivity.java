package com.zk.rbchat.logic.chat_group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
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
import com.selsatec.epc.common.util.CommonUtils;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.PostRequest;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.wang.avi.AVLoadingIndicatorView;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zk.bean.ATMessage;
import com.zk.bean.CloudMessage;
import com.zk.bean.EventBusBean;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.bean.GroupMemberUser;
import com.zk.bean.NewDataBean;
import com.zk.bean.PaiBean;
import com.zk.bean.ReplyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SendEmojiBean;
import com.zk.bean.SetProhibitBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.fresh.activity.BubbleActivity;
import com.zk.rbchat.fresh.activity.GroupSendRedPacketActivity;
import com.zk.rbchat.fresh.activity.MineCollectActivity;
import com.zk.rbchat.fresh.activity.Vip2Activity;
import com.zk.rbchat.fresh.agora.GroupMemberVideoActivity;
import com.zk.rbchat.fresh.circle.GroupCircleActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_group.impl.GroupChattingMoreUIWrapperX;
import com.zk.rbchat.logic.chat_group.impl.ProhibitSpeechCheckerProvider;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GReSendHelper;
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
import com.zk.rbchat.logic.sns_friend.ChatInfoActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.QueryGroupInfo;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.AiTeEditText;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SendUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChattingActivity extends AbstractChattingActivity
{
	private static final int INT_MAXSIZE_IMG = 9;
	private static final long GET_ADMIN_CACHE_INTERVAL = 30_000L;
	private static final String MASK_STR = "@";
	private static final int CHAT_FIRST_PAGE_SIZE = 60;
	private static final int CHAT_MORE_PAGE_SIZE = 40;
	private static final int CHAT_MAX_WINDOW_SIZE = 220;
	private static final int GROUP_SENDER_META_CACHE_MAX_SIZE = 800;
	private static final long CHAT_REFRESH_DEBOUNCE_MS = 80L;
	private String gidFromIntent = null;
	private String gnameFromIntent = null;
	private boolean isShowUserNick = true;
	private Button btnSendVoice;
	private Button record_btn = null;
	private Button btnTransmit;
	private ImageView mChatBgIv;
	private Button btnSend;
	private LinearLayout llReplay;
	private TextView tvReplay;
	private Button btn_clean_msg;
	private Button btnOpenFace;
	private Button btnBack = null;
	private TextView tvMsgNum;
	private TextView xlT;
	private ImageView ivLiang;
	private ImageView ivXl;
	private GroupEntityNew ge;
	private TextView tvNotice;
	private LinearLayout llNotice;
	private LinearLayout b_shots_ll;
	private ImageView b_shots_iv;
	private LinearLayout llTxt;
	private LinearLayout rlBottom;
	private ViewGroup layoutUserHint = null;
	private ViewGroup layoutSilence = null;
	private CheckBox btnSilence = null;
	private int mLastY = 0;
	private boolean isMulti;
	private ViewGroup layoutViewGroupInfo = null;
	private Button btnViewGroupInfo = null;
	private ListView listView;
	private final Handler chatRefreshHandler = new Handler(Looper.getMainLooper());
	private Runnable pendingChatRefreshRunnable;
	private GroupChattingListAdapter listAdapter;
	private boolean pendingChatRefreshWhenScrollBottom = false;
	private FaceBoardView faceBoardView = null;
	private TextView viewProhibit;
	private AVLoadingIndicatorView avi;
	private ImageView viewSilentIco;
	private TextView viewTitle;
	private AiTeEditText txtMsg;

	private Button btnOpenPlusFunctions;
	private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;
	private Button btnKey = null;
	private Button btnClean;
	private LinearLayout layoutChattingRoot = null;
	private SendImageWrapper menuWindowForSendPic = null;
	private SendVoiceDialog sendVoiceDialog = null;
	private FrameLayout layoutbottomContent = null;
	private AbstractMoreUIWrapper bbsMoreUIWrapper = null;
	private boolean isDiv;
	private boolean isDownDiv=false;
	private boolean isLoaded=true;
	private boolean initialLatestPageReady = false;
	private ArrayListObservable<Message> chattingDatas = null;
	private ObserverMain chattingDatasObserver = null;
	private ImageView btnCloseReply;
	private boolean isReply = false;
	private String strReply = "";
	private String replyName = "";
	private String replyUserId = "";
	private String replyMsgId = "";
	private int replyType = 0;
	private List<String> adminUserId = new ArrayList<>();
	private int currentPage = 1;
	private boolean hasMoreHistory = true;
	private boolean hasTrimmedNewerMessages = false;
	private final List<Message> pendingNewerMessagesWhileAway = new ArrayList<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The chat type is assigned ahead of super.onCreate, so it is already set during the base
		// class's creation work.
		this.chatType = 2;
		super.onCreate(savedInstanceState);
		registerNetworkReceiver();
	}

	@Override
	protected void initDataFromIntent() {
		super.initDataFromIntent();

		ArrayList<String> chatPlain = IntentFactory.parseBBSChatIntent(getIntent());
		gidFromIntent = chatPlain.get(0);
		gnameFromIntent = chatPlain.get(1);

		this.toId = gidFromIntent;
		this.toName = gnameFromIntent;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 取出管理员
		getAdmin();
		Boolean isShowNick = PreferencesToolkits.isGroupShowNick(self(), gidFromIntent);
		// This compares the old flag with the new preference and stores the new value in one step,
		// refreshing the list only when the value changed.
		if (isShowUserNick != (isShowUserNick = isShowNick)) {
			listAdapter.notifyDataSetChanged();
		}

		viewSilentIco.setVisibility(PreferencesToolkits.isChatMsgToneOpen(self(), gidFromIntent) ? View.GONE : View.VISIBLE);

		imc().setCurrentFrontGroupChattingGroupID(gidFromIntent);

		imc().getBigFileUploadManager().setFileStatusChangedObserver(this.fileStatusChangedObserver);

		if (isWorldChat()) {
			imc().getAlarmsProvider().getBBSAlarmData().resetFlagNum(true);
			refreshTitle();
		} else {
			// The conversation is marked read on resume, with the server notified as well. On
			// pause only the local count is cleared.
			markCurrentConversationRead(true);
			ge = imc().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
			// A group missing from the local provider is treated as disbanded, and the screen
			// closes.
			if (ge == null) {
				ToastUtils.showShort("该群已解散");
				finish();
				return;
			} else {
				gnameFromIntent = ge.getG_name();
			}
			refreshTitle();
		}
		refreshBackUnreadBadge();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!isWorldChat()) {
			markCurrentConversationRead(false);
		}
		imc().setCurrentFrontGroupChattingGroupID(null);
		if (!isWorldChat()) {
			imc().getBigFileUploadManager().setFileStatusChangedObserver(null);
		}
		if (sendVoiceDialog != null) {
			sendVoiceDialog.hide();
		}
	}

	private void refreshBackUnreadBadge() {
		if (tvMsgNum == null) {
			return;
		}
		int totalUnread = MyApplication.getInstance2().getIMClientManager()
				.getAlarmsProvider()
				.getTotalFlagNum();
		if (totalUnread > 0) {
			tvMsgNum.setVisibility(View.VISIBLE);
			tvMsgNum.setText(AlarmsProvider.formatUnreadCountText(totalUnread));
		} else {
			tvMsgNum.setVisibility(View.GONE);
		}
	}

	private void markCurrentConversationRead(boolean syncCloudUnread) {
		if (CommonUtils.isStringEmpty(gidFromIntent, true)) {
			return;
		}
		// Clears the local unread count for this group without touching other conversations.
		imc().getAlarmsProvider().resetFlagNum(9, gidFromIntent, 0, true);
		if (syncCloudUnread) {
			syncCloudUnreadCleared(gidFromIntent);
		}
	}

	private void syncCloudUnreadCleared(String gid) {
		if (u == null || CommonUtils.isStringEmpty(gid, true)
				|| CommonUtils.isStringEmpty(u.getUser_uid(), true)) {
			return;
		}
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String jsonObject) {
			}

			@Override
			public void onError(int code, String errorMsg) {
			}
		};
		HttpUtil.cloudMessagesRecordSetMessagesReadStatus(gid, u.getUser_uid(), 0, Tag, callback);
	}

	@Override
	protected void onDestroy()
	{
		// A refresh still waiting on the main looper is removed so it cannot run after the
		// activity is gone.
		if (pendingChatRefreshRunnable != null) {
			chatRefreshHandler.removeCallbacks(pendingChatRefreshRunnable);
			pendingChatRefreshRunnable = null;
		}
		if (u != null) {
			HttpUtil.cloudMessagesRecordClearNotReadCloudMsgNum(gidFromIntent, u.getUser_uid(), Tag, new HttpCallback() {
				@Override
				public void onSuccess(int code, String msg, String jsonObject) {

				}

				@Override
				public void onError(int code, String errorMsg) {

				}
			});
		}

		
		if(sendVoiceDialog != null) {
			sendVoiceDialog.dismiss();
		}
		// 取消所有阅后即焚的定时器
		if(listAdapter != null) {
			listAdapter.forParentDestraoy();
			listAdapter.cancelAllBurningTimers();
		}
		// The observer is detached from the provider's list for this group so it no longer
		// receives updates for a destroyed screen.
		deInitToGroup(gidFromIntent);
		EventBusUtil.unRegister(this);
		ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).setProhibitObserver(null);
		unregisterNetworkReceiver();
		super.onDestroy();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
		if (u == null) {
			// Without a local user every request below would lack a uid, so the screen closes
			// instead.
			ToastUtils.showShort("登录状态异常，请重新登录");
			finish();
			return;
		}
		this.setContentView(R.layout.groupchat_chatting_list_view);
		EventBusUtil.register(this);
		this.btnClean = (Button) findViewById(R.id.btnClean);
		this.llNotice=(LinearLayout)findViewById(R.id.llNotice);
		this.b_shots_ll=(LinearLayout) findViewById(R.id.b_shots_ll);
		this.b_shots_iv=(ImageView)findViewById(R.id.b_shots_iv);
		this.llTxt=(LinearLayout)findViewById(R.id.llTxt);
		this.ivLiang=(ImageView)findViewById(R.id.ivLiang);
		this.ivXl=(ImageView)findViewById(R.id.ivXl);
		this.tvMsgNum=(TextView)findViewById(R.id.tvMsgNum);
		this.xlT=(TextView)findViewById(R.id.multi_chatting_list_view_unreadBallonBtn);
		this.tvNotice=(TextView)findViewById(R.id.tvNotice);
		this.viewTitle = (TextView) findViewById(R.id.multi_chatting_list_view_titileView);
		this.viewSilentIco = (ImageView) findViewById(R.id.multi_chatting_list_view_silentIconView);
		this.txtMsg = (AiTeEditText) findViewById(R.id.multi_chatting_list_view_msgEdit);
		this.btnSendVoice = (Button) findViewById(R.id.multi_chatting_list_view_sendVoiceBtn);
		this.btnSend = (Button) findViewById(R.id.multi_chatting_list_view_sendBtn);
		this.btnOpenPlusFunctions = (Button) findViewById(R.id.multi_chatting_list_view_plusBtn);
		this.btnBack = (Button) findViewById(R.id.multi_chatting_list_view_backBtn);
		this.viewProhibit = (TextView) findViewById(R.id.multi_chatting_list_view_prohibitText);
		this.layoutUserHint = (ViewGroup) findViewById(R.id.multi_chatting_list_view_userHintForBBS);
		this.layoutSilence = (ViewGroup) findViewById(R.id.multi_chatting_list_view_silenceLayout);
		this.btnSilence = (CheckBox) findViewById(R.id.multi_chatting_list_view_silenceBtn);
		this.layoutViewGroupInfo = (ViewGroup) findViewById(R.id.widget_title_viewGroupInfoLayout);
		this.btnViewGroupInfo = (Button) findViewById(R.id.widget_title_right_viewGroupInfoBtn);
		this.btnCloseReply = (ImageView) findViewById(R.id.chatting_list_view_reply);
		this.btnKey = (Button) findViewById(R.id.chatting_list_view_voiceRecordBtn2);
		this.record_btn = (Button) findViewById(R.id.record_btn);
		this.llReplay = (LinearLayout) findViewById(R.id.llReplay);
		this.mChatBgIv = findViewById(R.id.chat_bg);
		this.tvReplay = (TextView) findViewById(R.id.tvReplay);
		this.btn_clean_msg = (Button) findViewById(R.id.btn_clean_msg);
		this.avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
		this.btnTransmit = (Button) findViewById(R.id.btn_transmit);
		this.rlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
		if (isWorldChat()) {
			this.btnClean.setVisibility(View.GONE);
			this.layoutSilence.setVisibility(View.GONE);
			this.layoutViewGroupInfo.setVisibility(View.GONE);
			this.layoutUserHint.setVisibility(View.GONE);
		} else {
			this.layoutSilence.setVisibility(View.GONE);
			this.layoutViewGroupInfo.setVisibility(View.VISIBLE);
			this.layoutUserHint.setVisibility(View.GONE);
			refreshTitle();
		}
		findViewById(R.id.ivQlb).setOnClickListener(view -> {
			startActivity(new Intent(this, GroupCircleActivity.class).putExtra("gId", gidFromIntent));
		});
		this.listView = (ListView) this.findViewById(R.id.multi_chatting_list_view_listView);
		initListViewAndAdapter();
		this.layoutChattingRoot = (LinearLayout) this.findViewById(R.id.multi_chatting_list_view_rootLL);
		this.layoutbottomContent = (FrameLayout) findViewById(R.id.multi_chatting_list_view_bottomContentFL);
		this.menuWindowForSendPic = new SendImageWrapper(this, layoutChattingRoot, gidFromIntent, Const.CHAT_TYPE_GROUP$CHAT, "");
		mChatBgIv.post(this::loadBackdrop);
		initChatFunctionsUI();
		initFaceUI();
		initToGroup();

		GroupEntityNew groupInfo = imc().getGroupsProvider().getGroupInfoByUid(gidFromIntent);

		if (groupInfo != null) {
			if (groupInfo.isBeautifulAccount()) {
				ivLiang.setVisibility(View.VISIBLE);
			}

		}

		this.listAdapter.setOnItemHeadLongClickListener(new AbstractChattingListAdapter.OnItemHeadLongClickListener() {
			@Override
			public void onClick(int position) {
				Message m = listAdapter.getChattingDatas().get(position);
				if (!u.getUser_uid().equals(m.getSenderId())) {
					RosterElementEntityNew f = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(m.getSenderId());
					if (f != null) {
						txtMsg.addAtSpan("@",f.getNickname(),m.getSenderId());
					} else {
						txtMsg.addAtSpan("@",m.getSenderDisplayName(),m.getSenderId());
					}
				}

				txtMsg.requestFocus();
				ToolKits.showInputMethod(self(), txtMsg);
			}
		});
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(listAdapter != null) {
					listAdapter.setListScrollState(scrollState);
				}
				//滑动到顶部加载更多
				if(isDiv&&initialLatestPageReady&&hasMoreHistory&&scrollState==0&&hasChatWindowMessages()){
					Message m = listAdapter.getChattingDatas().getDataList().get(0);
					if(m!=null){
						String p = m.getFingerPrintOfProtocal();
						if(StringUtils.isEmpty(p)){
							p = m.getFingerPrintOfParent();
						}
						loadData(p,2);
					}
				}
				// Newer messages are requested at the bottom only when rows were cut from the end,
				// or when the window was opened around a highlighted message and does not reach
				// the latest yet.
				if ((hasTrimmedNewerMessages || !StringUtils.isEmpty(highlightOnceMsgFingerprint))
						&& hasChatWindowMessages()
						&&isDownDiv&&scrollState==0){
					Message m = listAdapter.getChattingDatas().getDataList().get(listAdapter.getChattingDatas().getDataList().size()-1);
					String p = m.getFingerPrintOfProtocal();
					loadData(p,3);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				isDiv=firstVisibleItem==0;
				isDownDiv=(firstVisibleItem+visibleItemCount)==totalItemCount;
				if(listAdapter != null) {
					listAdapter.setLastItemVisible(isDownDiv);
				}
				if((firstVisibleItem+visibleItemCount)==totalItemCount){
					GroupChattingActivity.this.listAdapter.setLastItemVisible(true);
					GroupChattingActivity.this.listAdapter.onScrollToBottom();
					if(xlT.getVisibility()==View.GONE){
						ivXl.setVisibility(View.GONE);
					}
				}else{
					GroupChattingActivity.this.listAdapter.setLastItemVisible(false);
					if(xlT.getVisibility()==View.GONE){
						ivXl.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		HttpUtil.queryGroupInfo(new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gidFromIntent, u.getUser_uid())), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String jsonObject) {
				if (applyGroupInfoFromServer(jsonObject)) {
					tvNotice.setText(StringUtils.isEmpty(ge.getG_notice()) ? "" : ge.getG_notice());
					// 处理公告隐藏
					llNotice.setVisibility(StringUtils.isEmpty(ge.getG_notice()) ? View.GONE : View.VISIBLE);

					if (ge.getVoiceMode() != null && ge.getVoiceMode().equals("1")) {
						btnSendVoice.setVisibility(View.GONE);
						record_btn.setVisibility(View.VISIBLE);
						txtMsg.setVisibility(View.GONE);
						btnOpenFace.setVisibility(View.GONE);
						btnClean.setVisibility(View.GONE);
						btnOpenPlusFunctions.setVisibility(View.GONE);
						llTxt.setVisibility(View.GONE);
					} else {
						btnSendVoice.setVisibility(View.VISIBLE);
						record_btn.setVisibility(View.GONE);
						txtMsg.setVisibility(View.VISIBLE);
						btnOpenFace.setVisibility(View.VISIBLE);
						btnOpenPlusFunctions.setVisibility(View.VISIBLE);
						llTxt.setVisibility(View.VISIBLE);
						if (isWorldChat()) {
							btnClean.setVisibility(View.GONE);
						}
					}

				}

			}
		});
		HttpUtil.updateConversation(gidFromIntent, 2, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String jsonObject) {
				
			}
		});

	}

	private void loadData(String fingerPrint, int status) {
		// Only one page request runs at a time. The flag is restored in onFinish, so a request
		// started while another is in flight is simply dropped rather than queued.
		if(!isLoaded){
			return;
		}
		if (u == null || TextUtils.isEmpty(u.getUser_uid())) {
			Log.w("GroupChattingActivity", "loadData skipped: local user is null");
			return;
		}
		final String uid=u.getUser_uid();
		isLoaded=false;
		// A status 2 request without a fingerprint is the initial entry load. Status 2 with a
		// fingerprint loads older history, status 3 loads newer messages, and status 1 loads
		// around a highlighted message.
		boolean isNewEnter = status == 2 && StringUtils.isEmpty(fingerPrint);
		if (isNewEnter) {
			initialLatestPageReady = false;
		}
		int p = resolveChatPageSize(fingerPrint, status);
		if(status!=3){
			avi.setVisibility(View.VISIBLE);
			avi.show();
		}
		boolean finalIsNewEnter = isNewEnter;
		int finalP = p;
		HttpUtil.cloudMessagesGetPage(1, p, gidFromIntent, uid, 2,fingerPrint,status,Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String jsonObject) {
                CloudMessage cloudMessage = new Gson().fromJson(jsonObject, CloudMessage.class);
                List<Message> records = cloudMessage != null && cloudMessage.getRecords() != null
                        ? cloudMessage.getRecords()
                        : new ArrayList<>();
                List<Message> newMessages = new ArrayList<>();
                for (Message m : records) {
                    if(m == null){
                        continue;
                    }
                    String deleteMsg = m.getDeleteMsg();
                    if (deleteMsg != null && deleteMsg.contains(uid)) {
                        continue;
                    }
                    normalizeGroupSenderMeta(m);
                    newMessages.add(m);
                }
                int pageSize = newMessages.size();
                int total = cloudMessage == null ? 0 : cloudMessage.getTotal();
                if (status == 3) {
                    // Parked incoming messages join the newer page here, and the filter below
                    // removes any that the server page also returned.
                    newMessages.addAll(drainPendingNewerMessagesWhileAway());
                }
                // Local recent messages are merged only if the server reports something. An empty
                // group keeps showing an empty list instead of stale local rows.
                boolean noMessages = total <= 0 && pageSize == 0;
                if (finalIsNewEnter && !noMessages) {
                    appendRecentLocalMessagesForInitialPage(newMessages);
                }
                // 按消息 key 过滤重复消息；首次进入时不与当前窗口内的消息比对
                newMessages = filterDuplicateMessages(newMessages, !finalIsNewEnter);
                if (status == 3) {
                    // A short newer page means the newest message has been reached, so nothing
                    // trimmed remains below.
                    if (pageSize < finalP) {
                        hasTrimmedNewerMessages = false;
                    }
                    if (!newMessages.isEmpty()) {
                        listAdapter.getChattingDatas().getDataList().addAll(newMessages);
                        normalizeChatWindowOrderAndTime();
                        trimChatWindowAfterAppendBottom(true);
                        recomputeChatWindowTopTimes(listAdapter.getChattingDatas().getDataList());
                        listAdapter.notifyDataSetChangedForStructuralChange();
                        listView.post(() -> {
                            if (listAdapter != null) {
                                listAdapter.showLastItem();
                            }
                        });
                    }
                } else {
                    if (pageSize < finalP) {
                        hasMoreHistory = false;
                    }
                    if (finalIsNewEnter) {
                        List<Message> dataList = listAdapter.getChattingDatas().getDataList();
                        dataList.clear();
                        dataList.addAll(newMessages);
                        normalizeChatWindowOrderAndTime();
                        // A full first page of 60 means older history may exist. For example, 60
                        // of 60 keeps loading on scroll-up, while 45 of 60 stops it.
                        hasMoreHistory = pageSize >= finalP;
                        hasTrimmedNewerMessages = false;
                        pendingNewerMessagesWhileAway.clear();
                        pendingChatRefreshWhenScrollBottom = false;
                        listAdapter.notifyDataSetChangedForStructuralChange();
                        scrollChatListToLatest(true);
                        listView.post(() -> {
                            listView.setVisibility(View.VISIBLE);
                        });
                    } else if (!newMessages.isEmpty()) {
                        List<Message> dataList = listAdapter.getChattingDatas().getDataList();
                        // The key of the former top row is remembered so the view can stay on the
                        // same message after older rows are inserted above it.
                        String anchorKey = dataList.isEmpty() ? "" : messageKey(dataList.get(0));
                        dataList.addAll(0, newMessages);
                        normalizeChatWindowOrderAndTime();
                        trimChatWindowAfterAppendTop();
                        recomputeChatWindowTopTimes(dataList);
                        listAdapter.notifyDataSetChangedForStructuralChange();
                        int anchorIndex = findMessageIndexByKey(dataList, anchorKey);
                        // If the former top row was trimmed or has no key, the selection falls
                        // back to the count of inserted rows, clamped to the last index.
                        listView.setSelection(anchorIndex >= 0 ? anchorIndex : Math.min(newMessages.size(), dataList.size() - 1));
                    }
                }
                avi.setVisibility(View.GONE);
                avi.hide();
                if (status == 1) {
                    doHighlightOnceMessage(listView, listAdapter.getChattingDatas().getDataList());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                avi.setVisibility(View.GONE);
                avi.hide();
                if (status == 2 && StringUtils.isEmpty(fingerPrint)) {
                    listView.setVisibility(View.VISIBLE);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChangedForStructuralChange();
                        scrollChatListToLatest(true);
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
	 * The list is only marked ready after two posted selections have run. The list starts at
	 * position 0, so scroll events during the first layout look like "at top". Without this flag
	 * those events would fire a history load (status 2) before the user has scrolled.
	 */
	private void scrollChatListToLatest(boolean markAfterScroll) {
		if (listAdapter == null || listView == null || listAdapter.getCount() <= 0) {
			if (markAfterScroll) {
				initialLatestPageReady = true;
			}
			return;
		}
		listView.post(() -> {
			if (listAdapter == null || listView == null || listAdapter.getCount() <= 0) {
				if (markAfterScroll) {
					initialLatestPageReady = true;
				}
				return;
			}
			listView.setSelection(listAdapter.getCount() - 1);
			// The second post repeats the selection after the first one has been laid out, so row
			// heights measured in the first pass still end on the last item.
			listView.post(() -> {
				if (listAdapter != null && listView != null && listAdapter.getCount() > 0) {
					listView.setSelection(listAdapter.getCount() - 1);
				}
				if (markAfterScroll) {
					initialLatestPageReady = true;
				}
			});
		});
	}

	private int resolveChatPageSize(String fingerPrint, int status) {
		// The first request (no fingerprint, status 1 or 2) uses 60 rows. Later pages in either
		// direction use 40.
		if ((status == 1 || status == 2) && StringUtils.isEmpty(fingerPrint)) {
			return CHAT_FIRST_PAGE_SIZE;
		}
		return CHAT_MORE_PAGE_SIZE;
	}

	private boolean hasChatWindowMessages() {
		return listAdapter != null
				&& listAdapter.getChattingDatas() != null
				&& listAdapter.getChattingDatas().getDataList() != null
				&& !listAdapter.getChattingDatas().getDataList().isEmpty();
	}

	/**
	 * This adds to serverMessages in place. It reads the current window before the caller clears
	 * it, so it must run before the first-page replace.
	 */
	private void appendRecentLocalMessagesForInitialPage(List<Message> serverMessages) {
		if (serverMessages == null || listAdapter == null || listAdapter.getChattingDatas() == null) {
			return;
		}
		Set<String> serverKeys = new HashSet<>();
		long maxServerDate = 0;
		for (Message message : serverMessages) {
			if (message == null) {
				continue;
			}
			maxServerDate = Math.max(maxServerDate, normalizedMessageTime(message));
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key)) {
				serverKeys.add(key);
			}
		}

		long recentBoundary = System.currentTimeMillis() - 5 * 60 * 1000L;
		for (Message message : listAdapter.getChattingDatas().getDataList()) {
			if (message == null) {
				continue;
			}
			long messageTime = normalizedMessageTime(message);
			// A local message is kept when it is at or after the newest server message. If the
			// server returned nothing dated, it is kept only when it is less than 5 minutes
			// (300_000 ms) old. Its key must also not already be among the server keys. This lets
			// messages sent just now survive a server page that does not contain them yet.
			boolean afterServerAnchor = maxServerDate > 0 && messageTime >= maxServerDate;
			boolean recentEnough = maxServerDate <= 0 && messageTime >= recentBoundary;
			if (!afterServerAnchor && !recentEnough) {
				continue;
			}
			String key = messageKey(message);
			if (StringUtils.isEmpty(key) || serverKeys.contains(key)) {
				continue;
			}
			serverMessages.add(message);
			serverKeys.add(key);
		}
	}

	private long normalizedMessageTime(Message message) {
		if (message == null) {
			return 0L;
		}
		long date = message.getDate();
		// Dates below 10_000_000_000 are taken as seconds and scaled to milliseconds. Larger
		// values are left as milliseconds. For example, 1_600_000_000 becomes 1_600_000_000_000,
		// while 1_600_000_000_000 stays as it is. Zero and negative values pass through unchanged,
		// so they sort first.
		return date > 0 && date < 10_000_000_000L ? date * 1000L : date;
	}

	private void normalizeChatWindowOrderAndTime() {
		if (listAdapter == null || listAdapter.getChattingDatas() == null || listAdapter.getChattingDatas().getDataList() == null) {
			return;
		}
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (dataList.isEmpty()) {
			return;
		}
		removeDuplicateMessagesInWindow(dataList);
		// Collections.sort is stable, so messages with equal normalized times keep their relative
		// order after deduplication.
		Collections.sort(dataList, (p1, p2) -> Long.compare(normalizedMessageTime(p1), normalizedMessageTime(p2)));
		recomputeChatWindowTopTimes(dataList);
	}

	private static final class GroupSenderUiMeta {
		final String senderId;
		final String displayName;
		final String avatarUrl;
		final String avatarSignature;
		final int goodNumber;
		final int vip;
		final int identity;

		GroupSenderUiMeta(String senderId, String displayName, String avatarUrl, String avatarSignature, int goodNumber, int vip, int identity) {
			this.senderId = senderId == null ? "" : senderId;
			this.displayName = displayName == null ? "" : displayName;
			this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
			this.avatarSignature = avatarSignature == null ? "" : avatarSignature;
			this.goodNumber = goodNumber;
			this.vip = vip;
			this.identity = identity;
		}
	}

	private final ConcurrentHashMap<String, GroupSenderUiMeta> groupSenderMetaCache = new ConcurrentHashMap<>();

	private void normalizeGroupSenderMeta(Message msg) {
		GroupSenderUiMeta meta = resolveGroupSenderUiMeta(msg);
		applyGroupSenderMetaToMessage(msg, meta);
	}

	private GroupSenderUiMeta resolveGroupSenderUiMeta(Message msg) {
		if (msg == null) {
			return new GroupSenderUiMeta("", "", "", "", 0, 0, 0);
		}
		String senderId = safeText(msg.getSenderId());
		if (CommonUtils.isStringEmpty(senderId, true)) {
			return buildGroupSenderUiMeta(msg);
		}
		GroupSenderUiMeta cached = groupSenderMetaCache.get(senderId);
		GroupSenderUiMeta fresh = buildGroupSenderUiMeta(msg);
		// A fresh value is built on every call. The cached instance is returned only when all
		// display fields match, so callers see the same object for an unchanged sender.
		if (cached != null && isSameGroupSenderUiMeta(cached, fresh)) {
			return cached;
		}
		// The cache is never evicted one entry at a time. Once it holds more than 800 entries, the
		// next new entry first empties it completely.
		if (groupSenderMetaCache.size() > GROUP_SENDER_META_CACHE_MAX_SIZE) {
			groupSenderMetaCache.clear();
		}
		groupSenderMetaCache.put(senderId, fresh);
		return fresh;
	}

	private boolean isSameGroupSenderUiMeta(GroupSenderUiMeta left, GroupSenderUiMeta right) {
		if (left == right) {
			return true;
		}
		if (left == null || right == null) {
			return false;
		}
		return left.displayName.equals(right.displayName)
				&& left.avatarSignature.equals(right.avatarSignature)
				&& left.avatarUrl.equals(right.avatarUrl)
				&& left.goodNumber == right.goodNumber
				&& left.vip == right.vip
				&& left.identity == right.identity;
	}

	private GroupSenderUiMeta buildGroupSenderUiMeta(Message msg) {
		if (msg == null) {
			return new GroupSenderUiMeta("", "", "", "", 0, 0, 0);
		}
		String senderId = safeText(msg.getSenderId());
		String displayName = firstNonEmpty(msg.getFriendRemark(), msg.getSenderDisplayName(), senderId);
		String avatarUrl = safeText(msg.getUserAvatarFileName());
		String avatarSignature = isHttpAvatarUrl(avatarUrl) ? avatarUrl : "";
		int goodNumber = 0;
		int vip = 0;
		int identity = 0;

		GroupMemberEntityNew member = rosterDataHash == null ? null : rosterDataHash.get(senderId);
		if (member != null) {
			goodNumber = member.getUserGoodNumber();
			vip = member.getUserVip();
			// Identity is 2 for a member flagged as admin and 1 for the group owner, which
			// overrides admin. Otherwise it is 0. Senders found only in the friends list always
			// get 0.
			identity = member.getIsAdmin() == 1 ? 2 : 0;
			if (ge != null
					&& !CommonUtils.isStringEmpty(ge.getG_owner_user_uid(), true)
					&& ge.getG_owner_user_uid().equals(senderId)) {
				identity = 1;
			}
			// Name priority is remark, then the in-group nickname, then the nickname, then
			// whatever the message carried. The message fallback is itself remark, then display
			// name, then sender id.
			displayName = firstNonEmpty(member.getFriendRemark(), member.getNickname_ingroup(), member.getNickname(), displayName);
			String memberAvatar = safeText(member.getUserAvatarFileName());
			if (!CommonUtils.isStringEmpty(memberAvatar, true)) {
				avatarUrl = memberAvatar;
				avatarSignature = isHttpAvatarUrl(memberAvatar) ? memberAvatar : avatarSignature;
			}
		} else {
			FriendsListProvider flp = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
			RosterElementEntityNew friend = flp == null ? null : flp.getFriendInfoByUid2(senderId);
			if (friend != null) {
				displayName = firstNonEmpty(friend.getFriendRemark(), friend.getNickname(), displayName);
				String friendAvatar = firstNonEmpty(friend.getAvatarOssUrl(), friend.getUserAvatarFileName(), avatarUrl);
				if (!CommonUtils.isStringEmpty(friendAvatar, true)) {
					avatarUrl = friendAvatar;
					avatarSignature = isHttpAvatarUrl(friendAvatar) ? friendAvatar : avatarSignature;
				}
				goodNumber = friend.getUserGoodNumber();
				vip = friend.getUserVip();
			}
		}

		// If no avatar value is found, the sender id becomes the avatar value, so the field is
		// never empty for a non-empty sender.
		avatarUrl = firstNonEmpty(avatarUrl, avatarSignature, senderId);
		return new GroupSenderUiMeta(senderId, displayName, avatarSignature, avatarUrl, goodNumber, vip, identity);
	}

	private void clearGroupSenderMetaCache() {
		groupSenderMetaCache.clear();
	}

	private void applyGroupSenderMetaToMessage(Message msg, GroupSenderUiMeta meta) {
		// Outgoing messages keep their own name and avatar. Only incoming rows are overwritten
		// with resolved sender data.
		if (msg == null || msg.isOutgoing() || meta == null) {
			return;
		}
		msg.setSenderDisplayName(meta.displayName);
		msg.setUserAvatarFileName(firstNonEmpty(meta.avatarUrl, meta.avatarSignature));
		msg.setUserGoodNumber(meta.goodNumber);
		msg.setUserVip(meta.vip);
		msg.setIdentity(meta.identity);
	}

	private String safeText(String value) {
		return value == null ? "" : value;
	}

	private String firstNonEmpty(String... values) {
		if (values == null) {
			return "";
		}
		for (String value : values) {
			if (!CommonUtils.isStringEmpty(value, true)) {
				return value;
			}
		}
		return "";
	}

	private boolean isHttpAvatarUrl(String avatar) {
		return !CommonUtils.isStringEmpty(avatar, true)
				&& (avatar.startsWith("http://") || avatar.startsWith("https://"));
	}

	/**
	 * The list is scanned from the end, so the last copy of the key (the one nearest the tail) is
	 * kept and earlier copies are removed. Null rows met on the way are removed too.
	 */
	private void removeDuplicateMessageInWindow(List<Message> dataList, Message appended) {
		if (dataList == null || dataList.isEmpty() || appended == null) {
			return;
		}
		String fp = messageKey(appended);
		if (StringUtils.isEmpty(fp)) {
			return;
		}
		boolean keptAppended = false;
		for (int i = dataList.size() - 1; i >= 0; i--) {
			Message old = dataList.get(i);
			if (old == null) {
				dataList.remove(i);
				continue;
			}
			if (!fp.equals(messageKey(old))) {
				continue;
			}
			if (keptAppended) {
				dataList.remove(i);
			} else {
				keptAppended = true;
			}
		}
	}

	/**
	 * As with single-append deduplication, the last occurrence of each key is kept, and null rows
	 * are dropped.
	 */
	private void removeDuplicateMessagesInWindow(List<Message> dataList) {
		Set<String> seen = new HashSet<>();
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
			if (seen.contains(key)) {
				dataList.remove(i);
			} else {
				seen.add(key);
			}
		}
	}

	private void recomputeChatWindowTopTimes(List<Message> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		Message previous = null;
		long previousMillis = 0L;
		for (Message message : dataList) {
			if (message == null) {
				continue;
			}
			long currentMillis = normalizedMessageTime(message);
			// A time header is shown on the first row and whenever the gap to the previous row is
			// more than 2 minutes (120_000 ms). A gap of exactly 120_000 ms shares the header.
			message.setShowTopTime(previous == null || currentMillis - previousMillis > 2 * 60 * 1000L);
			previous = message;
			previousMillis = currentMillis;
		}
	}

	/**
	 * Only the last row is recomputed, against the nearest non-null row before it. This is enough
	 * after a single append at the tail.
	 */
	private void recomputeTailTopTime(List<Message> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		Message current = dataList.get(dataList.size() - 1);
		if (current == null) {
			return;
		}
		Message previous = null;
		for (int i = dataList.size() - 2; i >= 0; i--) {
			if (dataList.get(i) != null) {
				previous = dataList.get(i);
				break;
			}
		}
		long currentMillis = normalizedMessageTime(current);
		long previousMillis = previous == null ? 0L : normalizedMessageTime(previous);
		boolean show = previous == null || currentMillis - previousMillis > 2 * 60 * 1000L;
		current.setShowTopTime(show);
	}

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
	 * Within the incoming list the first occurrence of each key wins. A message whose key is empty
	 * is always let through.
	 */
	private List<Message> filterDuplicateMessages(List<Message> remoteMessages, boolean includeLocalWindowKeys) {
		List<Message> localMessages = listAdapter.getChattingDatas().getDataList();
		Set<String> existingKeys = new HashSet<>();
		if (includeLocalWindowKeys) {
			for (Message message : localMessages) {
				String key = messageKey(message);
				if (!StringUtils.isEmpty(key)) {
					existingKeys.add(key);
				}
			}
		}

		List<Message> filteredMessages = new ArrayList<>();
		for (Message message : remoteMessages) {
			String key = messageKey(message);
			if (StringUtils.isEmpty(key) || !existingKeys.contains(key)) {
				filteredMessages.add(message);
				if (!StringUtils.isEmpty(key)) {
					existingKeys.add(key);
				}
			}
		}
		return filteredMessages;
	}

	private String messageKey(Message message) {
		if (message == null) {
			return "";
		}
		if (!StringUtils.isEmpty(message.getFingerPrintOfProtocal())) {
			return message.getFingerPrintOfProtocal();
		}
		if (!StringUtils.isEmpty(message.getFingerPrintOfParent())) {
			return message.getFingerPrintOfParent();
		}
		// When a message has neither fingerprint, its key is built from sender, date, type,
		// direction and the hash of its toString(). Two copies of such a message count as
		// duplicates only if all of these match.
		return message.getSenderId() + "_" + message.getDate() + "_" + message.getMsgType() + "_" + message.isOutgoing() + "_" + message.toString().hashCode();
	}

	private void addPendingNewerMessageWhileAway(Message message) {
		if (message == null) {
			return;
		}
		String key = messageKey(message);
		if (!StringUtils.isEmpty(key)) {
			// The pending list is checked by key with a linear scan, so the same incoming message
			// is parked at most once.
			for (Message old : pendingNewerMessagesWhileAway) {
				if (key.equals(messageKey(old))) {
					return;
				}
			}
		}
		pendingNewerMessagesWhileAway.add(message);
	}

	private List<Message> drainPendingNewerMessagesWhileAway() {
		if (pendingNewerMessagesWhileAway.isEmpty()) {
			return new ArrayList<>();
		}
		List<Message> drained = new ArrayList<>(pendingNewerMessagesWhileAway);
		pendingNewerMessagesWhileAway.clear();
		return drained;
	}

	private void removeMessageFromChatWindow(Message message) {
		if (message == null || listAdapter == null || listAdapter.getChattingDatas() == null) {
			return;
		}
		String key = messageKey(message);
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		for (int i = dataList.size() - 1; i >= 0; i--) {
			Message old = dataList.get(i);
			// Only one row is removed: the match nearest the end, found either by key or by
			// reference.
			if ((!StringUtils.isEmpty(key) && key.equals(messageKey(old))) || old == message) {
				dataList.remove(i);
				break;
			}
		}
	}

	/**
	 * After prepending older history, rows beyond 220 are cut from the newest end. For example,
	 * 200 rows plus 40 prepended leaves 220, with 20 newest rows removed and flagged for
	 * reloading.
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
	 * This keeps the window at most CHAT_MAX_WINDOW_SIZE (220) rows. When the user is away from
	 * the bottom and the caller did not allow it, rows are removed from the end and must be
	 * reloaded by a status-3 request. Otherwise rows are removed from the start and history is
	 * marked as loadable again.
	 */
	private void trimChatWindowAfterAppendBottom(boolean allowDuringRefresh) {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (!allowDuringRefresh && listAdapter != null && !listAdapter.isLastItemVisible()) {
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
	protected void initListeners() {
		
		btn_clean_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> list = new ArrayList<>();
				if(selectedList != null && selectedList.size() > 0) {
					for (Message message : selectedList) {
						list.add(message.getFingerPrintOfProtocal());
					}
					// The server deletion runs as one request with the joined fingerprints. Each
					// selected message is deleted locally once the server has accepted it.
					HttpUtil.deleteMsg(u.getUser_uid(), OtherUtil.strListToString(list), Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String jsonObject) {
							for (String fp : list) {
								doMessageDeleteImpl(2, fp, toId);
							}
							btn_clean_msg.setVisibility(View.GONE);
							btnTransmit.setVisibility(View.GONE);
							rlBottom.setVisibility(View.VISIBLE);
							isMulti = false;
							listAdapter.notifyDataSetChanged();
							selectedList.clear();
						}

						@Override
						public void onError(int code, String errorMsg) {
							ToastUtils.showShort("删除失败，请稍后再试");
						}
					});
				}else{
					ToastUtils.showShort("请选择消息");
				}

			}
		});
		btnTransmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 forwards messages one by one (transmitType 0). Index 1 forwards them
				// merged (transmitType 11) with the group name.
				BottomMenu.show(new String[]{"逐条转发", "合并转发"}, new OnMenuItemClickListener<BottomMenu>() {
					@Override
					public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
						if (index == 0) {
							isMulti = false;
							listAdapter.notifyDataSetChanged();
							Intent intent = new Intent(GroupChattingActivity.this, MessageForwardMember2Activity.class);
							intent.putExtra("transmitList", (Serializable) selectedList);
							intent.putExtra("transmitType", 0);
							startActivity(intent);
						} else if (index == 1) {
							isMulti = false;
							listAdapter.notifyDataSetChanged();
							Intent intent = new Intent(GroupChattingActivity.this, MessageForwardMember2Activity.class);
							intent.putExtra("transmitList", (Serializable) selectedList);
							for (int i = 0; i < selectedList.size(); i++) {

							}
							intent.putExtra("transmitType", 11);
							intent.putExtra("group_name", gnameFromIntent);
							startActivity(intent);
						}
						return false;
					}
				});
			}
		});
		btnCloseReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				llReplay.setVisibility(View.GONE);
				btnSendVoice.setVisibility(View.VISIBLE);
				isReply = false;
				txtMsg.setHint("请输入消息");
			}
		});
		b_shots_ll.setOnClickListener(view ->startActivity(IntentFactory.createPreviewAndSendActivityIntent(this, 0, SPUtils.getInstance().getString("screen_shots", "No_Shots"), gidFromIntent, Const.CHAT_TYPE_GROUP$CHAT)));
		btnSendVoice.setOnClickListener( view->{
			if (!isNetworkAvailable) {
				WidgetUtils.showToast(self(), "网络连接已断开，请检查网络设置", WidgetUtils.ToastType.ERROR);
				return;
			}
			PermissionManager.requestPermission_RECORD_AUDIO(GroupChattingActivity.this, (o, arg) -> {
				btnSendVoice.setVisibility(View.GONE);
				record_btn.setVisibility(View.VISIBLE);
				txtMsg.setVisibility(View.GONE);
				llTxt.setVisibility(View.GONE);
				btnKey.setVisibility(View.VISIBLE);
				listAdapter.showLastItem();
			}, null);
		});
		btnKey.setOnClickListener( view->{
			btnSendVoice.setVisibility(View.VISIBLE);
			record_btn.setVisibility(View.GONE);
			txtMsg.setVisibility(View.VISIBLE);
			llTxt.setVisibility(View.VISIBLE);
			btnKey.setVisibility(View.GONE);
		});
		record_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					// 网络检查
					if (!isNetworkAvailable) {
						WidgetUtils.showToast(self(), "网络连接已断开，请检查网络设置", WidgetUtils.ToastType.ERROR);
						// While offline the touch is not consumed and no recording dialog opens.
						return false;
					}
					//获取当前y坐标
					mLastY = (int) event.getY();
					if (sendVoiceDialog==null) {
						sendVoiceDialog = new SendVoiceDialog(GroupChattingActivity.this, gidFromIntent, Const.CHAT_TYPE_GROUP$CHAT);
					}
					sendVoiceDialog.show();
					record_btn.setText("松开发送");
				}else if(action == MotionEvent.ACTION_UP){
					// Releasing inside the 80 px band sends the recording. Releasing above it
					// discards the recording.
					if(!upMove((int) event.getY())) {
						mLastY = 0;
						sendVoiceDialog.send();
					}else {
						sendVoiceDialog.dismiss();
					}
					record_btn.setText("按住说话");
				}else if(action == MotionEvent.ACTION_MOVE) {
					if(upMove((int) event.getY())) {
						sendVoiceDialog.setTip("松开手指,取消发送");
					}else {
						sendVoiceDialog.setTip("手指上滑,取消发送");
					}
				}else if(action == MotionEvent.ACTION_CANCEL) {
					mLastY = 0;
					if (sendVoiceDialog != null) {
						sendVoiceDialog.dismiss();
					}
					record_btn.setText("按住说话");
				}
				return false;
			}
		});
		this.btnSend.setOnClickListener((buttonView) -> {
			if (!isNetworkAvailable) {
				WidgetUtils.showToast(self(), "网络连接已断开，请检查网络设置", WidgetUtils.ToastType.ERROR);
				return;
			}
			String user = txtMsg.getUserIdString();

			if (user == null || user.length() == 0) {
				if (isReply) {
					ReplyBean replyBean = new ReplyBean();
					replyBean.setMsg(txtMsg.getText().toString());
					replyBean.setReply(strReply);
					replyBean.setReplyUserId(replyUserId);
					replyBean.setReplyName(replyName);
					replyBean.setReplyMsgId(replyMsgId);
					replyBean.setReplyType(replyType);

					sendPlainTextReplyMessage(replyBean,new Observer() {
						@Override
						public void update(Observable o, Object arg) {
							txtMsg.setText("");
							isReply = false;
							strReply = "";
							replyType = 0;
							replyName = "";
							replyMsgId = "";
							replyUserId = "";
							txtMsg.setHint("请输入消息");
							llReplay.setVisibility(View.GONE);
							btnSendVoice.setVisibility(View.VISIBLE);
							btnSend.setClickable(true);
						}
					});
				} else {
					sendPlainTextMessage(new ObserverMain() {
						@Override
						public void updateInMain(Observable o, Object arg) {
							txtMsg.setText("");
							ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).updateForSend();
						}
					});
				}
			} else {
				ATMessage at = new ATMessage();
				at.setContent(txtMsg.getText().toString());
				// The at-message user ids come from the comma-separated string kept by the input
				// field.
				at.setUserIds(Arrays.asList(txtMsg.getUserIdString().split(",")));
				sendPlainATMessage(new Observer() {
					@Override
					public void update(Observable o, Object arg) {
						txtMsg.setText("");
						btnSend.setClickable(true);
					}
				},at,10);
			}

		});
		
		this.viewProhibit.setOnClickListener( view->{
			hintForProhibit();
		});
		
		this.btnBack.setOnClickListener( view-> {
			finish();
		});
		this.btnClean.setOnClickListener( view-> {
			String title;
			String content;
			// The owner gets the wipe-for-everyone wording. Others get the wording for revoking
			// only their own messages. Both confirm into the same call.
			if (GroupsProvider.isGroupOwner(MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidFromIntent).getG_owner_user_uid())) {
				title = "全员撤回";
				content = "执行后，永久删除该群所有群成员设备的聊天记录，并不可找回。";
			} else {
				title = "撤回";
				content = "一键撤回自己的全部聊天记录，撤回数据多次覆盖删除，不可找回。";
			}
			MessageDialog.show(title, content, "确定", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
				@Override
				public boolean onClick(MessageDialog baseDialog, View v) {
					delUserIds(u.getUser_uid());
					return false;
				}
			});
		});

		if(isWorldChat())
		{
			// 静音开关事件
			this.btnSilence.setOnCheckedChangeListener( (comp, isChecked)-> {
				if(isChecked) {
					PreferencesToolkits.setChatMsgToneOpen(self(), false, "-1");
					btnSilence.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_on);
					btnSilence.setGravity(Gravity.RIGHT|Gravity.CENTER);
					WidgetUtils.showToast(self(), "静音模式已开启！", WidgetUtils.ToastType.OK);
				}
				else {
					PreferencesToolkits.setChatMsgToneOpen(self(), true, "-1");
					btnSilence.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_off);
					btnSilence.setGravity(Gravity.LEFT|Gravity.CENTER);
					WidgetUtils.showToast(self(), "静音模式已关闭！", WidgetUtils.ToastType.OK);
				}
			});
			this.btnSilence.setChecked(PreferencesToolkits.isChatMsgToneOpen(this, "-1") ? false:true);
		}
		else {
			// 查看群资料
			this.btnViewGroupInfo.setOnClickListener( view-> {

				QueryGroupInfo.gotoWatchGroupInfo(self(), gidFromIntent, null,  OtherUtil.strListToString(adminUserId));
			});
		}
		
		this.initChatFunctionsLisnter();

		super.initListViewListenersImpl(this, listView, listAdapter);
	}

	private void initListViewAndAdapter() {
		if(this.chattingDatas == null)
			this.chattingDatas = new ArrayListObservable<>();
		// 查看有未读消息时的提示气泡事件
		this.unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this
				, R.id.multi_chatting_list_view_unreadBallonBtn,ivXl)
		{
			@Override
			protected void fireOnClickBallon()
			{
				if (listAdapter != null) {
					listAdapter.showLastItem();
				}
			}
		};
		ivXl.setOnClickListener(view -> {
			if (listAdapter != null) {
				listAdapter.showLastItem();
				ivXl.setVisibility(View.GONE);
			}
		});

		this.listAdapter = new GroupChattingListAdapter(this, this.listView);
		this.listView.setAdapter(listAdapter);
	}


	private void initFaceUI()
	{
		this.btnOpenFace = (Button) this.findViewById(R.id.multi_chatting_list_view_openFaceBtn);

		this.faceBoardView = (FaceBoardView) this.findViewById(R.id.i_faceboard);
		this.faceBoardView.setInputEt(this.txtMsg);
		super.initFaceListenersImpl(this, this.faceBoardView, this.txtMsg );

		this.faceBoardView.setOnToolBoxListener(new FaceBoardView.OnToolBoxListener()
		{
			@Override
			public void onShowFace()
			{
				bbsMoreUIWrapper.hide();
				listAdapter.showLastItem();

				btnOpenFace.setBackgroundResource(R.drawable.bbs_chatting_keyboard_btn);
			}

			@Override
			public void onHideFace()
			{
				listAdapter.showLastItem();
				btnOpenFace.setBackgroundResource(R.drawable.bbs_chatting_face_btn);
			}
		});

		this.btnOpenFace.setOnClickListener(faceBoardView.getFunctionBtnListener(1));
	}

	private void initChatFunctionsUI()
	{
		this.bbsMoreUIWrapper = new GroupChattingMoreUIWrapperX(this, layoutbottomContent)
		{
			@Override
			protected void fireChatFunctionsAction(int viewId) {
				switch (viewId)
				{
					case 9:
						startActivity(new Intent(GroupChattingActivity.this, BubbleActivity.class));
						hide();
						break;
					case 10://点击收藏
						startActivity(new Intent(getContext(), MineCollectActivity.class));
						hide();
						break;
					case 11:
						startActivity(new Intent(getContext(), Vip2Activity.class));
						hide();
						break;
					case 1:
						chooseImageAndVideo(INT_MAXSIZE_IMG, true, true, true);
						hide();
						break;
					case 2:
						BaseActivity.chooseVideo(GroupChattingActivity.this);
						hide();
						break;
					case 3:
						SendFileHelper.openFileChooser(GroupChattingActivity.this);
						hide();
						break;
					case 4: //点击拍摄
					{
						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(GroupChattingActivity.this, (o, arg) -> {
							ActivityCompat.startActivityForResult(self()
									, IntentFactory.createShortVideoRecordActivityIntent(self())
									, 1006, null);
						}, null);

						hide();
						break;
					}
					case 5: //点击发送个人名片
					{
						Intent intent = IntentFactory.createUserChooseActivityIntent(self(), 0, Const.CHAT_TYPE_GROUP$CHAT, gidFromIntent);
						ActivityCompat.startActivityForResult(self(), intent, 1011, null);
						hide();
						break;
					}
					case 6: //点击发送位置
					{
						Intent intent = IntentFactory.createGetLocationActivityIntent(self());
						ActivityCompat.startActivityForResult(self(), intent, 1013, null);
						hide();
						break;
					}
					case 7: //点击发送红包
					{
						startSendRedPacketActivity(0, null, null);
						hide();
						break;
					}
					case 8: //点击音视频聊天
					{
						if (MyApplication.getInstance(GroupChattingActivity.this).isInP2PVideo()) {
							ToastUtils.showShort("正在通话中");
							return;
						}
						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(GroupChattingActivity.this, (o, arg) -> {
							Intent intent = new Intent(GroupChattingActivity.this, GroupMemberVideoActivity.class);
							intent.putExtra("gId", gidFromIntent);
							startActivity(intent);
						}, null);
						hide();
						break;
					}
				}

			}

			@Override
			protected boolean isForBBS()
			{
				return isWorldChat();
			}

		};
	}
	private void initChatFunctionsLisnter()
	{
		this.btnOpenPlusFunctions.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ToolKits.hideInputMethod(self(), txtMsg);
				faceBoardView.hideLayout();

				if(!bbsMoreUIWrapper.isShowing())
					layoutbottomContent.postDelayed(() -> {
						switchBottomContent();
					}, 50);
				else
				{
					switchBottomContent();

					txtMsg.requestFocus();
					ToolKits.showInputMethod(self(), txtMsg);
				}
				shots();
			}

			private void switchBottomContent()
			{
				bbsMoreUIWrapper.auto();

				listAdapter.showLastItem();
			}
		});

		this.txtMsg.setOnClickListener( view-> {
			listAdapter.showLastItem();
			faceBoardView.hideLayout();
			bbsMoreUIWrapper.hide();
		});
		this.txtMsg.setOnFocusChangeListener( (view, hasFocus)-> {
			if(hasFocus) {
				faceBoardView.hideLayout();
				bbsMoreUIWrapper.hide();
			}
		});
		this.txtMsg.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				autoSwitchSendAndPlusBtn();

				// Typing a single "@" at the end of the text opens the member picker (request
				// 1019). The flag passed says whether the local user is the owner or appears in
				// the joined admin id list.
				if (count == 1 && s.charAt(s.length() - 1) == MASK_STR.charAt(0)) {
					ActivityCompat.startActivityForResult(GroupChattingActivity.this,
							IntentFactory.createGroupMemberActivityIntent(GroupChattingActivity.this, 4, gidFromIntent
									,
									(ge != null && GroupsProvider.isGroupOwner(ge.getG_owner_user_uid()) || adminUserId.contains(u.getUser_uid()))
									, null), 1019, null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				autoSwitchSendAndPlusBtn();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				autoSwitchSendAndPlusBtn();
			}

			private void autoSwitchSendAndPlusBtn()
			{
				String str = txtMsg.getText().toString();
				if(str != null && str.length() > 0)
				{
					btnSend.setVisibility(View.VISIBLE);
					btnOpenPlusFunctions.setVisibility(View.GONE);
				}
				else
				{
					btnSend.setVisibility(View.GONE);
					btnOpenPlusFunctions.setVisibility(View.VISIBLE);
				}
			}
		});

		this.listView.setOnTouchListener( (v, event) -> {
			if (listAdapter != null) {
				int action = event.getActionMasked();
				// The adapter is told when the user's finger is down or moving on the list.
				listAdapter.setListUserTouching(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				ToolKits.hideInputMethod(GroupChattingActivity.this, txtMsg);
				bbsMoreUIWrapper.hide();
				faceBoardView.hideLayout();
			}
			return false;
		});
	}
	
	private void initProhibitSpeechChecker() {
		// prohibitStates is an int pair. State 0 shows 30, state 1 hides the counter and shows a
		// toast, and state 2 shows the second value.
		ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).setProhibitObserver( (observables, prohibitStates)-> {
			int[] pss = (int[]) prohibitStates;
			if (pss != null && pss.length == 2) {
				int st = pss[0];
				if (st == 0) {
					viewProhibit.setVisibility(View.VISIBLE);
					viewProhibit.setText(String.valueOf(30));
				} else if (st == 1) {
					viewProhibit.setVisibility(View.GONE);
					
					WidgetUtils.showToast(this, "发言限制已经解除，请勿继续刷屏哦！", WidgetUtils.ToastType.OK);
				} else if (st == 2) {
					if (viewProhibit.getVisibility() != View.VISIBLE) {
						viewProhibit.setVisibility(View.VISIBLE);
					}
					viewProhibit.setText(String.valueOf(pss[1]));
				}
			}
		});
	}
	private void initToGroup()
	{
		// 打开群聊天
		this.chattingDatasObserver = createChattingDatasObserver();

		// A highlighted message opens with an empty window loaded around it (status 1). The cached
		// message list is not used, and the list counts as ready at once.
		if (StringUtils.isEmpty(highlightOnceMsgFingerprint)) {
			initialLatestPageReady = false;
			// The list stays invisible until the first page has replaced the cached rows, which
			// avoids a visible jump.
			listView.setVisibility(View.INVISIBLE);
			this.chattingDatas = imc().getGroupsMessagesProvider().getMessagesWorldChat(this, gidFromIntent);
			this.chattingDatas.addObserver(chattingDatasObserver);
			listAdapter.setListData(this.chattingDatas.getDataList());
			normalizeChatWindowOrderAndTime();
			loadData("",2);
		} else {
			initialLatestPageReady = true;
			this.chattingDatas = new ArrayListObservable<>();
			this.chattingDatas.addObserver(chattingDatasObserver);
			listAdapter.setListData(this.chattingDatas.getDataList());
			listAdapter.notifyDataSetChanged();
			loadData(highlightOnceMsgFingerprint,1);
		}
	}
	private void deInitToGroup(String gid)
	{
		// 取消群聊天界面的监听器
		this.chattingDatas = imc().getGroupsMessagesProvider().getMessages(this, gid);
		if (this.chattingDatas != null && this.chattingDatasObserver != null) {
			this.chattingDatas.removeObserver(this.chattingDatasObserver);
		}
	}
	private ObserverMain createChattingDatasObserver() {
		return new ObserverMain() {
			@Override
			public void updateInMain(Observable observable, Object data) {
				// data carries the change type and the affected message. A null data only triggers
				// a refresh and no scrolling.
				ArrayListObservable.UpdateDataToObserver obData = data != null ? (ArrayListObservable.UpdateDataToObserver) data : null;
				Message m = obData == null ? null : (Message) obData.getExtraData();
				boolean outgoing = m != null && m.isOutgoing();
				boolean singleAppend = obData != null
						&& obData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add;
				boolean atTail = listAdapter == null || listAdapter.isLastItemVisible();

				if (m != null) {
					normalizeGroupSenderMeta(m);
					if (m.isOutgoing()) {
						// Outgoing messages arriving through the observer are shown with send
						// status 1.
						m.setSendStatus(1);
					}
				}

				// An incoming single append that arrives while the user is reading older rows is
				// taken back out of the visible window and parked in
				// pendingNewerMessagesWhileAway. This keeps the scroll position steady. The parked
				// messages are merged by the next bottom load (status 3), which
				// hasTrimmedNewerMessages makes possible.
				if (!outgoing && singleAppend && listAdapter != null && !atTail) {
					removeMessageFromChatWindow(m);
					addPendingNewerMessageWhileAway(m);
					hasTrimmedNewerMessages = true;
					pendingChatRefreshWhenScrollBottom = true;
					if (unreadMessageBallonWrapper != null) {
						unreadMessageBallonWrapper.addUnreadCount(1);
					}
					notifyChatListDataSetChanged();
					return;
				}

				if (singleAppend && listAdapter != null && listAdapter.getChattingDatas() != null) {
					List<Message> dataList = listAdapter.getChattingDatas().getDataList();
					removeDuplicateMessageInWindow(dataList, m);
					// Outgoing messages, or any append while the tail is visible, drop the oldest
					// rows to respect the window cap. Otherwise the newest rows are dropped and
					// fetched again later.
					trimChatWindowAfterAppendBottom(outgoing || atTail);
					recomputeTailTopTime(dataList);
					listAdapter.notifyDataSetChangedForStructuralChange();
				} else if (singleAppend) {
					notifyChatListDataSetChanged();
				} else {
					notifyChatListDataSetChangedForIncomingAppend();
				}
				if(data != null){
					if (m != null && m.isOutgoing()) {
						if (listAdapter != null) {
							listAdapter.showLastItem();
						}
					} else {
						// An incoming append while the user is away from the bottom only raises
						// the unread bubble. Otherwise the list follows to the newest row.
						if(!listAdapter.isLastItemVisible()){
							if (obData != null
									&& obData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
								if (unreadMessageBallonWrapper != null) {
									unreadMessageBallonWrapper.addUnreadCount(1);
								}
							}
						} else {
							if (listAdapter != null) {
								listAdapter.showLastItem();
							}
						}
					}
				}
			}
		};
	}
	
	private ObserverMain createFileStatusChangedObserver() {
		return new ObserverMain() {
			@Override
			protected void updateInMain(Observable o, Object arg) {
				listAdapter.notifyDataSetChanged();
			}
		};
	}
	
	protected void sendPlainTextMessage(ObserverMain completeObserver) {
		sendPlainTextMessage(txtMsg.getText().toString(), completeObserver);
	}

	public void sendPlainTextMessage(final  String message,  ObserverMain completeObserver) {
		JSONObject obj =new JSONObject();
		obj.put("type", 1);
		obj.put("content", message);
		String checkJson = obj.toJSONString();
		((PostRequest) HttpClient.getInstance().post("messages/messageCheck", "TAG")
				.upJson(new Gson().toJson(new NewDataBean(checkJson)))).execute(new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String jsonObject) {
						GMessageHelper.sendPlainTextMessageAsync(GroupChattingActivity.this, gidFromIntent, message, completeObserver);
					}
				});
	}
	public void sendPlainTextReplyMessage(ReplyBean replyBean, Observer observer) {
		GMessageHelper.sendPlainTextReplyMessageAsync(this, gidFromIntent, replyBean,observer);
	}
	public void sendPlainATMessage(Observer observer,ATMessage at,int type) {
		GMessageHelper.sendPlainATMessageAsync(this, gidFromIntent, at, observer,type);
	}
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		super.onActivityResult(requestCode, responseCode, intent);
		
		if(requestCode == 1002) {
			if(intent!=null){
				ArrayList<LocalMedia> array=PictureSelector.obtainSelectorList(intent);
				if (array == null || array.isEmpty()) {
					return;
				}
				// A single mp4 pick is sent as a short video. Everything else goes to the image
				// sender with mode 0.
				if (array.size() == 1 && array.get(0).getMimeType() != null
						&& array.get(0).getMimeType().contains("video/mp4")) {
					String videpPath = SendImageWrapper.resolveLocalMediaPath(array.get(0));
					if (TextUtils.isEmpty(videpPath)) {
						WidgetUtils.showToast(this, "无法读取该视频，请换一个再试", WidgetUtils.ToastType.WARN);
						return;
					}
					long dur = UriToFileHelper.getLocalVideoDuration(videpPath);
					SendShortVideoProcessor shortVideoProcessor = new SendShortVideoProcessor(this, Const.CHAT_TYPE_GROUP$CHAT, gidFromIntent, null, videpPath, dur, false);
					shortVideoProcessor.doSend();
					return;
				}
				menuWindowForSendPic.onParantActivityResult(requestCode, responseCode, intent, 0);
			}
			
		}else if(requestCode == 1001) {
			if(intent!=null){
				List<LocalFile> files = MultiMediaSetting.obtainLocalFileResult(intent);
				// For camera results the first file decides: a video is sent as a short video,
				// otherwise all files go to the image sender with mode 1.
				if(files.get(0).getMimeType().contains("video")) {
					String videpPath = files.get(0).getPath();
					long dur = UriToFileHelper.getLocalVideoDuration(videpPath);
					SendShortVideoProcessor shortVideoProcessor =new SendShortVideoProcessor(this, Const.CHAT_TYPE_GROUP$CHAT, gidFromIntent, null, videpPath, dur, false);
					shortVideoProcessor.doSend();
					return;
				}
				menuWindowForSendPic.onParantActivityResult(requestCode, responseCode, intent, 1);
			}

		}else if(requestCode == 1004) {
			SendFileHelper.onParantActivityResult(this, requestCode, responseCode, intent, Const.CHAT_TYPE_GROUP$CHAT, gidFromIntent, null);

		}else if(requestCode == 1007){
			// Result codes 2001 and 2002 from the group info screen close this chat.
			if (responseCode == 2001 || responseCode == 2002) {
				finish();
			}
		}else if(requestCode == 1006) {
			super.onActivityResult_shortVideoRecordComplete(intent);
		}else if(requestCode == 1011) {
			super.onActivityResult_contactSelectedComplete(this, listAdapter, intent);
		}else if(requestCode == 1013) {
			super.onActivityResult_locationSelectedComplete(this, intent);
		}else if(requestCode == 1019) {
			if(intent!=null){
				// A friend's nickname is preferred over the member's own nickname for the inserted
				// mention.
				GroupMemberUser value = (GroupMemberUser) intent.getSerializableExtra("selected_user");
				RosterElementEntityNew f = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(value.getUser_uid());
				if (f != null) {
					txtMsg.addAtSpan(null,f.getNickname(),value.getUser_uid());
				} else  {

					txtMsg.addAtSpan(null,value.getNickname(),value.getUser_uid());
				}
			}
		}
	}
	
	@Override
	protected boolean messageCanBeRevoke(Message msg) {
		if(msg == null || msg.getMsgType() == 90 || msg.getMsgType() == 91) {
			return false;
		}
		boolean isOwner = GroupsProvider.isThisGroupOwner(gidFromIntent);
		// The owner and admins may revoke any message except types 90 and 91. Other users may
		// revoke only their own messages, and only within the time limit.
		if ((!isOwner && adminUserId.contains(u.getUser_uid())) || isOwner) {
			// 管理员可以撤回所有
			return true;
		} else if(msg.isOutgoing()){
			return messageIsNotTimeoutForRevoke(msg);
		}else {
			return false;
		}
	}


	@Override
	protected boolean groupProhibition(Message msg) {
		if(msg == null ) {
			return false;
		}
		if (msg.isOutgoing()) {
			return false;
		}
		if(msg.getMsgType() == 90 || msg.getMsgType() == 91) {
			return false;
		}
		boolean isOwner = GroupsProvider.isThisGroupOwner(gidFromIntent);
		// Only the owner or an admin may mute others, and never for their own messages or for
		// types 90 and 91.
		if ((!isOwner && adminUserId.contains(u.getUser_uid())) || isOwner) {
			// 管理员可以禁言所有
			return true;
		} else{
			return false;
		}
	}

	@Override
	protected void notifyListDataSetChanged()
	{
		notifyChatListDataSetChanged();
	}

	private void notifyChatListDataSetChanged() {
		if(listAdapter != null) {
			listAdapter.notifyDataSetChangedForStructuralChange();
		}
	}

	/**
	 * While the tail is not visible the refresh is deferred. It is flushed by onScrollToBottom.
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
		if (pendingChatRefreshWhenScrollBottom) {
			pendingChatRefreshWhenScrollBottom = false;
			notifyChatListDataSetChanged();
		}
	}
	
	private final List<Message> selectedList = new ArrayList<>();
	
	private void refreshTitle()
	{
		if(this.gnameFromIntent != null)
			this.viewTitle.setText(this.gnameFromIntent);
	}
	
	private void hintForProhibit()
	{
		WidgetUtils.showToast(self(), $$(R.string.bbs_send_message_prohibit_hint), WidgetUtils.ToastType.INFO);
	}

	/**
	 * A stored screenshot path is shown for 5 seconds, after which the key is reset to "No_Shots"
	 * so it is not offered again.
	 */
	private void shots(){
		     //截图显示，显示五秒钟
			 String shots = SPUtils.getInstance().getString("screen_shots", "No_Shots");
			 if(!shots.equals("No_Shots")) {
				 try {
					 File filePath = new File(shots);
					 b_shots_ll.setVisibility(View.VISIBLE);
					 GlideUtil.display(this,filePath,b_shots_iv);
					 new CountDownTimer(5000, 1000) {
						 @Override
						 public void onTick(long millisUntilFinished) {

						 }

						 @Override
						 public void onFinish() {
							 b_shots_ll.setVisibility(View.GONE);
							 SPUtils.getInstance().put("screen_shots", "No_Shots");
						 }

					 }.start();
				 }catch (Exception e){
					 Log.e("TAG", "截图地址异常");
				 }
			 }
	}
	

	
	private ObserverMain fileStatusChangedObserver = this.createFileStatusChangedObserver();

	private boolean isVoice = false;
	private long lastGetAdminTime = 0;
	private void getAdmin(){
		long now = System.currentTimeMillis();
		// The member list is fetched at most every 30 seconds, or at once when no roster is
		// cached. Setting lastGetAdminTime to 0 elsewhere forces a refresh.
		if (now - lastGetAdminTime >= GET_ADMIN_CACHE_INTERVAL
				|| rosterDataHash.size() <= 0) {
			lastGetAdminTime = now;
			HttpUtil.queryGroupPersonList(new Gson().toJson(HttpRestHelper.submitGetGroupMembersListFromServer(gidFromIntent))
					, Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String jsonObject) {
							memberList = (ArrayList<GroupMemberEntityNew>) JSONArray.parseArray(jsonObject, GroupMemberEntityNew.class);
							// Sender display data depends on the roster (names, badges, admin
							// flag), so cached entries are dropped before the roster is refilled.
							clearGroupSenderMetaCache();
							adminUserId.clear();
							for (GroupMemberEntityNew member : memberList) {
								if (member.getIsAdmin() == 1) {
									adminUserId.add(member.getUser_uid());
								}
								rosterDataHash.put(member.getUser_uid(), member);
							}
							notifyListDataSetChanged();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Group info is queried in onFinish, so it runs whether or not the
							// member request succeeded. It applies the mute state after the admin
							// list is updated.
							HttpUtil.queryGroupInfo(new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gidFromIntent, u.getUser_uid())), Tag, new HttpCallback() {
								@Override
								public void onSuccess(int code, String msg, String jsonObject) {
									if (!applyGroupInfoFromServer(jsonObject)) {
										return;
									}
									setProhibit();
								}
							});
						}
					});
		}
	}

	private boolean isNetworkAvailable = true;
	private NetworkChangeReceiver networkChangeReceiver;
	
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
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reply(EventBusBean event) {
		if ("回复消息".equals(event.getType())) {
			Message message = (Message) event.getContent();
			llReplay.setVisibility(View.VISIBLE);
			txtMsg.setVisibility(View.VISIBLE);
			isReply = true;
			// A sender shown as "我" is the local user, so the reply name comes from the local
			// nickname.
			if (message.getSenderDisplayName().equals("我")) {
				replyName = u.getNickname();
			} else {
				RosterElementEntityNew f = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(message.getSenderId());
				if (f != null && !StringUtils.isEmpty(f.getNickname())) {
					replyName = f.getNickname();
				} else {
					replyName = message.getSenderDisplayName();
				}
			}
			String reply=message.getText();
			if(message.getMsgType()==1){
				// An image reply shows a placeholder in the bar, but the stored quote keeps the
				// message text.
				reply="[图片]";
			}
			strReply = message.getText();
			replyType = message.getMsgType();
			// Replying to a reply (type 9) quotes only the inner text, and the quote is stored as
			// type 0.
			if(message.getMsgType()== 9){
				ReplyBean replyBean = ReplyBean.fromJSON(message.getText());
				reply=replyBean != null ? replyBean.getMsg() : "";
				strReply = reply;
				replyType=0;
			}
			replyUserId = message.getSenderId();
			replyMsgId = message.getFingerPrintOfProtocal();
			tvReplay.setText(replyName + ":" + reply);
		}else if("清空消息".equals(event.getType())){
			doClearHistory();
		}else if("刷新页面".equals(event.getType())){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.postInvalidate();
                }
            });
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void prohibitRef(EventBusBean event) {
		if ("禁言刷新列表".equals(event.getType())) {
			lastGetAdminTime = 0;
			getAdmin();
			HttpUtil.queryGroupInfo(new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gidFromIntent, u.getUser_uid())), Tag, new HttpCallback() {
				@Override
				public void onSuccess(int code, String msg, String jsonObject) {
					if (!applyGroupInfoFromServer(jsonObject)) {
						return;
					}
					setProhibit();
				}
			});
		} else if ("双向撤回".equals(event.getType())) {
			// Only a two-way revoke for this group refreshes the list.
			if (gidFromIntent.equals(event.getContent().toString())) {
				if (listAdapter != null) {
					notifyChatListDataSetChanged();
				}
			}
		}
	}
	@Override
	protected void selectMsg() {
		isMulti = true;
		btnTransmit.setVisibility(View.VISIBLE);
		btn_clean_msg.setVisibility(View.VISIBLE);
		btnTransmit.setClickable(false);
		rlBottom.setVisibility(View.GONE);
		super.selectMsg();
	}

	@Override
	protected boolean isProhibit(String userId) {
		if (memberList == null) {
			return false;
		}
		for (GroupMemberEntityNew member : memberList) {
			if (member != null && member.getUser_uid() != null && member.getUser_uid().equals(userId)) {
				if (member.getProhibitMsg() == 1) {
					return true;
				}
			}
		}
		return false;
	}

	private ArrayList<GroupMemberEntityNew> memberList;

	private void setProhibit() {
		if (ge == null) {
			return;
		}
		boolean isOwner = GroupsProvider.isThisGroupOwner(gidFromIntent);
		// The owner and admins are never restricted. For everyone else, a group-wide mute ("1")
		// takes precedence over an individual mute from the member list.
		if (!((!isOwner && adminUserId.contains(u.getUser_uid())) || isOwner)) {
			if (ge.getAllPersonProhibitMsg().equals("1")) {
				btnSendVoice.setClickable(false);
				btnOpenFace.setClickable(false);
				txtMsg.setFocusable(false);
				btnOpenPlusFunctions.setClickable(false);
				btnSend.setClickable(false);
				txtMsg.setHint("全体禁言中");
			} else {
				if (isProhibit(u.getUser_uid())) {
					btnSendVoice.setClickable(false);
					btnOpenFace.setClickable(false);
					txtMsg.setFocusable(false);
					btnOpenPlusFunctions.setClickable(false);
					btnSend.setClickable(false);
					txtMsg.setHint("您已被禁言");
				} else {
					btnSendVoice.setClickable(true);
					btnOpenFace.setClickable(true);
					txtMsg.setFocusable(true);
					btnSend.setClickable(true);
					btnOpenPlusFunctions.setClickable(true);
					txtMsg.setFocusableInTouchMode(true);
					txtMsg.setHint("请输入消息");
					txtMsg.requestFocus();
					txtMsg.findFocus();

				}
			}
		}
		// Voice mode "1" leaves only the hold-to-record button. Any other value restores the text
		// input row.
		if ("1".equals(ge.getVoiceMode())) {
			btnSendVoice.setVisibility(View.GONE);
			record_btn.setVisibility(View.VISIBLE);
			txtMsg.setVisibility(View.GONE);
			btnOpenFace.setVisibility(View.GONE);
			btnClean.setVisibility(View.GONE);
			btnOpenPlusFunctions.setVisibility(View.GONE);
			llTxt.setVisibility(View.GONE);
		} else {
			btnSendVoice.setVisibility(View.VISIBLE);
			record_btn.setVisibility(View.GONE);
			txtMsg.setVisibility(View.VISIBLE);
			btnOpenFace.setVisibility(View.VISIBLE);
			btnOpenPlusFunctions.setVisibility(View.VISIBLE);
			llTxt.setVisibility(View.VISIBLE);
			if (isWorldChat()) {
				btnClean.setVisibility(View.GONE);
			}

		}
	}

	private Message getMsgOne() {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (dataList != null && dataList.size() > 0) {
			// Only the first two rows are checked for a parent fingerprint.
			for (int i = 0; i < (dataList.size() < 2 ? dataList.size() : 2); i++) {
				Message ent = dataList.get(i);
				if (!StringUtils.isEmpty(ent.getFingerPrintOfParent())) {
					return ent;
				}
			}
		} else {
			return dataList.get(0);
		}
		return null;
	}

	private Message getMsgLast() {
		List<Message> dataList = listAdapter.getChattingDatas().getDataList();
		if (dataList != null && dataList.size() > 0) {
			// Rows are checked from the end for the last one with a parent fingerprint.
			for (int i = dataList.size() - 1; i >= 0; i--) {
				Message ent = dataList.get(i);
				if (!StringUtils.isEmpty(ent.getFingerPrintOfParent())) {
					return ent;
				}
			}
		} else {
			return dataList.get(dataList.size() - 1);
		}
		return null;
	}

	private void delUserIds(String uid) {
		// Local history and the conversation entry are cleared in the background. The revoke is
		// broadcast only if that succeeded.
		new DataLoadingAsyncTask2<Object, Integer, Boolean>(this, "处理中，请稍候..") {
			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					AlarmsProvider alarmsProvider = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if (alarmsProvider != null) {
						AlarmsProvider.clearHistoryMessages(GroupChattingActivity.this, 9, gidFromIntent, true, true);

						alarmsProvider.updateAlarmContentAndTime(9, gidFromIntent, null, -1, true);

						return true;
					}
				} catch (Exception e) {
				}
				return false;
			}

			@Override
			protected void onPostExecuteImpl(Object result) {
				if (result != null && result == Boolean.TRUE) {

					SendUtils.sendGroupRevoke(GroupChattingActivity.this,gidFromIntent,u.getUser_uid());

					listAdapter.notifyDataSetChanged();
					ToastUtils.showShort("操作成功");
				} else {
					WidgetUtils.showToastLong(GroupChattingActivity.this, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
				}
			}

		}.execute();
	}

	private final int UP_MOVE_CHECK_NUM = 80;
	private boolean upMove(int y) {
		// The send is cancelled when the finger rises more than 80 px above where it went down.
		// For example, down at y=500 and up at y=410 cancels, while up at y=430 sends.
		if (mLastY - y > UP_MOVE_CHECK_NUM) { //向上移动大于Y像素，表示取消发送
			return true;
		}
		return false;
	}

	private ArrayList<MenuItem> menuItemList;

	private void initFloat(FloatMenu menu, Message message) {
		menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				MenuItem item = menuItemList.get(position);
				if (item.getItemActionId() == 0) {
					if (!u.getUser_uid().equals(message.getSenderId())) {
						txtMsg.addAtSpan(MASK_STR,message.getSenderDisplayName(),message.getSenderId());

					}
				} else if (item.getItemActionId() == 1) {
					startSendRedPacketActivity(2, message.getSenderId(), message.getSenderDisplayName());
				} else if (item.getItemActionId() == 2) {
					GroupMemberEntityNew member = null;
					if (rosterDataHash != null) {
						member = rosterDataHash.get(message.getSenderId());
					}
					String userNickName_forAction = com.zk.rbchat.utils.ToolKits.getPublicNicknameForAction(message.getSenderId(),message.getSenderDisplayName(), member);

					ArrayList<ArrayList> userArraybeRemovedArray=new ArrayList<>();
					ArrayList userArrayList=new ArrayList();
					userArrayList.add(gidFromIntent);
					userArrayList.add(message.getSenderId());
					userArrayList.add(userNickName_forAction);
					userArraybeRemovedArray.add(userArrayList);
					GroupMemberEntity item01 =new GroupMemberEntity();
					item01.setG_id(gidFromIntent);
					item01.setNickname(userNickName_forAction);
					item01.setUser_uid(message.getSenderId());
					ArrayList<GroupMemberEntity> beRemovedMembers=new ArrayList<>();
					beRemovedMembers.add(item01);
					Gson gson=new Gson();
					HttpUtil.deleteGroupPerson(gson.toJson(HttpRestHelper.submitDeleteOrQuitGroupToServer(u.getUser_uid()
							, GroupsProvider.getMyNickNameInGroupEx(GroupChattingActivity.this, gidFromIntent),
							gidFromIntent, userArraybeRemovedArray, 1)), Tag,new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String jsonObject) {
							updateCurrentGroupMemberGroupAfterSubmit(GroupChattingActivity.this, gidFromIntent, -beRemovedMembers.size());
							GroupEntity groupInfo = MyApplication.getInstance(GroupChattingActivity.this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
							if (groupInfo != null)
							{
								GChatDataHelper.addSystenInfo_removeMembersSucessForLocalUser(GroupChattingActivity.this, beRemovedMembers, gidFromIntent, groupInfo.getG_name());
								MyApplication.getInstance(GroupChattingActivity.this).getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(groupInfo);
							}
						}
					});
				} else if (item.getItemActionId() == 5) {
					GroupEntity groupEntity = imc().getGroupsProvider().getGroupInfoByGid(toId);
					SetProhibitBean setProhibitBean = new SetProhibitBean();
					// The request toggles the state. A member who is currently muted is sent "2",
					// anyone else "1".
					setProhibitBean.setAllPersonProhibitMsg("");
					setProhibitBean.setGroupId(toId);
					setProhibitBean.setOwnerUid(groupEntity.getG_owner_user_uid());
					setProhibitBean.setProhibitMsg(isProhibit(message.getSenderId()) ? "2" : "1");
					List<SetProhibitBean.Persons> persons = new ArrayList<>();
					SetProhibitBean.Persons person = new SetProhibitBean.Persons();
					person.setUserId(message.getSenderId());
					GroupMemberEntityNew member = null;
					if (rosterDataHash != null) {
						member = rosterDataHash.get(message.getSenderId());
					}
					person.setUserName(com.zk.rbchat.utils.ToolKits.getPublicNicknameForAction(message.getSenderId(),message.getSenderDisplayName(), member));
					persons.add(person);
					setProhibitBean.setPersons(persons);
					HttpUtil.groupSetProhibitMsg(new Gson().toJson(setProhibitBean),Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String jsonObject) {
							ToastUtils.showShort("操作成功");
						}
					});
				}
			}
		});
		menu.show(floatMenuShowPoint);
	}

	public static void updateCurrentGroupMemberGroupAfterSubmit(Activity currentActivity, String oGid, int count) {
		GroupEntity currentGroup = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(oGid);
		if (currentGroup != null) {
			int currentMemberCount = CommonUtils.getIntValue(currentGroup.getG_member_count(), 1);
			// An unparsable member count is read as 1, and the result never drops below 1. For
			// example, "2" with -3 gives 1.
			currentMemberCount = currentMemberCount + count;
			if (currentMemberCount < 1) {
				currentMemberCount = 1;
			}
			String g_member_count = String.valueOf(currentMemberCount);

			currentGroup.setG_member_count(g_member_count);
			Intent mmm = new Intent();
			mmm.putExtra("__currentGroupMemberCount__", g_member_count);
			currentActivity.setResult(Activity.RESULT_OK, mmm);
		}
	}

	
	//表情和gif图片
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendEmoji(SendEmojiBean obj){
		if(obj!=null){
			// The same fingerprint is used for the local outgoing row and for the send, so the
			// send result can match the row.
			String fp = Protocal.genFingerPrint();

			Message simpleMeg = MessageExt.createChatMsgEntity_OUTGO_IMAGE(obj.getContent(), fp);
			simpleMeg.setSendStatusSecondary(3);

			GChatDataHelper.addChatMessageData_outgoing(this, gidFromIntent, simpleMeg);
			GMessageHelper.sendImageMessageAsync(this, gidFromIntent, obj.getContent(), fp, null);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusBean obj){
		if ("消息未读数".equals(obj.getType())) {
			refreshBackUnreadBadge();
		}
		if ("红包已领取".equals(obj.getType()) && listAdapter != null) {
			// The list is refreshed only when a red packet for this group was actually marked as
			// received.
			String groupId = (String) obj.getContent();
			if (!StringUtils.isEmpty(groupId)
					&& RedPacketSecurityHelper.markRedPacketReceivedInList(
					this,
					listAdapter.getListData(),
					groupId)) {
				notifyListDataSetChanged();
			}
		}
		if ("红包状态更新".equals(obj.getType()) && listAdapter != null) {
			notifyListDataSetChanged();
		}
		if("拍一拍".equals(obj.getType())){
			Message message = (Message) obj.getContent();
			PaiBean paiBean=new PaiBean();
			paiBean.setUid(u.getUser_uid());
			paiBean.setName(u.getNickname());
			paiBean.setUid2(message.getSenderId());
			GroupMemberEntityNew member = null;
			if (rosterDataHash != null) {
				member = rosterDataHash.get(message.getSenderId());
			}
			paiBean.setName2(com.zk.rbchat.utils.ToolKits.getPublicNicknameForAction(message.getSenderId(),message.getSenderDisplayName(), member));
			GMessageHelper.sendPlainPaiMessageAsync(this,gidFromIntent,paiBean,new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					// The pattern is no delay, 50 ms on, 80 ms off, 50 ms on, and -1 means it does
					// not repeat.
					long[] pattern = { 0 ,50, 80, 50 };
					if (android.os.Build.VERSION.SDK_INT >= 31) {
						VibratorManager systemService = (VibratorManager) GroupChattingActivity.this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
						Vibrator defaultVibrator = systemService.getDefaultVibrator();
						defaultVibrator.vibrate(VibrationEffect.createWaveform(pattern,-1));
					}else  if (android.os.Build.VERSION.SDK_INT >= 26) {
						Vibrator vibrator = ((Vibrator) GroupChattingActivity.this.getSystemService(Context.VIBRATOR_SERVICE));
						vibrator.vibrate(VibrationEffect.createWaveform(pattern,-1));
					}else{
						((Vibrator) GroupChattingActivity.this.getSystemService(GroupChattingActivity.this.VIBRATOR_SERVICE)).vibrate(pattern, -1);
					}
				}
			},21);
		}
	}
	protected ConcurrentHashMap<String, GroupMemberEntityNew> rosterDataHash = new ConcurrentHashMap<>();

	private void loadBackdrop() {
		if (u == null) {
			return;
		}
		// The stored value "reset", or an empty one, means no custom background. A path to a
		// missing file leaves the view unchanged.
		String path = SPUtils.getInstance().getString("chat_background_path" + u.getUser_uid(), "reset");
		if (TextUtils.isEmpty(path) || path.equals("reset")) {
			mChatBgIv.setImageDrawable(null);
			return;
		}

		File file = new File(path);
		if (file.exists()) {
			if (path.toLowerCase().endsWith("gif")) {
				GlideUtil.displayGif(this, path, mChatBgIv);
			} else {
				GlideUtil.display(this, path, mChatBgIv);
			}
		}
	}

	private void registerNetworkReceiver() {
		networkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and up the receiver is registered through the overload that takes an
			// export flag.
			registerReceiver(networkChangeReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(networkChangeReceiver, filter);
		}
		isNetworkAvailable = checkNetworkConnection();
	}

	private void unregisterNetworkReceiver() {
		if (networkChangeReceiver != null) {
			try {
				unregisterReceiver(networkChangeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean checkNetworkConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			return activeNetwork != null && activeNetwork.isConnected();
		}
		return false;
	}

	private void onNetworkStateChanged(boolean isConnected) {
		// Toasts and input changes happen only on a real transition, so repeated broadcasts with
		// the same state do nothing.
		if (isConnected && !isNetworkAvailable) {
			isNetworkAvailable = true;
			WidgetUtils.showToast(self(), "网络已恢复", WidgetUtils.ToastType.OK);
			refreshProhibitStatus();
		} else if (!isConnected && isNetworkAvailable) {
			isNetworkAvailable = false;
			WidgetUtils.showToast(self(), "网络连接已断开", WidgetUtils.ToastType.ERROR);
			disableInputAndSend();
		}
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				boolean isConnected = checkNetworkConnection();
				// Network state is read on the broadcast, and UI changes are handed to the main
				// thread.
				runOnUiThread(() -> onNetworkStateChanged(isConnected));
			}
		}
	}

	public String getCurrentGroupId() {
		return gidFromIntent;
	}

	private boolean applyGroupInfoFromServer(String json) {
		if (isFinishing()) {
			return false;
		}
		GroupEntityNew group = HttpRestHelper.parseGetGroupInfoFromServer(json);
		if (group == null || TextUtils.isEmpty(group.getG_id())) {
			return false;
		}
		// A response for a different group id is ignored. Group info and sender caches only ever
		// describe the group this screen was opened for.
		if (!TextUtils.equals(group.getG_id(), gidFromIntent)) {
			Log.w("GroupChattingActivity",
					"忽略过期群资料回调 expected=" + gidFromIntent + " got=" + group.getG_id());
			return false;
		}
		ge = group;
		// The owner id drives each sender's identity, so the sender cache is cleared whenever new
		// group info is stored.
		clearGroupSenderMetaCache();
		MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().updateGroup(ge);
		return true;
	}

	private void startSendRedPacketActivity(int redType, String toId, String toName) {
		if (TextUtils.isEmpty(gidFromIntent)) {
			ToastUtils.showShort("群信息异常，请稍后重试");
			return;
		}
		GroupEntityNew group = imc().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
		if (group == null) {
			group = ge;
		}
		if (group == null || !TextUtils.equals(gidFromIntent, group.getG_id())) {
			ToastUtils.showShort("群信息异常，请稍后重试");
			return;
		}
		Intent intent = new Intent(this, GroupSendRedPacketActivity.class);
		intent.putExtra("gid", gidFromIntent);
		// The red packet screen gets the provider's group, or this screen's copy if the provider
		// has none. Either way it must carry the same group id.
		intent.putExtra("info", group);
		if (redType > 0) {
			intent.putExtra("redType", redType);
		}
		if (!TextUtils.isEmpty(toId)) {
			intent.putExtra("toId", toId);
			intent.putExtra("toName", toName);
		}
		startActivity(intent);
	}

	private void refreshProhibitStatus() {
		lastGetAdminTime = 0;
		getAdmin();
		HttpUtil.queryGroupInfo(new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gidFromIntent, u.getUser_uid())), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String jsonObject) {
				if (!applyGroupInfoFromServer(jsonObject)) {
					return;
				}
				setProhibit();
			}
		});
	}

	/**
	 * Input and send are disabled while offline. They are re-enabled only through the mute check
	 * after the network returns.
	 */
	private void disableInputAndSend() {
		btnSendVoice.setClickable(false);
		btnOpenFace.setClickable(false);
		txtMsg.setFocusable(false);
		btnOpenPlusFunctions.setClickable(false);
		btnSend.setClickable(false);
		txtMsg.setHint("网络已断开");
	}

	private void doClearHistory() {
		AlertDialog.Builder ab = new AlertDialog.Builder(self());
		ab.setTitle($$(R.string.general_are_u_sure)).setMessage("确定清空本群的聊天记录吗？")
				.setPositiveButton($$(R.string.general_clear), (dialog, which) -> HttpUtil.clearMessages(gidFromIntent, u.getUser_uid(), "TAG", new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String jsonObject) {
						ChatInfoActivity.clearHistory(self(), 9, gidFromIntent);
					}
				})).setNegativeButton($$(R.string.general_cancel), null).show();
	}

	private class GroupChattingListAdapter extends AbstractChattingListAdapter
	{
		private int count = 0;

		public GroupChattingListAdapter(Activity context, ListView listView)
		{
			super(context, listView, null, false);
		}

		@Override
		public int getItemViewType(int position) {
			if (positionValid(position)) {
				return super.getItemViewType(position);
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (!positionValid(position)) {
				return createInvalidPositionRow(parent);
			}
			ItemOnClickListener itemOnClickListener = new ItemOnClickListener();
			Message message = getChattingDatas().get(position);
			int msgType = message.getMsgType();
			normalizeGroupSenderMeta(message);
			// 多选模式下只有这些消息类型支持勾选
			if (convertView != null
					&& (msgType == 0 || msgType == 1 || msgType == 2 || msgType == 6 || msgType == 5 || msgType == 16)) {
				ChattingListViewHolder holder = (ChattingListViewHolder) convertView.getTag();
				if (holder != null && holder.mvSelectMsg != null) {
					if (GroupChattingActivity.this.isMulti) {
						holder.mvSelectMsg.setVisibility(View.VISIBLE);
						holder.mvSelectMsg.setChecked(message.isSelected());
						convertView.setOnClickListener(itemOnClickListener);
					} else {
						message.setSelected(false);
						btnTransmit.setVisibility(View.GONE);
						btn_clean_msg.setVisibility(View.GONE);
						rlBottom.setVisibility(View.VISIBLE);
						holder.mvSelectMsg.setChecked(message.isSelected());
						holder.mvSelectMsg.setVisibility(View.GONE);
						GroupChattingActivity.this.selectedList.clear();
					}
					itemOnClickListener.setData(message);
				}
			}
			View itemView = super.getView(position, convertView, parent);
			bindResolvedGroupSenderMeta(itemView, message);
			return itemView;
		}

		@Override
		protected void setupHeadIconForGetView(Message message, ImageView headIconView) {
			if (message == null || headIconView == null) {
				return;
			}
			if (message.isOutgoing()) {
				super.setupHeadIconForGetView(message, headIconView);
				return;
			}
			GroupSenderUiMeta meta = resolveGroupSenderUiMeta(message);
			// The row is skipped if the resolved data belongs to a different sender id than the
			// message.
			if (!safeText(message.getSenderId()).equals(meta.senderId)) {
				return;
			}
			// The cache key includes the avatar value, so a changed avatar loads anew instead of
			// reusing the image cached for that sender.
			String cacheKey = "group_sender_avatar_" + meta.senderId + "_" + meta.avatarSignature;
			ImageCacheLoader.loadAvatarImgWithGlide(GroupChattingActivity.this, meta.senderId, cacheKey, headIconView, 100,
					R.drawable.default_avatar_for_chattingui_40_3x, false, false, meta.avatarUrl);
		}

		private void bindResolvedGroupSenderMeta(View itemView, Message message) {
			if (itemView == null || message == null || message.isOutgoing()) {
				return;
			}
			Object tag = itemView.getTag();
			if (!(tag instanceof ChattingListViewHolder)) {
				return;
			}
			ChattingListViewHolder holder = (ChattingListViewHolder) tag;
			GroupSenderUiMeta meta = resolveGroupSenderUiMeta(message);
			// Rows are bound only when the resolved data matches this message's sender, because
			// convertView recycling can carry another sender's views.
			if (!safeText(message.getSenderId()).equals(meta.senderId)) {
				return;
			}
			// The name, pretty-number and VIP badges are first hidden, then shown again from the
			// resolved data, so recycled rows never keep a previous sender's badges.
			holder.boundSenderId = meta.senderId;
			if (holder.mvUserName != null) {
				holder.mvUserName.setVisibility(View.GONE);
			}
			if (holder.ivLiang != null) {
				holder.ivLiang.setVisibility(View.GONE);
			}
			if (holder.ivVip != null) {
				holder.ivVip.setVisibility(View.GONE);
			}
			if (holder.mvUserName != null) {
				if (isShowNickName() && !CommonUtils.isStringEmpty(meta.displayName, true)) {
					holder.mvUserName.setVisibility(View.VISIBLE);
					holder.mvUserName.setText(meta.displayName);
					holder.mvUserName.setTextColor(GroupChattingActivity.this.getResources().getColor(R.color.common_list_hint_text));
				} else {
					holder.mvUserName.setVisibility(View.GONE);
				}
			}
			if (holder.ivLiang != null) {
				holder.ivLiang.setVisibility(meta.goodNumber == 1 ? View.VISIBLE : View.GONE);
			}
			if (holder.ivVip != null) {
				// VIP 1 and 2 pick different head icons and name colours. Any other value hides
				// the icon and keeps the hint colour.
				if (meta.vip == 1) {
					holder.ivVip.setVisibility(View.VISIBLE);
					holder.ivVip.setImageResource(R.mipmap.icon_vip_head);
					if (holder.mvUserName != null) {
						holder.mvUserName.setTextColor(GroupChattingActivity.this.getResources().getColor(R.color.vipColor));
					}
				} else if (meta.vip == 2) {
					holder.ivVip.setVisibility(View.VISIBLE);
					holder.ivVip.setImageResource(R.mipmap.icon_svip_head);
					if (holder.mvUserName != null) {
						holder.mvUserName.setTextColor(GroupChattingActivity.this.getResources().getColor(R.color.svipColor));
					}
				} else {
					holder.ivVip.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Valid positions are 0 through size-1 of the current data list. An adapter count that is
		 * briefly larger than the list yields the placeholder row instead of an exception.
		 */
		private boolean positionValid(int position) {
			if (getChattingDatas() != null && position >= 0) {
				int size = getChattingDatas().getDataList().size();
				if (position <= size - 1) {
					return true;
				}
			}
			return false;
		}

		// 位置无效时返回 1 像素高的空行
		private View createInvalidPositionRow(ViewGroup parent) {
			View emptyRow = new View(GroupChattingActivity.this);
			emptyRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
			return emptyRow;
		}

		@Override
		protected void sendImageOrVoiceMessageAsyncImpl(int msgType, boolean succeeded, String fileName, String fingerPrint) {
			if (succeeded) {
				if (msgType == 1) {
					GMessageHelper.sendImageMessageAsync((Activity) context, gidFromIntent, fileName, fingerPrint, null);
				} else if (msgType == 2) {
					GMessageHelper.sendVoiceMessageAsync((Activity) context, gidFromIntent, fileName, fingerPrint, null);
				}
			}
		}

		@Override
		protected ArrayListObservable<Message> getChattingDatas() {
			return GroupChattingActivity.this.chattingDatas;
		}

		@Override
		protected void onScrollToBottom() {
			// Reaching the bottom resets the unread bubble and runs any refresh deferred while the
			// user was scrolled up.
			if (GroupChattingActivity.this.unreadMessageBallonWrapper != null) {
				GroupChattingActivity.this.unreadMessageBallonWrapper.resetUnreadCount();
			}
			flushPendingChatRefreshWhenScrollBottom();
		}

		@Override
		protected void reSendImpl(Message message) {
			GReSendHelper.reSend((Activity) context, message, gidFromIntent);
		}

		@Override
		protected boolean isShowNickName() {
			return GroupChattingActivity.this.isShowUserNick;
		}

		private class ItemOnClickListener implements View.OnClickListener
		{
			private Message message;

			public void setData(Message message) {
				this.message = message;
			}

			@Override
			public void onClick(View v) {
				if (message.getSenderId().equals(GroupChattingActivity.this.u.getUser_uid())) {
					message.setSenderDisplayName(GroupChattingActivity.this.u.getNickname());
				}
				if (message.isSelected()) {
					message.setSelected(false);
					GroupChattingActivity.this.selectedList.remove(message);
				} else {
					message.setSelected(true);
					GroupChattingActivity.this.selectedList.add(message);
				}
				count = GroupChattingActivity.this.selectedList.size();
				btnTransmit.setClickable(count != 0);
				notifyDataSetChanged();
			}
		}
	}

}
