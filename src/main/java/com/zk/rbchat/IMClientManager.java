package com.zk.rbchat;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.zk.BaseUrl;
import com.zk.bean.AppConfig;
import com.zk.bean.RosterElementEntityNew;
import com.zk.mall.MallGlobal;
import com.zk.mall.MallGlobalImpl;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.FaceDataProvider;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.FriendsReqProvider;
import com.zk.rbchat.cache.GroupsMessagesProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.MessagesProvider;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.logic.chat_friend.vv.IVideoActivity;
import com.zk.rbchat.logic.chat_friend.vv.VVP2PProvider;
import com.zk.rbchat.logic.chat_group.impl.ProhibitSpeechCheckerProvider;
import com.zk.rbchat.logic.chat_root.impl.MessageRevokingManager;
import com.zk.rbchat.network.http.bigfile.BigFileDownloadManager;
import com.zk.rbchat.network.http.bigfile.BigFileUploadManager;
import com.zk.rbchat.network.im.ChatBaseEventListener;
import com.zk.rbchat.network.im.ChatMessageEventListener;
import com.zk.rbchat.network.im.MessageQoSListener;
import com.zk.rbchat.qlck.QlckHelper;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

/**
 * Owns the IM SDK lifecycle, its event listeners and the per-login caches; one instance is built
 * per Application, and the constructor already initialises the SDK.
 */
public class IMClientManager implements MallGlobal.RobotimeMallProvider {

	private static String TAG = IMClientManager.class.getSimpleName();

	static {
		WidgetUtils.toastTypeSurport = 31;
	}

	private final Application applicationContext;

	private boolean _init;

	private ChatBaseEventListener baseEventListener = null;
	private ChatMessageEventListener transDataListener = null;
	private MessageQoSListener messageQoSListener = null;

	private RosterElementEntityNew localUserInfo = null;

	private AppConfig appConfig = null;
	private List<SearchGzhBean> gzhBeanList = null;

	private MessagesProvider messagesProvider = null;
	private GroupsMessagesProvider groupsMessagesProvider = null;
	private AlarmsProvider alarmsProvider = null;
	private FriendsListProvider friendsListProvider = null;
	private GroupsProvider groupsProvider = null;
	private FaceDataProvider faceDataProvider = null;
	private FriendsReqProvider friendsReqProvider = null;
	private BigFileUploadManager bigFileUploadManager = null;
	private BigFileDownloadManager  bigFileDownloadManager = null;
	private MessageRevokingManager  messageRevokingManager = null;

	private MallGlobal robotimeMall = null;

	private String currentFrontChattingUserUID = null;
	private String currentFrontTempChattingUserUID = null;
	private String currentFrontGroupChattingGroupID = null;
	private IVideoActivity currentVideoChattingActivity = null;

	private boolean needRefreshPhotoListForUpdate = false;

	public IMClientManager(Application application) {
		super();

		this.applicationContext = application;

		this.init();
	}

	private void init() {

		// The server address is applied before the SDK is initialised, so the first connection
		// uses the QLCK endpoint or the loopback placeholder.
		applyImSocketFromQlck("init");

		this.initMobileIMSDK();
	}

	public void setSocketAddress(String address){
		String[] split = address.split(":");
		if (split == null || split.length != 2){
			return;
		}
		ConfigEntity.serverIP = split[0];
		ConfigEntity.serverPort = Integer.parseInt(split[1]);
	}

	/**
	 * 刷新 QLCK 的 IM 代理并重新设置 IM 地址，不可用时拒绝直连
	 */
	public void refreshSocketAddressByShield(){
		// Both the refresh and the readiness check must pass; otherwise the address is overwritten
		// with loopback port 0, so the SDK never falls back to a previously stored direct server
		// address.
		if (QlckHelper.refreshImProxy() && QlckHelper.isImProxyReady()) {
			applyImSocketFromQlck("refresh");
		} else {
			ConfigEntity.serverIP = "127.0.0.1";
			ConfigEntity.serverPort = 0;
			Log.e(TAG, "IM QLCK unavailable, refuse direct IM connect");
		}
	}

	/**
	 * 设置QLCK返回的IP&端口
	 */
	private void applyImSocketFromQlck(String reason) {
		String ip = QlckHelper.getImServerIp();
		int port = QlckHelper.getImServerPort();
		// An address is taken only when the ip is non-null and the port is positive; any other
		// result forces loopback port 0 instead of keeping the old value.
		if (ip != null && port > 0) {
			ConfigEntity.serverIP = ip;
			ConfigEntity.serverPort = port;
			Log.i(TAG, "IM socket (" + reason + ") -> " + ip + ":" + port);
		} else {
			ConfigEntity.serverIP = "127.0.0.1";
			ConfigEntity.serverPort = 0;
			Log.e(TAG, "IM socket (" + reason + ") not ready, refuse direct");
		}
	}

