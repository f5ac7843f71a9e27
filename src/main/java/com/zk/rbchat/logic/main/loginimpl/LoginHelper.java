package com.zk.rbchat.logic.main.loginimpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xincc.app.R;
import com.zk.bean.AppConfig;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SaveAccountBean;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpAuthHelper;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.vv.VVP2PProvider;
import com.zk.rbchat.logic.chat_root.model.BusinessIntelligence;
import com.zk.rbchat.logic.main.SplashActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.im.ChatBaseEventListener;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SecureStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * 登录逻辑的辅助实现类。
 */
public class LoginHelper
{
	public final static String TAG = LoginHelper.class.getSimpleName();

	/**
	 * These defaults remain if the application instance is not yet available or the package lookup
	 * fails.
	 */
	private static String versionName = "";
	private static int versionCode = 0;

	static 
	{
		// Class loading can happen before the application exists, so each getter reads the version
		// again.
		initProgrammVersion();
	}

	private static void initProgrammVersion() 
	{
		try 
		{
			MyApplication application = MyApplication.getInstance2();
			if (application != null)
			{
				PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
				versionCode = pi.versionCode;
				versionName = pi.versionName;
			}
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d(TAG, "读程序版本信息时出错," + e.getMessage(), e);
		}
	}

	/**
	 * 获得APK版本号。
	 * 
	 * @return int 返回apk版本号
	 */
	public static int getAPKVersionCode()
	{
		initProgrammVersion();
		return versionCode;
	}

	/**
	 * 获得APK版本名。
	 * 
	 * @return String 返回apk版本名称
	 */
	public static String getAPKVersionName()
	{
		initProgrammVersion();
		return versionName;
	}


