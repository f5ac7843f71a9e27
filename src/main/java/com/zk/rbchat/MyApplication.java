package com.zk.rbchat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.selsatec.android.HttpsUtils;
import com.selsatec.android.OkHttpsUtils;
import com.kongzue.dialogx.DialogX;
import com.lzf.easyfloat.EasyFloat;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.proxy.config.NEPlayerConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.zk.BaseUrl;
import com.zk.bean.Collectiion;
import com.zk.rbchat.fresh.bean.MessageEventBG;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.network.im.ChatBaseEventListener;
import com.zk.rbchat.qlck.QlckHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.video.widget.HttpPostUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide Application. The order in onCreate sets up each library before any activity starts.
 */
public class MyApplication extends MultiDexApplication {

	private static final String TAG = "MyApplication";
	
	private boolean inP2PVideo = false;

	public boolean isInP2PVideo() {
		return inP2PVideo;
	}

	public void setInP2PVideo(boolean inP2PVideo) {
		this.inP2PVideo = inP2PVideo;
	}
	/** 未知值，那么说明还没有拿到数据 */
	public static int appHearthCheckFlag = -1;

	/**
	 * Assigned in onCreate, so getInstance2 returns null before that runs.
	 */
	private static MyApplication self = null;
	
	public static List<Collectiion> mCollection = new ArrayList<>();
	
	/**
	 * Started-minus-stopped count kept by the listener from getAppBackground. isAppInForeground
	 * reads the separate counter in ActivityLifecycleCallbacksImpl.
	 */
	public int mActivityCount = 0;

	private Thread.UncaughtExceptionHandler defaultSystemUncaughtExceptionHandler = null;

	// 未捕获异常时先退出登录，再交给系统默认处理器处理
	private Thread.UncaughtExceptionHandler rainbowChatUncaughtExceptionHandler = (t, e)->{
        if(e != null){
            Log.e("_unCaughtExHandler",e.getMessage(),e);
        }
        // Logout runs first because the platform default handler ends the process.
        LoginActivity.systemExit(MyApplication.this, true);
        defaultSystemUncaughtExceptionHandler.uncaughtException(t, e);
	};

	private IMClientManager imClientManager = null;  // 开发者可委托用来管理必要的业务数据哦
	private ActivityLifecycleCallbacksImpl activityLifecycle = new ActivityLifecycleCallbacksImpl();
	@Override
	public void onCreate() {
		super.onCreate();

		Tencent.setIsPermissionGranted(true);

		// Set before the helpers below are built, so getInstance2 returns this instance from here
		// on.
		self = this;

		QlckHelper.init(this);

		imClientManager = new IMClientManager(this);

		HttpUtil.init(self);

		try{
			LogUtils.getConfig().setBorderSwitch(false).setSingleTagSwitch(true).setStackDeep(1).setConsoleSwitch(false);
		}catch (Exception e) {}

		AliOssUtils.getInstance().init(self);

		getAppBackground();
		// The default handler must be captured before it is replaced. If these two lines were
		// swapped, the custom handler would delegate to itself and recurse.
		defaultSystemUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统内置的异常系统捕获处理器
		Thread.setDefaultUncaughtExceptionHandler(rainbowChatUncaughtExceptionHandler); //设置自定义捕获处理器为默认

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		registerActivityLifecycleCallbacks(activityLifecycle);
		DialogX.init(this);

		// Glide gets the HTTPS OkHttp client only when the base URL is HTTPS. A failure to swap
		// the loader is only logged.
		if(HttpsUtils.isHttps(BaseUrl.getUrl())){
			try{
				Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class
						, new OkHttpUrlLoader.Factory(OkHttpsUtils.getOkHttpsClient4Glide()));
			} catch (Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}


		// easyFloat
		EasyFloat.init(this, true);

		// 网易直播云相关
		initPlayer();
	}


	/**
	 * 获取IM客户端管理对象
	 * @return
	 */
	public IMClientManager getIMClientManager() {
		return imClientManager;
	}

	/**
	 * app当前是在前台显示还是在后台运行哦
	 *
	 * @return true表示app在前台显示出来，否则是在后台运行哦
	 */
	public boolean isAppInForeground() {
		// True while at least one activity is between onStart and onStop.
		return activityLifecycle != null && activityLifecycle.getActivityCount() > 0;
	}