	public void initMobileIMSDK() {
		// Repeated calls are no-ops until releaseMobileIMSDK clears _init; the providers are
		// created only here, so their getters return null between a release and the next init.
		if (!_init) {
			// 监听相关事件
			this.baseEventListener = new ChatBaseEventListener(this.applicationContext);
			this.transDataListener = new ChatMessageEventListener(this.applicationContext);
			this.messageQoSListener = new MessageQoSListener(this.applicationContext);

			// 【1】初始化 SDK
			ClientCoreSDK.getInstance().init(this.applicationContext);

			// 【2】设置事件回调
			ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
			ClientCoreSDK.getInstance().setChatMessageEvent(transDataListener);
			ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
			ConfigEntity.setSenseMode(ConfigEntity.SenseMode.MODE_5S);

			// 关闭 SDK内部的调试日志信息输出
			ClientCoreSDK.DEBUG = false;

			this.friendsListProvider = new FriendsListProvider();
			this.groupsProvider = new GroupsProvider();
			this.messagesProvider = new MessagesProvider();
			this.groupsMessagesProvider = new GroupsMessagesProvider();
			this.alarmsProvider = new AlarmsProvider(this.applicationContext);
			this.friendsReqProvider = new FriendsReqProvider();
			this.bigFileUploadManager = new BigFileUploadManager(this.applicationContext);
			this.bigFileDownloadManager = new BigFileDownloadManager(this.applicationContext);
			this.messageRevokingManager = new MessageRevokingManager();
			// The upload, download and mall objects are not nulled on release; they stay usable
			// after logout and are replaced on the next init.
			this.robotimeMall = new MallGlobalImpl(BaseUrl.getUrl());

			// Set last, so an exception above leaves the flag false and a later call retries the
			// whole setup.
			_init = true;
		}
	}

	// 创建 tls/ssl 安全上下文
	public SslContext createSslContext() {
		SslContext sslContext = null;
		try {
			// One-way TLS: only the server is verified and no client certificate is sent.
			sslContext = SslContextBuilder.forClient().build();

			Log.d(TAG,"【IMCORE-TCP】已开启SSL/TLS加密(单向认证)，且sslContext创建成功。");
		} catch (Exception e) {
			Log.w(TAG,"【IMCORE-TCP】创建sslContext时出错，原因是："+e.getMessage(), e);
		}
		// Null when building the context fails; callers must handle that.
		return sslContext;
	}

	public void releaseMobileIMSDK() {
		ClientCoreSDK.getInstance().release();
		// The flag is cleared straight after the SDK release, so a later initMobileIMSDK call
		// rebuilds everything.
		resetInitFlag();

		ClientCoreSDK.getInstance().setChatBaseEvent(null);
		ClientCoreSDK.getInstance().setChatMessageEvent(null);
		ClientCoreSDK.getInstance().setMessageQoSEvent(null);

		this.localUserInfo = null;
		this.appConfig = null;
		this.gzhBeanList = null;

		this.currentFrontGroupChattingGroupID = null;
		this.currentFrontTempChattingUserUID = null;
		this.currentFrontChattingUserUID = null;


		this.friendsListProvider = null;
		this.groupsProvider = null;
		this.messagesProvider = null;
		this.groupsMessagesProvider = null;
		this.alarmsProvider = null;

		// The lazily built face provider is dropped as well and is recreated on its next getter
		// call.
		this.faceDataProvider = null;

		this.friendsReqProvider = null;
		this.currentVideoChattingActivity = null;

		// 清除禁言status缓存数据
		ProhibitSpeechCheckerProvider.getInstance().clear();

		// The revoking manager is cleared, not nulled, and it is dereferenced here, so release
		// must only follow a completed initMobileIMSDK.
		this.messageRevokingManager.clear();

		// The video provider is released on a background thread, so it may still be shutting down
		// when this method returns.
		MBThreadPoolExecutor.runInBackground(() -> VVP2PProvider.getInstance(this.applicationContext).release());
	}

	private void resetInitFlag() {
		this._init = false;
	}

	public ChatMessageEventListener getTransDataListener() {
		return transDataListener;
	}

	public ChatBaseEventListener getBaseEventListener() {
		return baseEventListener;
	}

	public MessageQoSListener getMessageQoSListener() {
		return messageQoSListener;
	}

	public BigFileUploadManager getBigFileUploadManager(){
        return this.bigFileUploadManager;
    }

	public BigFileDownloadManager getBigFileDownloadManager(){
		return this.bigFileDownloadManager;
	}

	public MessageRevokingManager getMessageRevokingManager(){
		return this.messageRevokingManager;
	}

	@Override
	public MallGlobal getRobotimeMall(){
		return this.robotimeMall;
	}

