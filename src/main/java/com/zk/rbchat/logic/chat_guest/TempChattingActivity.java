package com.zk.rbchat.logic.chat_guest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.ObserverMain;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.PostRequest;
import com.wang.avi.AVLoadingIndicatorView;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zk.bean.CloudMessage;
import com.zk.bean.NewDataBean;
import com.zk.bean.SendEmojiBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.WebViewPayActivity;
import com.zk.rbchat.fresh.adapter.ChatGzhAdapter;
import com.zk.rbchat.fresh.adapter.DialogChatGzhAdapter;
import com.zk.rbchat.fresh.bean.GzhMenuBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TReSendHelper;
import com.zk.rbchat.logic.chat_root.AbstractChattingActivity;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapter;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.zk.rbchat.logic.chat_root.impl.UnreadMessageBallonWrapper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageWrapper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceDialog;
import com.zk.rbchat.logic.sns_friend.impl.SendFriendReqUIWrapper;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.ToolKits;
import com.zk.rbchat.widget.OnRecyclerMultipleClickItemViewListener;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempChattingActivity extends AbstractChattingActivity{

	private static final int INT_MAXSIZE_IMG = 9;//一次行可选的最多图片数
	private static final int CHAT_FIRST_PAGE_SIZE = 60;
	private static final int CHAT_MORE_PAGE_SIZE = 40;
	private static final int CHAT_MAX_WINDOW_SIZE = 220;
	private static final long CHAT_REFRESH_DEBOUNCE_MS = 120L;
	private static final int PENDING_LOCAL_TAIL_KEEP_LIMIT = 12;
	private static final int PENDING_LOCAL_TAIL_SCAN_LIMIT = 40;
	private static final long PENDING_LOCAL_TAIL_MAX_AGE_MS = 10 * 60 * 1000L;

	//标题栏
	private Button btnBack = null;
	private Button btnMore = null;
	private AVLoadingIndicatorView avi;
	private ImageView mChatBgIv;
	private Button record_btn;
	private LinearLayout llTxt;
	private RecyclerView rvGzh;
    private ImageView btnShowGzh;
	private ImageView btnShowGzh1;
	private Button btnKey;
	private LinearLayout llGzh;
	/**标识是否滑动到ListView顶部（已OK的）*/
	private boolean isDiv = false;
	private boolean isDownDiv = false;
	/** 气泡按钮，显示未读消息条数的 */
	private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;
	/** 聊天内容主布局 */
	private LinearLayout layoutChattingRoot = null;
	/** 聊天内容底部布局 */
	private FrameLayout layoutbottomContent = null;

	/** 表情窗口实例 */
	private FaceBoardView faceBoardView;
	private AbstractMoreUIWrapper tempMoreUIWrapper = null;
	private EditText txtMsg;
	private Button btnSendVoice;
	private Button btnSend;
	private Button btnOpenFace;
	private Button btnOpenPlusFunctions;//“更多功能”按钮
	private TextView viewNickName;//标题栏上显示对方昵称的view
	private TextView viewTitleHint;//标题栏下方的提示，
	private ImageView viewSilentIco;
	private SendImageWrapper menuWindowForSendPic = null;
	private ArrayListObservable<Message> chattingDatas = null;
	private ObserverMain chattingDatasObserver = null;
	private TempChattingListAdapter listAdapter;
	private String tempChatUIDForInit = null;
	private String tempChatFriendName = null;
	private int tempChatMaxFriendForInit = 0;
	private int currentPage = 1;
	private ListView listView;
	private final Handler chatRefreshHandler = new Handler(Looper.getMainLooper());
	private Runnable pendingChatRefreshRunnable = null;
	private boolean pendingChatRefreshWhenScrollBottom = false;
	private boolean isLoaded = true;
	private boolean hasMoreHistory = true;
	private boolean hasTrimmedNewerMessages = false;
	private ChatGzhAdapter mChatGzhAdapter;
	private int mLastY = 0;
	private final int UP_MOVE_CHECK_NUM = 80;//滑动检测值
	private SendVoiceDialog sendVoiceDialog=null;//语音时Dialog
	private ObserverMain fileStatusChangedObserver = createFileStatusChangedObserver();

	/** 浮动菜单的显示位置信息点 */
	private final Point floatMenuShowPoint_forListView = new Point();
	private List<GzhMenuBean> gzhMenuList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees the guest chat type during creation.
		chatType = 1;
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume()
	{
		super.onResume();

		viewSilentIco.setVisibility(PreferencesToolkits.isChatMsgToneOpen(TempChattingActivity.this, tempChatUIDForInit)?View.GONE:View.VISIBLE);

		imc().setCurrentFrontTempChattingUserUID(this.tempChatUIDForInit);
		// The file upload observer is attached only while the screen is in front; onPause detaches
		// it.
		imc().getBigFileUploadManager().setFileStatusChangedObserver(this.fileStatusChangedObserver);
		// Entering the screen clears the local badge and the server unread count; leaving it
		// clears only the local badge.
		markCurrentConversationRead(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		markCurrentConversationRead(false);

		// Cleared so incoming messages for this user are no longer treated as being viewed.
		imc().setCurrentFrontTempChattingUserUID(null);
		imc().getBigFileUploadManager().setFileStatusChangedObserver(null);

		if(sendVoiceDialog!=null){
			sendVoiceDialog.hide();
		}
	}

	private void markCurrentConversationRead(boolean syncCloudUnread)
	{
		if (TextUtils.isEmpty(tempChatUIDForInit))
			return;

		imc().getAlarmsProvider().resetFlagNum(8, tempChatUIDForInit, 0, true);
		if (syncCloudUnread)
			syncCloudUnreadCleared();
	}

	private void syncCloudUnreadCleared()
	{
		if (u == null || TextUtils.isEmpty(tempChatUIDForInit) || TextUtils.isEmpty(u.getUser_uid()))
			return;

		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String res) {
			}

			@Override
			public void onError(int code, String errMsg) {
			}
		};
		HttpUtil.cloudMessagesRecordSetMessagesReadStatus(
				tempChatUIDForInit,
				u.getUser_uid(),
				0,
				Tag,
				callback
		);
	}

	// 释放资源
	@Override
	protected void onDestroy()
	{
		if (pendingChatRefreshRunnable != null) {
			chatRefreshHandler.removeCallbacks(pendingChatRefreshRunnable);
			pendingChatRefreshRunnable = null;
		}
		if (u != null)
		HttpUtil.cloudMessagesRecordClearNotReadCloudMsgNum(tempChatUIDForInit, u.getUser_uid(), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String res) {

			}

			@Override
			public void onError(int code, String errMsg) {

			}
		});
		if(sendVoiceDialog!=null){
			sendVoiceDialog.dismiss();
		}
		if(listAdapter!=null)
			this.listAdapter.forParentDestraoy();

		deInitToGuest(this.tempChatUIDForInit);
		EventBusUtil.unRegister(this);
		super.onDestroy();
	}

	private boolean checkIsMyFriend()
	{
		return false;
	}

	/**
	 * 从Intent中初始化一些界面显示信息，提高代码清晰性。
	 */
	@Override
	protected void initDataFromIntent()
	{
		super.initDataFromIntent();

		ArrayList<Object> paramList = IntentFactory.parseTempChatIntent(getIntent());
		// The intent list is read by position: 0 is the uid, 1 the display name, 2 the int passed
		// to the add-friend dialog.
		this.tempChatUIDForInit = (String) paramList.get(0);
		this.tempChatFriendName = (String) paramList.get(1);
		this.tempChatMaxFriendForInit = (int) paramList.get(2);
		toId = tempChatUIDForInit;
		toName = tempChatFriendName;
	}

	/**
	 * 初始化UI。
	 */
	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);

		//获取当前登录的用户信息
		u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
		// Without a logged-in user the screen closes before any layout or listener is set up.
		if (u==null) {
			ToastUtils.showShort("登录状态异常，请重新登录");
			finish();
			return;
		}
		setContentView(R.layout.temp_chatting_list_view);

		// EventBus register
		EventBusUtil.register(this);

		txtMsg = (EditText) findViewById(R.id.temp_chatting_list_view_msgEdit);
		btnSendVoice = (Button) findViewById(R.id.temp_chatting_list_view_sendVoiceBtn);
		btnSend = (Button) findViewById(R.id.temp_chatting_list_view_sendBtn);
		btnOpenPlusFunctions = (Button) findViewById(R.id.temp_chatting_list_view_plusBtn);
		viewNickName = (TextView) findViewById(R.id.temp_chatting_list_view_nickNameView);
		btnBack = (Button) findViewById(R.id.temp_chatting_list_view_backBtn);
		btnMore = (Button) findViewById(R.id.temp_chatting_list_view_seeMoreBtn);
		viewTitleHint = (TextView) findViewById(R.id.temp_chatting_list_view_titleHintView);
		viewSilentIco = (ImageView) findViewById(R.id.temp_chatting_list_view_silentIconView);

		this.avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
		this.llGzh = (LinearLayout) findViewById(R.id.llGzh);
		this.mChatBgIv = (ImageView) findViewById(R.id.chat_bg);
		this.btnShowGzh = (ImageView) findViewById(R.id.btnShowGzh);
		this.record_btn = (Button) findViewById(R.id.record_btn);
		this.llTxt = (LinearLayout) findViewById(R.id.llTxt);
		this.rvGzh = (RecyclerView) findViewById(R.id.rvGzh);
		this.btnShowGzh = (ImageView) findViewById(R.id.btnShowGzh);
		this.btnShowGzh1 = (ImageView) findViewById(R.id.btnShowGzh1);
		this.btnKey = (Button) findViewById(R.id.chatting_list_view_voiceRecordBtn2);
		loadBackdrop();


		listView = (ListView) findViewById(R.id.temp_chatting_list_view_listView);

		this.initListViewAndAdapter();

		// When the peer is a system admin, the title hint and tip bar are hidden and the bottom
		// bar is shown; otherwise the bottom bar is shown only to an admin user.
		if (ToolKits.isSystemAdmin(tempChatUIDForInit)) {
			this.viewTitleHint.setVisibility(View.GONE);
			findViewById(R.id.llTip).setVisibility(View.GONE);
			findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
			findViewById(R.id.widget_title_rightBtnLayout).setVisibility(View.GONE);
			findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
			this.btnShowGzh.setVisibility(View.GONE);
			this.llGzh.setVisibility(View.GONE);
		} else {
			// 当前登录用户是系统管理员时显示底部栏
			if (u != null && ToolKits.isSystemAdmin(u.getUser_uid())) {
				findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.llBottom).setVisibility(View.GONE);
			}
		}


		layoutChattingRoot = (LinearLayout) findViewById(R.id.chatting_list_view_rootLL);
		layoutbottomContent = (FrameLayout) findViewById(R.id.temp_chatting_list_view_bottomContentFL);

		menuWindowForSendPic = new SendImageWrapper(this, layoutChattingRoot, tempChatUIDForInit, Const.CHAT_TYPE_GUEST$CHAT, tempChatFriendName);

		initChatFunctionsUI();
		initFaceUI();

		initToGuest();

		// 设置回调
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (listAdapter != null)
					listAdapter.setListScrollState(scrollState);
				// Older history loads only once the list is at the top and has stopped scrolling,
				// anchored on the current first message's fingerprint.
				if (isDiv && hasMoreHistory && scrollState == SCROLL_STATE_IDLE && hasChatWindowMessages()) {
					// 加载更多数据  
					Message topItem = listAdapter.getChattingDatas().getDataList().get(0);
					loadData(topItem.getFingerPrintOfProtocal(), 2, false);
				}
				// Newer messages are fetched only after a top trim removed some, anchored on the
				// current last message.
				if (hasTrimmedNewerMessages && isDownDiv && scrollState == SCROLL_STATE_IDLE && hasChatWindowMessages()) {
					Message bottomItem = listAdapter.getChattingDatas().getDataList().get(listAdapter.getChattingDatas().getDataList().size() - 1);
					loadData(bottomItem.getFingerPrintOfProtocal(), 3, false);
				}
			}

			/** firstVisibleItem：当前能看见的第一个列表项ID（从0开始）
			 *   visibleItemCount：当前能看见的列表项个数（小半个也算） 
			 *   totalItemCount：列表项共数 
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				isDiv = (firstVisibleItem == 0);
				// True when the last row is at least partly visible; the adapter uses it to decide
				// between scrolling to the end and counting unread messages.
				isDownDiv = firstVisibleItem + visibleItemCount == totalItemCount;
				if (listAdapter != null) {
					listAdapter.setLastItemVisible(isDownDiv);
				}
			}
		});

		this.btnShowGzh.setOnClickListener(view -> {
			findViewById(R.id.rl_bottom).setVisibility(View.GONE);
			this.llGzh.setVisibility(View.VISIBLE);
		});

		this.btnShowGzh1.setOnClickListener(view -> {
			findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
			this.llGzh.setVisibility(View.GONE);
		});

		this.mChatGzhAdapter = new ChatGzhAdapter(new OnRecyclerMultipleClickItemViewListener() {
			@Override
			public void onclick(int position, int i1, View view) {
				GzhMenuBean gzhMenuBean = mChatGzhAdapter.getmData().get(position);
				if (StringUtils.isEmpty(gzhMenuBean.getLinkUrl())) {
					showMenu(gzhMenuBean, view);
				} else {
					Intent intent = new Intent(TempChattingActivity.this, WebViewPayActivity.class);
					intent.putExtra("url", gzhMenuBean.getLinkUrl());
					intent.putExtra("token", "");
					intent.putExtra("title", "");
					startActivity(intent);
				}
			}
		}, this);
		loadBottom();


	}

	private void showMenu(GzhMenuBean gzhMenuBean, View v) {

		PopupWindow popupWindow = new android.widget.PopupWindow(this);
		//设置contentView
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_gzh, null);
		popupWindow.setContentView(contentView);

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.dialog_animation);
		popupWindow.setFocusable(true);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v2, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});


		int[] location = new int[2];
		v.getLocationOnScreen(location);

		int x = location[0];
		// The popup is lifted 100 px per child item above the tapped menu, e.g. 3 children place
		// it 300 px above.
		int y = location[1] - gzhMenuBean.getChildren().size() * (100);
		RecyclerView rvItem = contentView.findViewById(R.id.rvItem);
		rvItem.setLayoutManager(new LinearLayoutManager(TempChattingActivity.this));
		DialogChatGzhAdapter dialogChatGzhAdapter = new DialogChatGzhAdapter(new OnRecyclerMultipleClickListener() {
			@Override
			public void onclick(int position, int i1) {
				Intent intent = new Intent(TempChattingActivity.this, WebViewPayActivity.class);
				intent.putExtra("url", gzhMenuBean.getChildren().get(position).getLinkUrl());
				intent.putExtra("token", "");
				intent.putExtra("title", "");
				startActivity(intent);
			}
		}, this);
		rvItem.setAdapter(dialogChatGzhAdapter);
		dialogChatGzhAdapter.setData(gzhMenuBean.getChildren());
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * 初始化UI监听器。
	 */
	@Override
	protected void initListeners()
	{
		View.OnClickListener lstenerForViewNickNameBtnAgement = v -> {
            // 进入用户信息界面
			QueryFriendInfo.gotoWatchUserInfo(self(), tempChatUIDForInit,null,"",0);
		};
		this.viewNickName.setOnClickListener(lstenerForViewNickNameBtnAgement);
		this.viewTitleHint.setOnClickListener(lstenerForViewNickNameBtnAgement);

		this.btnMore.setOnClickListener(lstenerForViewNickNameBtnAgement);

		this.btnSendVoice.setOnClickListener(v -> PermissionManager.requestPermission_RECORD_AUDIO(self(), (o, arg) -> {
			btnSendVoice.setVisibility(View.GONE);
			record_btn.setVisibility(View.VISIBLE);
			txtMsg.setVisibility(View.GONE);
			llTxt.setVisibility(View.GONE);

			btnKey.setVisibility(View.VISIBLE);
			listAdapter.showLastItem();
		}, null));


		this.btnKey.setOnClickListener(v -> {
			btnSendVoice.setVisibility(View.VISIBLE);
			record_btn.setVisibility(View.GONE);
			txtMsg.setVisibility(View.VISIBLE);
			llTxt.setVisibility(View.VISIBLE);

			btnKey.setVisibility(View.GONE);
		});
		// Press starts recording; release sends unless the finger slid up past the threshold, in
		// which case the recording is discarded. Returning false leaves normal button handling in
		// place.
		record_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mLastY = (int) event.getY();
					if (sendVoiceDialog == null) {
						sendVoiceDialog = new SendVoiceDialog(TempChattingActivity.this, tempChatUIDForInit, Const.CHAT_TYPE_GUEST$CHAT);
					}
					sendVoiceDialog.show();
					record_btn.setText("松开发送");
				} else if (action == MotionEvent.ACTION_UP) {
					if (!upMove((int) event.getY())) {
						mLastY = 0;
						sendVoiceDialog.send();
					} else {
						sendVoiceDialog.dismiss();
					}
					record_btn.setText("按住说话");
				} else if (action == MotionEvent.ACTION_MOVE) {
					if (upMove((int) event.getY())) {
						sendVoiceDialog.setTip("松开手指,取消发送");
					} else {
						sendVoiceDialog.setTip("手指上滑,取消发送");
					}
				} else if (action == MotionEvent.ACTION_CANCEL) {
					mLastY = 0;
					if (sendVoiceDialog != null) {
						sendVoiceDialog.dismiss();
					}
					record_btn.setText("按住说话");
				}
				return false;
			}
		});

		this.btnSend.setOnClickListener(ev -> sendPlainTextMessage((o, arg) -> txtMsg.setText("")));

		this.btnBack.setOnClickListener(v -> finish());

		View.OnClickListener listenerForAddFriend = v -> SendFriendReqUIWrapper.sendAddFriendRequestWidthDialog(self(),
				tempChatUIDForInit, tempChatFriendName, tempChatMaxFriendForInit);
		((Button) findViewById(R.id.temp_chatting_list_view_hint_addFriendBtn)).setOnClickListener(listenerForAddFriend);

		this.initChatFunctionsLisnter();

		super.initListViewListenersImpl(this, this.listView, this.listAdapter);
	}

	private void initListViewAndAdapter()
	{
		if (this.chattingDatas == null)
			this.chattingDatas = new ArrayListObservable<>();

		// 初始化气泡提示按钮
		this.unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this, R.id.temp_chatting_list_view_unreadBallonBtn, null) {
			@Override
			protected void fireOnClickBallon() {
				if (listAdapter != null)
					listAdapter.showLastItem();
			}
		};

		this.listAdapter = new TempChattingListAdapter(this, listView, tempChatUIDForInit);
		this.listView.setAdapter(listAdapter);
	}
	private void initFaceUI()
	{
		btnOpenFace = (Button) findViewById(R.id.temp_chatting_list_view_openFaceBtn);
		faceBoardView = (FaceBoardView) findViewById(R.id.i_faceboard);
		faceBoardView.setInputEt(txtMsg);

		super.initFaceListenersImpl(this, faceBoardView, txtMsg);

		faceBoardView.setOnToolBoxListener(new FaceBoardView.OnToolBoxListener() {
			@Override
			public void onShowFace() {
				tempMoreUIWrapper.hide();
				listAdapter.showLastItem();
				btnOpenFace.setBackgroundResource(R.mipmap.chat_key_btn);
			}

			@Override
			public void onHideFace() {
				listAdapter.showLastItem();
				btnOpenFace.setBackgroundResource(R.mipmap.temp_chat_sendimg_btn);
			}
		});
		btnOpenFace.setOnClickListener(faceBoardView.getFunctionBtnListener(1));
	}
	private void initChatFunctionsUI()
	{
		tempMoreUIWrapper = new TMoreUIWrapperX(this, layoutbottomContent)
		{
			@Override
			protected void fireChatFunctionsAction(int type)
			{
				switch (type)
				{
				case 1:
					chooseImageAndVideo(INT_MAXSIZE_IMG, true,true,true);
					this.hide();
					break;
				case 2:
					BaseActivity.chooseVideo(TempChattingActivity.this);
					this.hide();
					break;
				case 3:
					SendFileHelper.openFileChooser(self());
					this.hide();
					break;
				case 4:
					PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(self(), (o, arg) -> {
						// 启动录制小视频(会有系统的录制界面供用户使用)
						ActivityCompat.startActivityForResult(self(), IntentFactory.createShortVideoRecordActivityIntent(self()), 1006, null);
					}, null);
					this.hide();
					break;
				case 5:
					Intent intent1 = IntentFactory.createUserChooseActivityIntent(
							TempChattingActivity.this, 0, Const.CHAT_TYPE_GUEST$CHAT,
							tempChatUIDForInit);
					ActivityCompat.startActivityForResult(self(), intent1, 1011, null);
					this.hide();
					break;
				case 6:
					Intent intent = IntentFactory.createGetLocationActivityIntent(TempChattingActivity.this);
					ActivityCompat.startActivityForResult(self(), intent, 1013, null);
					this.hide();
					break;
				default:
					break;
				}
			}
		};
	}
	private void initChatFunctionsLisnter()
	{
		this.btnOpenPlusFunctions.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				com.selsatec.android.ToolKits.hideInputMethod(TempChattingActivity.this.self(), txtMsg);
				faceBoardView.hideLayout();

				// Opening the panel is delayed 50 ms after asking the input method and face board
				// to hide; closing it is immediate.
				if (!tempMoreUIWrapper.isShowing())
					layoutbottomContent.postDelayed(this::switchBottomContent, 50);
				else
					switchBottomContent();
			}

			private void switchBottomContent()
			{
				tempMoreUIWrapper.auto();
				listAdapter.showLastItem();
			}
		});

		// 输入框onClick事件
		this.txtMsg.setOnClickListener(v -> {
			listAdapter.showLastItem();
			faceBoardView.hideLayout();
			tempMoreUIWrapper.hide();
		});
		this.txtMsg.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus)
			{
				faceBoardView.hideLayout();
				tempMoreUIWrapper.hide();
			}
		});
		// All three callbacks run the same toggle: Send is shown only while the box has text,
		// otherwise the plus button is shown.
		this.txtMsg.addTextChangedListener(new TextWatcher()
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
			public void afterTextChanged(Editable s)
			{
				autoSwitchSendAndPlusBtn();
			}

			private void autoSwitchSendAndPlusBtn()
			{
				String s = TempChattingActivity.this.txtMsg.getText().toString();
				if (s != null && s.length() > 0)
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
		
		//listview的touch事件
		this.listView.setOnTouchListener((v, event) -> {
			if (listAdapter != null)
			{
				int acitonCode = event.getActionMasked();
				// The adapter sees the list as touched only during down and move events.
				listAdapter.setListUserTouching(acitonCode == MotionEvent.ACTION_DOWN || acitonCode == MotionEvent.ACTION_MOVE);
			}

			// checking whether activity's components(virtual key,popupmenu ect.) need to reset
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				com.selsatec.android.ToolKits.hideInputMethod(TempChattingActivity.this, txtMsg);
				tempMoreUIWrapper.hide();
				faceBoardView.hideLayout();
			}
			return false;
		});
	}

	/**
	 * Only one page request runs at a time; isLoaded is cleared here and set again only in
	 * onFinish, so calls made while a request is pending are dropped, not queued.
	 */
	private void loadData(String fingerPrintOfProtocal, int queryType, boolean scrollBottom) {
		if (!isLoaded) return;
        isLoaded = false;
		int pageSize = resolveChatPageSize(fingerPrintOfProtocal, queryType);
		// Loading newer messages (type 3) happens silently at the bottom, so the spinner is shown
		// only for older or highlighted pages.
		if (queryType != 3) {
			avi.setVisibility(View.VISIBLE);
			avi.show();
		}
		HttpUtil.cloudMessagesGetPage(1, pageSize, tempChatUIDForInit, u.getUser_uid(), 0, fingerPrintOfProtocal, queryType, Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String res) {
				CloudMessage cloudMessage = new Gson().fromJson(res, CloudMessage.class);
				List<Message> requestData = cloudMessage != null && cloudMessage.getRecords() != null ? cloudMessage.getRecords() : new ArrayList<>();
				List<Message> list = filterDuplicateMessages(requestData);
				if (queryType == 3) {
					// A short page means the server has nothing newer, so bottom loading stops
					// until a top trim sets the flag again.
					if (list.size() < pageSize) {
						hasTrimmedNewerMessages = false;
					}
					if (!list.isEmpty()) {
						listAdapter.getChattingDatas().getDataList().addAll(list);
						trimChatWindowAfterAppendBottom();
						listAdapter.notifyDataSetChanged();
					}
				} else {
					// A short page means the oldest message has been reached; top loading stays
					// off until a bottom trim sets the flag again.
					if (list.size() < pageSize) {
						hasMoreHistory = false;
					}
					if (!list.isEmpty()) {
						listAdapter.getChattingDatas().getDataList().addAll(0, list);
						trimChatWindowAfterAppendTop();
						listAdapter.notifyDataSetChanged();
						// Selecting the first old row keeps the message that was on top before the
						// load in place instead of jumping to the new top.
						listView.setSelection(list.size());
					}
				}

				avi.setVisibility(View.GONE);
				avi.hide();
				if (queryType == 1) {
					doHighlightOnceMessage(listView, list);
				}
				if (scrollBottom) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							listAdapter.showLastItem();
						}
					}, 1000);
				}


			}

			@Override
			public void onError(int code, String errMsg) {
				avi.setVisibility(View.GONE);
				avi.hide();
			}

			@Override
			public void onFinish() {
				super.onFinish();
                isLoaded = true;
            }
		});
	}

	/**
	 * Only the first request without an anchor uses 60; every anchored or newer-message request
	 * uses 40. For example ("", 2) gives 60, while (fp, 2) and ("", 3) give 40.
	 */
	private int resolveChatPageSize(String fingerPrintOfProtocal, int queryType) {
		if ((queryType == 1 || queryType == 2)
				&& StringUtils.isEmpty(fingerPrintOfProtocal)) {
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
	 * Collects recent outgoing messages from the cached list so they survive the list being
	 * replaced on open. Only the last 40 entries are scanned and at most 12 are kept; with 100
	 * entries the scan covers indexes 99 down to 60. Entries are inserted at the front, so the
	 * result keeps their original order.
	 */
	private List<Message> snapshotRecentLocalTail(ArrayListObservable<Message> oldList) {
		if (oldList == null || oldList.getDataList() == null || oldList.getDataList().isEmpty()) {
			return new ArrayList<>();
		}
		List<Message> source = oldList.getDataList();
		long minAcceptedTimestamp = System.currentTimeMillis() - PENDING_LOCAL_TAIL_MAX_AGE_MS;
		int start = Math.max(0, source.size() - PENDING_LOCAL_TAIL_SCAN_LIMIT);
		Set<String> seen = new HashSet<>();
		List<Message> tail = new ArrayList<>();
		for (int index = source.size() - 1; index >= start && tail.size() < PENDING_LOCAL_TAIL_KEEP_LIMIT; index--) {
			Message localMessage = source.get(index);
			if (!shouldKeepLocalTailMessage(localMessage, minAcceptedTimestamp)) {
				continue;
			}
			String key = messageKey(localMessage);
			// A fingerprint already taken is skipped, so only the newest copy of a duplicate is
			// kept.
			if (!StringUtils.isEmpty(key) && seen.contains(key)) {
				continue;
			}
			tail.add(0, localMessage);
			if (!StringUtils.isEmpty(key)) {
				seen.add(key);
			}
		}
		return tail;
	}

	/**
	 * Keeps only own messages from the last ten minutes that carry a fingerprint. A date below
	 * 10^10 is taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms before the age
	 * check; a zero date stays zero and always fails it.
	 */
	private boolean shouldKeepLocalTailMessage(Message message, long minAcceptedTimestamp) {
		if (message == null) {
			return false;
		}
		long timestamp = message.getDate();
		// 以秒为单位的时间戳换算成毫秒
		if (timestamp > 0 && timestamp < 10000000000L) {
			timestamp *= 1000L;
		}
		return message.isOutgoing()
				&& timestamp >= minAcceptedTimestamp
				&& !StringUtils.isEmpty(messageKey(message));
	}

	/**
	 * Removes server messages whose fingerprint is already in the window or earlier in the same
	 * batch. Messages with an empty fingerprint are never filtered.
	 */
	private List<Message> filterDuplicateMessages(List<Message> requestData) {
		List<Message> current = listAdapter.getChattingDatas().getDataList();
		Set<String> seen = new HashSet<>();
		for (Message message : current) {
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key)) {
				seen.add(key);
			}
		}
		List<Message> filtered = new ArrayList<>();
		for (Message message : requestData) {
			String key = messageKey(message);
			if (!StringUtils.isEmpty(key) && seen.contains(key)) {
				continue;
			}
			filtered.add(message);
			if (!StringUtils.isEmpty(key)) {
				seen.add(key);
			}
		}
		return filtered;
	}

	/**
	 * A null message maps to an empty key, which every caller treats as "no key".
	 */
	private String messageKey(Message message) {
		if (message == null) {
			return "";
		}
		return message.getFingerPrintOfProtocal();
	}

	/**
	 * After older messages are prepended, the newest ones are dropped from the end to hold the
	 * window at 220, e.g. 200 + 40 = 240 removes 20. The flag lets a scroll to the bottom load
	 * them back.
	 */
	private void trimChatWindowAfterAppendTop() {
		List<Message> list = listAdapter.getChattingDatas().getDataList();
		while (list.size() > CHAT_MAX_WINDOW_SIZE) {
			list.remove(list.size() - 1);
			hasTrimmedNewerMessages = true;
		}
	}

	/**
	 * After newer messages are appended, the oldest ones are dropped from the front;
	 * hasMoreHistory is set again so a scroll to the top can fetch them back.
	 */
	private void trimChatWindowAfterAppendBottom() {
		List<Message> list = listAdapter.getChattingDatas().getDataList();
		while (list.size() > CHAT_MAX_WINDOW_SIZE) {
			list.remove(0);
			hasMoreHistory = true;
		}
	}

	/**
	 * Debounces refreshes: each call cancels the pending one, so a burst of calls within 120 ms
	 * triggers one notifyDataSetChanged.
	 */
	private void notifyChatListDataSetChanged() {
		if (listAdapter == null) {
			return;
		}
		if (pendingChatRefreshRunnable != null) {
			chatRefreshHandler.removeCallbacks(pendingChatRefreshRunnable);
		}
		pendingChatRefreshRunnable = () -> {
			// Cleared before notifying so a later call does not try to cancel a runnable that has
			// already run.
			pendingChatRefreshRunnable = null;
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		};
		chatRefreshHandler.postDelayed(pendingChatRefreshRunnable, CHAT_REFRESH_DEBOUNCE_MS);
	}

	/**
	 * While the user reads older messages the adapter is refreshed at once without the debounce;
	 * onScrollToBottom refreshes it again.
	 */
	private void notifyChatListDataSetChangedForIncomingAppend() {
		if (listAdapter == null) {
			return;
		}
		if (!listAdapter.isLastItemVisible()) {
			pendingChatRefreshWhenScrollBottom = true;
			listAdapter.notifyDataSetChangedForStructuralChange();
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
	 * 初始化临时聊天界面的内容。
	 */
	private void initToGuest() {
		this.viewNickName.setText(this.tempChatFriendName);
		this.chattingDatasObserver = createChattingDatasObserver();

		if (StringUtils.isEmpty(this.highlightOnceMsgFingerprint)) {
			// The tail must be taken before getMessagesWorldChat replaces chattingDatas; it is
			// appended so recent sends stay visible while the server page loads above them.
			List<Message> localTail = snapshotRecentLocalTail(imc().getMessagesProvider().peekMessages(tempChatUIDForInit));
			this.chattingDatas = imc().getMessagesProvider().getMessagesWorldChat(this, tempChatUIDForInit);
			if (!localTail.isEmpty()) {
				this.chattingDatas.getDataList().addAll(localTail);
			}
			this.chattingDatas.addObserver(this.chattingDatasObserver);
			this.listAdapter.setListData(this.chattingDatas.getDataList());
			this.listAdapter.notifyDataSetChanged();
			// An empty anchor with queryType 2 asks for the first page of 60, and the view scrolls
			// to the bottom one second after it arrives.
			loadData("", 2, true);
		} else {
			this.chattingDatas = new ArrayListObservable<>();
			this.chattingDatas.addObserver(this.chattingDatasObserver);
			this.listAdapter.setListData(this.chattingDatas.getDataList());
			this.listAdapter.notifyDataSetChanged();
			// Highlight path starts from an empty window and loads around the given fingerprint; a
			// non-empty anchor makes the page size 40.
			loadData(highlightOnceMsgFingerprint, 1, false);
		}
	}

	private ObserverMain createChattingDatasObserver()
	{
		return new ObserverMain()
		{
			@Override
			public void updateInMain(Observable observable, Object data)
			{
				// Trimming runs on every update, so incoming messages also keep the window at 220
				// or fewer.
				trimChatWindowAfterAppendBottom();
				ArrayListObservable.UpdateDataToObserver updateData = null;
				Message message = null;
				if (data != null) {
					updateData = (ArrayListObservable.UpdateDataToObserver) data;
					if (updateData != null)
						message = (Message) updateData.getExtraData();
				}

				boolean isSentMessage = message != null && message.isOutgoing();
				boolean isDataSetChanged = updateData != null
						&& updateData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add;

				// Adding an own message refreshes at once; every other change goes through
				// notifyChatListDataSetChangedForIncomingAppend.
				if (isDataSetChanged && isSentMessage)
					listAdapter.notifyDataSetChangedForStructuralChange();
				else
					notifyChatListDataSetChangedForIncomingAppend();

				if(data != null) {
					if (message != null && message.isOutgoing()) {
						if (listAdapter != null)
							listAdapter.showLastItem();
					} else {
						// The unread balloon counts only added messages that arrive while the last
						// row is off screen.
						if (!listAdapter.isLastItemVisible()) {
							if (updateData != null && updateData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
								if (unreadMessageBallonWrapper != null)
									unreadMessageBallonWrapper.addUnreadCount(1);
							}
						} else {
							if (listAdapter != null)
								listAdapter.showLastItem();
						}
					}
				}
			}
		};
	}

	private ObserverMain createFileStatusChangedObserver() {
		return new ObserverMain()
		{
			@Override
			public void updateInMain(Observable observable, Object data)
			{
				listAdapter.notifyDataSetChanged();
			}
		};
	}

	private void deInitToGuest(String tempChatUIDForInit)
	{
		this.chattingDatas = imc().getMessagesProvider().getMessages(this, tempChatUIDForInit);
		if (this.chattingDatas != null && this.chattingDatasObserver != null)
			this.chattingDatas.removeObserver(this.chattingDatasObserver);
	}

	protected void sendPlainTextMessage(Observer sucessObs)
	{
		String msg = txtMsg.getText().toString();
		sendPlainTextMessage(msg,sucessObs);
	}

	/**
	 * The text goes through the messageCheck request first; only a successful check hands it to
	 * TMessageHelper, and nothing is done here on error.
	 */
	public void sendPlainTextMessage(String message, Observer sucessObs) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type",1);
		jsonObject.put("content",message);
		String s1 = jsonObject.toJSONString();
		PostRequest postRequest = (PostRequest) HttpClient.getInstance().post("messages/messageCheck", "TAG")
				.upJson(new Gson().toJson(new NewDataBean(s1)));
		postRequest.execute(new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String res) {
				TMessageHelper.sendPlainTextMessageAsync(TempChattingActivity.this, tempChatUIDForInit, tempChatFriendName, message, sucessObs);
			}
		});
	}

	private boolean isMyFriend()
	{
		return this.imc().getFriendsListProvider().isUserInRoster2(tempChatUIDForInit);
	}

	private void gotoFriendChatting()
	{
		startActivity(IntentFactory.createChatIntent(TempChattingActivity.this, tempChatUIDForInit));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1002 comes from the picture selector: a single mp4 is sent as a short video, anything
		// else goes to the image wrapper with mode 0.
		if (requestCode == 1002) {
			if (data != null) {
				ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
				if (result == null || result.isEmpty())
					return;
				if (result.size() == 1 && result.get(0).getMimeType() != null && result.get(0).getMimeType().contains("video/mp4")) {
					String filePath = SendImageWrapper.resolveLocalMediaPath(result.get(0));
					if (TextUtils.isEmpty(filePath)) {
						WidgetUtils.showToast(this, "无法读取该视频，请换一个再试", WidgetUtils.ToastType.WARN);
						return;
					}
					long duration = UriToFileHelper.getLocalVideoDuration(filePath);
					Log.i("TAG", "【短视频录制完成回调】录制完成(时长：" + duration + "ms)，存放路径为：" + filePath);
					SendShortVideoProcessor sp = new SendShortVideoProcessor(this, String.valueOf(chatType), toId, toName, filePath, duration, false);
					sp.doSend();
				} else {
					menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data, 0);
				}
			}
		} else if (requestCode == 1001) {
			if (data != null) {
				List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(data);
				if (result.get(0).getMimeType().contains("video")) {
					String path = result.get(0).getPath();
					long duration = UriToFileHelper.getLocalVideoDuration(path);
					SendShortVideoProcessor sp = new SendShortVideoProcessor(this, String.valueOf(chatType), toId, toName, path, duration, false);
					sp.doSend();
				} else {
					menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data, 1);
				}
			}
		} else if (requestCode == 1004) {
			SendFileHelper.onParantActivityResult(this, requestCode, resultCode, data, Const.CHAT_TYPE_GUEST$CHAT, tempChatUIDForInit, tempChatFriendName);
		} else if (requestCode == 1006) {
			super.onActivityResult_shortVideoRecordComplete(data);
		}else if (requestCode == 1011) {
			onActivityResult_contactSelectedComplete(this, this.listAdapter, data);
		}else if (requestCode == 1013) {
			super.onActivityResult_locationSelectedComplete(this, data);
		}
	}

	@Override
	protected void notifyListDataSetChanged()
	{
		listAdapter.notifyDataSetChanged();
	}

	private class TempChattingListAdapter extends AbstractChattingListAdapter {

		public TempChattingListAdapter(final Activity context, ListView listView, String forCachedKey)
		{
			super(context, listView, forCachedKey, true);
		}

		@Override
		protected void sendImageOrVoiceMessageAsyncImpl(int contentType, boolean isSmall, String msgContent, String imgFileName)
		{
			// Only the small variant is sent from here; content type 1 is an image and 2 is voice.
			if (isSmall)
			{
				switch (contentType)
				{
				case 1: {
						TMessageHelper.sendImageMessageAsync((Activity) context, tempChatUIDForInit, tempChatFriendName, msgContent, imgFileName, null);
					}
					break;
				case 2: {
						TMessageHelper.sendVoiceMessageAsync((Activity) context, tempChatUIDForInit, tempChatFriendName, msgContent, imgFileName, null);
					}
					break;
				}
			}
		}

		@Override
		protected ArrayListObservable<Message> getChattingDatas()
		{
			return chattingDatas;
		}

		@Override
		protected void onScrollToBottom() {
			if (unreadMessageBallonWrapper != null) {
				unreadMessageBallonWrapper.resetUnreadCount();
			}
			// Repeats the refresh flagged by notifyChatListDataSetChangedForIncomingAppend.
			flushPendingChatRefreshWhenScrollBottom();
		}

		@Override
		protected void reSendImpl(Message msg)
		{
			TReSendHelper.reSend((Activity) context, msg, tempChatUIDForInit, tempChatFriendName);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendEmoji(SendEmojiBean sendEmojiBean) {
		if (sendEmojiBean != null) {
			// The same fingerprint is used for the local entry and the send, so later status
			// updates find the row added here.
			String fp = Protocal.genFingerPrint();
			Message dto = MessageExt.createChatMsgEntity_OUTGO_IMAGE(sendEmojiBean.getContent(), fp);
			dto.setSendStatusSecondary(3);
			TChatDataHelper.addChatMessageData_outgoing(this, tempChatUIDForInit, dto);
			TMessageHelper.sendImageMessageAsync(this, tempChatUIDForInit, tempChatFriendName, sendEmojiBean.getContent(), fp, null);
		}
	}

	private void loadBackdrop()
	{
		if (u == null || TextUtils.isEmpty(u.getUser_uid())) {
			if (mChatBgIv != null) {
				mChatBgIv.setImageDrawable(null);
			}
			return;
		}
		// The background path is stored per user; the default "reset" means no background has been
		// chosen.
		String key = "chat_background_path" + u.getUser_uid();
		String path = SPUtils.getInstance().getString(key, "reset");
		if (TextUtils.isEmpty(path) || path.equals("reset")) {
			mChatBgIv.setImageDrawable(null);
			return;
		}
		File file = new File(path);
		// A path that no longer exists leaves the current image untouched.
		if (file.exists()) {
			boolean isGif = path.toLowerCase().endsWith("gif");
			if (isGif) {
				GlideUtil.displayGif(this, path, mChatBgIv);
			} else {
				GlideUtil.display(this, path, mChatBgIv);
			}
		}
	}

	/**
	 * 判断手指相对按下位置的上滑距离是否超过检测值
	 */
	private boolean upMove(int currentY) {
		// Positive when the finger has moved up since the press; pressing at y=500 and releasing
		// at y=400 gives 100, over 80, so the voice message is cancelled.
		int moveY = mLastY - currentY;
		if (moveY > UP_MOVE_CHECK_NUM) {//上滑距离大于设定值
			return true;
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Records the raw press point of every gesture for positioning the floating menu.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.floatMenuShowPoint_forListView.x = (int)ev.getRawX();
			this.floatMenuShowPoint_forListView.y = (int)ev.getRawY();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void loadBottom() {
		HttpUtil.getOfficialMenu(tempChatUIDForInit, Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String res) {
				gzhMenuList = JSONObject.parseArray(res, GzhMenuBean.class);
				if (gzhMenuList != null && gzhMenuList.size() > 0) {
					rvGzh.setLayoutManager(new GridLayoutManager(TempChattingActivity.this, gzhMenuList.size()));
					rvGzh.setAdapter(mChatGzhAdapter);

					mChatGzhAdapter.setData(gzhMenuList);
				}
			}
		});
	}
}