	public static MyApplication getInstance(Context context) {
		return (MyApplication) context.getApplicationContext();
	}

	public static MyApplication getInstance2() {
		return self;
	}


	/**
	 * 获取app是否在后台运行的状态
	 */
	private void getAppBackground() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
				mActivityCount--;
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// A count of 0 before the increment marks a return to the foreground, including
				// the first activity at launch. The event and the pending kick-out prompt fire
				// once per such transition.
				if (mActivityCount == 0) {
					// app回到前台时发通知
					EventBusUtil.post(new MessageEventBG(true));

					// 在恢复到前台时显示挂起的被踢提示
					ChatBaseEventListener.tryShowPendingKickout();
				}
				mActivityCount++;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}

	private SDKOptions config;
	private NELivePlayer.OnSupportDecodeListener mOnSupportDecodeListener = new NELivePlayer.OnSupportDecodeListener() {
		@Override
		public void onSupportDecode(boolean isSupport) {
			Log.d(TAG, "是否支持H265硬件解码 onSupportDecode isSupport:" + isSupport);
		}
	};

	private NELivePlayer.OnDataUploadListener mOnDataUploadListener = new NELivePlayer.OnDataUploadListener() {
		@Override
		public boolean onDataUpload(String url, String data) {
			Log.d(TAG, "onDataUpload url:" + url + ", data:" + data);
			// Reports true to the player SDK whatever sendData returns.
			MyApplication.this.sendData(url, data);
			return true;
		}

		@Override
		public boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths) {
			Log.d(TAG, "onDataUpload url:" + url + ", params:" + params + ",filepaths:"+filepaths);
			HttpPostUtils uploader = new HttpPostUtils(url,params,filepaths);
			return uploader.connPost();
		}
	};

	private void initPlayer() {
		config = new SDKOptions();
		config.dataUploadListener = mOnDataUploadListener;
		config.supportDecodeListener = mOnSupportDecodeListener;
		config.privateConfig = new NEPlayerConfig();

		// Both listeners are set on config before init receives it.
		PlayerManager.init(getApplicationContext(), config);
		PlayerManager.getSDKInfo(getApplicationContext());
	}

	/**
	 * Posts data as a JSON body with a 5000 ms connect timeout. Only HTTP 200 returns true; any
	 * exception leaves code at 0, so the result is false.
	 */
	private boolean sendData(String urlstr, String data) {
		// 发送数据
		HttpURLConnection pConnection = null;
		int code = 0;
		try {
			URL url = new URL(urlstr);
			pConnection = (HttpURLConnection) url.openConnection();
			pConnection.setConnectTimeout(5000);//连接超时时间
			pConnection.setDoOutput(true);//允许连接提交信息
			pConnection.setDoInput(true);
			pConnection.setRequestMethod("POST");//网页提交方式“GET”“POST”
			pConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
		    try (OutputStream os = pConnection.getOutputStream()) {
		        os.write(data.getBytes());
		    }
			code = pConnection.getResponseCode();//获得服务器响应代码
			if (code == HttpURLConnection.HTTP_OK) {
				Log.i(TAG, " sendData finished,data:" + data);
			} else {
				Log.i(TAG, " sendData, response: " + code);
			}
		} catch (IOException ioEx) {
			Log.e(TAG, "sendData, recv code is error: " + ioEx.getMessage());
		} catch (Exception ex) {
			Log.e(TAG, "sendData, recv code is error2: " + ex.getMessage());
		} finally {
			if (pConnection != null) {
				pConnection.disconnect();
			}
		}
		if (code != HttpURLConnection.HTTP_OK) {
			return false;
		}
		return true;
	}

	/**
	 * Counts started minus stopped activities. The count is above zero only while some activity is
	 * visible. Its mActivityCount shadows the outer field.
	 */
	private class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
		private static final String TAG = "ActivityLifeCallback";
		private int mActivityCount = 0;

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

		@Override
		public void onActivityStarted(Activity activity) {
			mActivityCount++;
		}

		@Override
		public void onActivityResumed(Activity activity) {}

		@Override
		public void onActivityPaused(Activity activity) {}

		@Override
		public void onActivityStopped(Activity activity) {
			mActivityCount--;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

		@Override
		public void onActivityDestroyed(Activity activity) {}

		public int getActivityCount(){
			return mActivityCount;
		}
	}
}