	public String getCurrentFrontChattingUserUID() {
		return currentFrontChattingUserUID;
	}

	public void setCurrentFrontChattingUserUID(String currentFrontChattingUserUID) {
		this.currentFrontChattingUserUID = currentFrontChattingUserUID;
	}

	public String getCurrentFrontTempChattingUserUID() {
		return currentFrontTempChattingUserUID;
	}

	public void setCurrentFrontTempChattingUserUID(String currentFrontTempChattingUserUID) {
		this.currentFrontTempChattingUserUID = currentFrontTempChattingUserUID;
	}

	public String getCurrentFrontGroupChattingGroupID() {
		return currentFrontGroupChattingGroupID;
	}

	public void setCurrentFrontGroupChattingGroupID(String currentFrontGroupChattingGroupID) {
		this.currentFrontGroupChattingGroupID = currentFrontGroupChattingGroupID;
	}

	public boolean isNeedRefreshPhotoListForUpdate() {
		return needRefreshPhotoListForUpdate;
	}

	public void setNeedRefreshPhotoListForUpdate(boolean needRefreshPhotoListForUpdate) {
		this.needRefreshPhotoListForUpdate = needRefreshPhotoListForUpdate;
	}

	public RosterElementEntityNew getLocalUserInfo() {
		return localUserInfo;
	}

	public void setLocalUserInfo(RosterElementEntityNew localUserInfo) {
		this.localUserInfo = localUserInfo;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	public List<SearchGzhBean> getGzhBeanList() {
		// Never returns null; when nothing is stored, a new empty list is returned, and additions
		// to that list are not kept.
		return gzhBeanList == null ? new ArrayList<>() : gzhBeanList;
	}

	public void setGzhBeanList(List<SearchGzhBean> gzhBeanList) {
		this.gzhBeanList = gzhBeanList;
	}

	public boolean isLocalUser(String userUID) {
		RosterElementEntityNew myInfo = getLocalUserInfo();
		// False when nobody is logged in or userUID is null.
		return myInfo != null && userUID != null && userUID.equals(myInfo.getUser_uid());
	}

	public FriendsListProvider getFriendsListProvider() {
		return this.friendsListProvider;
	}

	public GroupsProvider getGroupsProvider() {
		return this.groupsProvider;
	}

	public AlarmsProvider getAlarmsProvider() {
		return alarmsProvider;
	}
	public MessagesProvider getMessagesProvider() {
		return messagesProvider;
	}
	public GroupsMessagesProvider getGroupsMessagesProvider() {
		return groupsMessagesProvider;
	}

	// 延迟创建
	public FaceDataProvider getFaceDataProvider() {
		if (this.faceDataProvider == null){
			this.faceDataProvider = new FaceDataProvider(this.applicationContext);
		}
		return this.faceDataProvider;
	}

	public FriendsReqProvider getFriendsReqProvider() {
		return friendsReqProvider;
	}

	public IVideoActivity getCurrentVideoChattingActivity() {
		return currentVideoChattingActivity;
	}

	public void setCurrentVideoChattingActivity(IVideoActivity currentVideoChattingActivity) {
		this.currentVideoChattingActivity = currentVideoChattingActivity;
	}


	public static void doLogoutIMServer(final Context context, final Observer observer)
	{
		// --- 异步发送注销请求，完成后释放 SDK
		new AsyncTask<Object, Integer, Integer>(){
			private Observer obsForSucess = null;
			@Override
			protected Integer doInBackground(Object... params){
				// Stays -1 when no user is logged in or sending throws; 0 means the logout packet
				// was sent.
				int code = -1;
				try
				{
					if(params != null)
						this.obsForSucess = (Observer)params[0];

					if(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo() != null)
						code = LocalDataSender.getInstance().sendLoginout();
				}
				catch (Exception e)
				{
					Log.e(TAG , "错误发生于doLogout:sendLoginout时："+e.getMessage(), e);
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code){
				// Runs on the main thread; the SDK is released whatever the send result, even when
				// the logout packet failed.
				if(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo() != null)
				{
					if (code == 0)
					{
						Log.d("LoginActivity" , "注销登陆请求已成功发出！");
					}
					else
					{
						Log.w("LoginActivity" , "注销登陆请求发送失败。错误码是："+code+"！");
					}
				}

				try
				{
					MyApplication.getInstance(context).getIMClientManager().releaseMobileIMSDK();
				}
				catch (Exception e)
				{
					Log.e(TAG , "错误发生于logoutMobileIMSDK:onPostExecute:releaseMobileIMSDK()时："+e.getMessage(), e);
				}

				// The observer may be null and is notified with nulls only after the release
				// attempt.
				if(this.obsForSucess != null)
					this.obsForSucess.update(null, null);
			}
		}.execute(observer);
	}


}