	/**
	 * Sends the IM login for loginUserId and loginToken. afterLoginIMServerSucessObs is called
	 * with (null, null) only when the server's result code is 0. The Retry button in the timeout
	 * dialog calls this method again with the same arguments.
	 */
	public static void doLoginIMServer(final Activity parentActivity, final String loginUserId, final String loginToken, final Observer afterLoginIMServerSucessObs)
	{
		// 先刷新socket地址
		MyApplication.getInstance(parentActivity).getIMClientManager().refreshSocketAddressByShield();

		// 执行向IMServer的登录发送和处理过程
		new LocalDataSender.SendLoginDataAsync(new PLoginInfo(loginUserId, loginToken))
		{
			private String getStringRes(int resId)
			{
				return parentActivity.getResources().getString(resId);
			}

			@Override
			protected void fireAfterSendLogin(int code)
			{
				// Code 0 only means the login packet was sent. The real result arrives later
				// through loginOkObs.
				if (code == 0)
				{
					// Registered on the shared progress dialog below. Retry sends the login again,
					// and Cancel only hides the dialog.
					final Observer timeoutObs = new Observer(){
						@Override
						public void update(Observable o, Object arg)
						{
							new AlertDialog.Builder(parentActivity).setCancelable(false)
								.setTitle(getStringRes(R.string.login_form_connect_to_chatserver_timeout_title))
								.setMessage(getStringRes(R.string.login_form_connect_to_chatserver_timeout_content))
								.setPositiveButton(getStringRes(R.string.login_form_connect_to_chatserver_timeout_retry), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// 执行向IMServer的登录发送
										doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginIMServerSucessObs);
									}
								})
								.setNegativeButton(getStringRes(R.string.general_cancel), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
									}
								})
								.show();
						}	
					};

					// 构建登录结果观察者，当开始向ChatServer发登录指令时就应该监听，这样就不会出现未监听到结果的意外了
					final Observer loginOkObs = new Observer(){
						// arg is unboxed to int, so the listener must pass a non-null Integer. 0
						// means success.
						@Override
						public void update(Observable o, Object arg)
						{
							// 关闭提示框
							OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);

							// 登录结果代码
							int code = (int)arg;
							// 登录成功
							if (code == 0)
							{
								if (afterLoginIMServerSucessObs != null)
									afterLoginIMServerSucessObs.update(null, null);
							}
							// 登录失败
							else
							{
								// On the splash screen a failure opens the login page and finishes
								// the splash instead of showing a dialog.
								if(parentActivity instanceof SplashActivity)
								{
									parentActivity.startActivity(IntentFactory.createLoginIntent(parentActivity));
									// 跳转到登录页后关闭SplashActivity
									parentActivity.finish();
								}
								// 普通手动登录的失败处理
								else
								{
									new AlertDialog.Builder(parentActivity).setCancelable(false)
										.setTitle(R.string.general_error)				// 错误
										.setMessage("Connected to chat server failure(" + code + ")")	// 连接ChatServer失败
										.setPositiveButton(R.string.general_ok, null)	// 确定 
										.show();
								}
							}
						}	
					};

					// 显示连接chat服务器的对话框
					OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(true);
					// The dialog is shown before its observer is set, and the result listener is
					// registered only after both.
					OnLoginIMServerDialogProgress.getInstance(parentActivity).setObsrver(timeoutObs);
					
					// 登录结果监听
					MyApplication.getInstance(parentActivity)
						.getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver(loginOkObs);

					Log.d(TAG, "登陆IM长连接服务器的指令已成功发出！");
				}
				else
				{
					// When sending fails, no result observer is registered, so
					// afterLoginIMServerSucessObs never runs for this attempt.
					WidgetUtils.showToast(parentActivity, "socket长连接失败，请检查您的网络！", WidgetUtils.ToastType.ERROR);
					// 统一关闭连接chat服务器的对话框
					OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
				}
			}
		}.execute();
	}


	/** 
	 * 登录HttpServer服务器，并处理登录结果。
	 */
	public static class Login$CheckUpdateAsyc
	{
		/** 当前登录信息实体库 */
		private LoginInfo loginInfo = null;
		/** 父Activity的引用 */
		private Activity context = null;
		/** 当登录失败时要执行的观察者 */
		private Observer afterLoginHttpServerFailObs = null;
		/** 当登录成功且登录IMServer（MobileIMServer）也成功后，要执行的观察者 */
		private Observer afterLoginIMServerSucessObs = null;

		private String getStringRes(int resId)
		{
			return context.getResources().getString(resId);
		}

		/**
		 * @param context 父Activity的引用
		 * @param loginInfo 登录信息实体对象
		 * @param afterLoginHttpServerFailObs 当登录失败时要执行的观察者
		 * @param afterLoginIMServerSucessObs 当登录成功且登录IMServer（MobileIMServer）也成功后，要执行的观察者
		 */
		public Login$CheckUpdateAsyc(Activity context, LoginInfo loginInfo, final Observer afterLoginHttpServerFailObs, final Observer afterLoginIMServerSucessObs)
		{
			this.loginInfo = loginInfo;
			this.context = context;
			this.afterLoginHttpServerFailObs = afterLoginHttpServerFailObs;
			this.afterLoginIMServerSucessObs = afterLoginIMServerSucessObs;
		}

		/**
		 * Runs on the caller's thread, since execute() just calls it. The HTTP request reports
		 * back through HttpCallback.
		 */
		protected void doInBackground()
		{
			// While a forced update blocks login, no request is sent. The fail observer still runs
			// so the caller can reset its UI.
			if (CheckUpdateHelper.isForceUpdateBlocked()) {
				Log.w(TAG, "强制更新中，禁止调用登录接口");
				if (context != null) {
					// Toast or dialog errors are swallowed so that the fail observer below is
					// always reached.
					try {
						ToastUtils.showShort("请先更新到最新版本");
						CheckUpdateHelper.showUpdateDialogIfNeeded(context);
					} catch (Exception ignored) {}
				}
				if (afterLoginHttpServerFailObs != null)
					afterLoginHttpServerFailObs.update(null, null);
				return;
			}

			DataFromClient d = HttpRestHelper.submitLoginToServer2(loginInfo);

			Gson gson = new Gson();
			String json = gson.toJson(d);

			HttpUtil.login(json, "login", new HttpCallback() {
				@Override
				public void onSuccess(int pageIndex, String model, String result){
					onPostExecuteImpl(result);
				}

				@Override
				public void onError(int pageIndex, String model){
					super.onError(pageIndex, model);
					// On a network error the stored login name is kept, while the password and
					// tokens become "" and autoLogin is turned off.
					LoginInfoToSave lastInfo = PreferencesToolkits.getDefaultLoginName(context);

					if (lastInfo != null){
						PreferencesToolkits.saveDefaultLoginName(context, LoginInfoToSave.keepNameClearCredentials(lastInfo.getLoginName()));
					}

					if (afterLoginHttpServerFailObs != null)
						afterLoginHttpServerFailObs.update(null, null);
				}
			});
		}

		protected void onPostExecuteImpl(Object result)
		{
			// A non-String result is only logged. Neither observer is called.
			if (result instanceof String)
			{
				String userInfoJson = (String)result;
				System.out.println("服务端返回>>userInfoJson.length=" + userInfoJson.length());

				// An empty or blank body is treated as a wrong password. The fail observer runs
				// only while the Activity is not finishing.
				if (userInfoJson == null || userInfoJson.trim().isEmpty())
				{
					if (context != null && !context.isFinishing())
					{
						// 密码不正确
						new AlertDialog.Builder(context)
							.setTitle(R.string.login_form_error_psw_tip)
							.setMessage(R.string.login_form_error_psw_message)
							.setPositiveButton(R.string.general_ok, null)
							.show();

						if (afterLoginHttpServerFailObs != null)
							afterLoginHttpServerFailObs.update(null, null);
					}
					return;
				}

				// 登录信息解析
				RosterElementEntityNew localUserInfo = HttpRestHelper.parseLoginFromServer(userInfoJson);
				localUserInfo.setAvatarOssUrl(localUserInfo.getUserAvatarFileName());
				// The token is installed before any later HTTP call in this method, such as the
				// announcement query.
				HttpUtil.initToken(localUserInfo.getToken());
				if(loginInfo != null)
				{
					// The saved password comes from the server response, not from what the user
					// typed.
					PreferencesToolkits.saveDefaultLoginName(context, new LoginInfoToSave(
							loginInfo.getLoginName(), localUserInfo.getUserPsw(), localUserInfo.getToken(),
							localUserInfo.getImToken()));
					SPUtils.getInstance().put("COMPANY_CODE", loginInfo.getCompanyCode());
				}

				MyApplication application = MyApplication.getInstance(context);

				// 注意：这句不能少，否则本地登录信息对没设置，下面的长连接将无法完成身份验证
				application.getIMClientManager().setLocalUserInfo(localUserInfo);

				// 每次登录后重置被踢出状态
				ChatBaseEventListener.clearKickoutState();
				HttpAuthHelper.reset();

				 // The saved-account list holds one entry per user id. The current user's old
				 // entry is removed and a new one appended, so the latest login is last. Example:
				 // [A, B, C] after logging in as B becomes [A, C, B].
				 List<SaveAccountBean> accountBeans = new ArrayList<>();
				String accountsJson = SecureStorage.getSaveAccountsJson();
				if (!StringUtils.isEmpty(accountsJson)) {
					accountBeans = new Gson().fromJson(accountsJson, new TypeToken<List<SaveAccountBean>>() {}.getType());
					for (int i = 0; i < accountBeans.size(); i++) {
						// Every stored entry must have a non-null user id.
						if (accountBeans.get(i).getUserId().equals(localUserInfo.getUser_uid())) {
							accountBeans.remove(i);
							break;
						}
					}

					accountBeans.add(new SaveAccountBean(localUserInfo.getUser_uid(), loginInfo.getLoginName(),
							localUserInfo.getToken(), localUserInfo.getImToken(), localUserInfo.getNickname(),localUserInfo.getAccountNumber()));
				} else {
					accountBeans.add(new SaveAccountBean(localUserInfo.getUser_uid(), loginInfo.getLoginName(),
							localUserInfo.getToken(), localUserInfo.getImToken(), localUserInfo.getNickname(),localUserInfo.getAccountNumber()));
				}

				SecureStorage.putSaveAccountsJson(new Gson().toJson(accountBeans));

				// doLoginIMServer returns before the IM login finishes, so the caches below load
				// without waiting for it.
				IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();

				// 执行向IMServer的登录发送和处理过程
				doLoginIMServer(context, "0_" + localUserInfo.getUser_uid(), localUserInfo.getImToken(), afterLoginIMServerSucessObs);

				//登录成功后加载本地好友缓存列表和群组缓存列表数据
				try{
					// A cache load failure is only logged and does not stop the login.
					imClientManager.getFriendsListProvider().loadFromLocalCache(context);
					imClientManager.getGroupsProvider().loadFromLocalCache(context);
				}catch(Exception e) {
					Log.w("LoginHelper", "加载本地缓存失败", e);
				}

				// On error an empty AppConfig is set, so the IM client gets a config object either
				// way.
				HttpUtil.appTopAnnouncementQueryInfo(new HttpCallback() {
					@Override
					public void onSuccess(int pageIndex, String model, String result) {
						AppConfig tempInfo = new Gson().fromJson(result,AppConfig.class);

						MyApplication application = MyApplication.getInstance2();
						application.getIMClientManager().setAppConfig(tempInfo);
					}

					@Override
					public void onError(int pageIndex, String model) {
						MyApplication application = MyApplication.getInstance2();
						application.getIMClientManager().setAppConfig(new AppConfig());
					}
				});

				// Lock status and lock passwords are overwritten on every login. An empty password
				// is stored as null, not "".
				DeviceLockHelper.setPasswordCheck(localUserInfo.getLockStatus());   //设备锁密码校验状态，每次登录时更新
				if (StringUtils.isEmpty(localUserInfo.getLockPwd())) {
					DeviceLockHelper.setPassword(null);
				} else {
					DeviceLockHelper.setPassword(localUserInfo.getLockPwd());
				}

				if (StringUtils.isEmpty(localUserInfo.getUnregisterPwd())) {
					DeviceLockHelper.setZxPassword(null);
				} else {
					DeviceLockHelper.setZxPassword(localUserInfo.getUnregisterPwd());

				}
			}
			else
			{
				Log.e(TAG, "服务端返回了无效的登陆反馈信息，result=" + result);
			}
		}
		
		protected void onPostExecuteFailImpl(Object result)
		{
			if (afterLoginHttpServerFailObs != null)
				afterLoginHttpServerFailObs.update(null, null);
		}
		
		/**
		 * Synchronous wrapper. Only the HTTP call inside runs asynchronously.
		 */
		public void execute()
		{
			doInBackground();
		}
	}

	/**
	 * Opens the portal and then finishes the current page. VV P2P login errors are swallowed so
	 * that finish() always runs.
	 */
	public static void afterLoginIMServerSucess(Activity parent)
	{
		parent.startActivity(IntentFactory.createPortalIntent(parent));
		try{
			VVP2PProvider.getInstance(MyApplication.getInstance(parent)).login(MyApplication.getInstance(parent)
					.getIMClientManager().getLocalUserInfo().getUser_uid());
		}catch(Exception e){
			Log.w(TAG, "VV P2P login failed", e);
		}


		// 关闭当前页
		parent.finish();
	}



	/**
	 * 构建登录信息。
	 * 
	 * @param parent 参考context
	 * @param loginName 登录名（可以是用户名、手机号等）
	 * @param loginPsw  登录密码
	 * @param loginType 登录类型
	 */
	public static LoginInfo constructLoginInfo(Activity parent, String loginName, String loginPsw, String loginType)
	{
		// 收集设备信息
		BusinessIntelligence businessIntelligence = new BusinessIntelligence(parent);
		// The device id is read twice: once for the device-info JSON and once for deviceCode.
		businessIntelligence.setDeviceId(OtherUtil.getDeviceId(parent));
		// The second argument asks fastjson for pretty-printed JSON.
		String deviceInfoStr = JSON.toJSONString(businessIntelligence, true);

		// 收集
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setLoginName(loginName);
		loginInfo.setLoginPsw(loginPsw);
		// The version code is sent as a decimal string, e.g. 57 becomes "57". It stays 0 if the
		// package lookup failed.
		loginInfo.setClientVersion(getAPKVersionCode() + "");
		loginInfo.setClientVersionName(getAPKVersionName());
		loginInfo.setDeviceInfo(deviceInfoStr);
		loginInfo.setOsType("0");
		loginInfo.setLoginType(loginType);
		loginInfo.setDeviceCode(OtherUtil.getDeviceId(parent));
		loginInfo.setDeviceType(Build.MANUFACTURER);

		return  loginInfo;
	}

	/**
	 * 构建登录信息。含企业标识（companyCode）。
	 * 
	 * @param parent 参考context
	 * @param loginName 登录名（可以是用户名、手机号等）
	 * @param loginPsw  登录密码
	 * @param loginType 登录类型
	 * @param companyCode 企业标识
	 */
	public static LoginInfo constructLoginInfo(Activity parent, String loginName, String loginPsw, String loginType, String companyCode)
	{
		// 收集设备信息
		BusinessIntelligence businessIntelligence = new BusinessIntelligence(parent);
		businessIntelligence.setDeviceId(OtherUtil.getDeviceId(parent));
		String deviceInfoStr = JSON.toJSONString(businessIntelligence, true);

		// 收集
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setLoginName(loginName);
		loginInfo.setLoginPsw(loginPsw);
		loginInfo.setClientVersion(getAPKVersionCode() + "");
		loginInfo.setClientVersionName(getAPKVersionName());
		loginInfo.setDeviceInfo(deviceInfoStr);
		loginInfo.setOsType("0");
		loginInfo.setLoginType(loginType);
		// This is the only difference from the other overload. It matters because the HTTP login
		// stores getCompanyCode() under COMPANY_CODE.
		loginInfo.setCompanyCode(companyCode);
		loginInfo.setDeviceCode(OtherUtil.getDeviceId(parent));
		loginInfo.setDeviceType(Build.MANUFACTURER);

		return  loginInfo;
	}

}
