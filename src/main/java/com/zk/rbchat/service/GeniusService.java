package com.zk.rbchat.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.selsatec.android.NotificationHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.SplashActivity;

import java.text.MessageFormat;

/**
 * 在系统通知栏上显示应用通知的 Service。
 */
public class GeniusService extends Service {
	static final String TAG = GeniusService.class.getSimpleName();
	private final IBinder mBinder = new LocalBinder();
	private NotificationManager mNM;

	@Override
	public void onCreate() {
		mNM = NotificationHelper.NotificationCreator.getNotificationManager(this);
		// 显示通知栏到系统托盘上
		showNotification();
	}

	@Override
	public void onDestroy() {
		// 去掉系统托盘上的图标
		stopForeground(true);
		mNM.cancel(R.mipmap.icon);
		Log.d(TAG, "服务Destroy了哦！");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * 返回本 Service 实例的 Binder。
	 */
	public class LocalBinder extends Binder {
		/**
		 * Bound clients in the same process use this to reach the service instance directly.
		 */
		public GeniusService getService() {
			return GeniusService.this;
		}
	}

	/**
	 * 在系统通知栏上显示通知，点击后打开 SplashActivity。
	 */
	private void showNotification() {
		int nid = R.mipmap.icon;
		MyApplication application = MyApplication.getInstance(this);
		Intent intentStartApp = new Intent(Intent.ACTION_MAIN);
		intentStartApp.addCategory(Intent.CATEGORY_LAUNCHER);
		intentStartApp.setClass(this, SplashActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
		// REORDER_TO_FRONT brings an existing SplashActivity forward instead of stacking a new
		// one.
		intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent contentIntent;
		// Android 12 and later require a mutability flag on every PendingIntent. Request code 0
		// means a new call reuses the same PendingIntent.
		contentIntent = PendingIntent.getActivity(this, 0, intentStartApp, PendingIntent.FLAG_IMMUTABLE);
		RosterElementEntity loginInfo = application.getIMClientManager().getLocalUserInfo();
		// A logged-in user's nickname is inserted into the title in brackets. With no login info,
		// an empty string is inserted instead.
		NotificationHelper.NotificationCreator.createNotification(application, contentIntent,
				MessageFormat.format(application.getString(R.string.app_notification_content_title),
						(loginInfo != null ? " [" + loginInfo.getNickname() + "] " : "")),
				application.getString(R.string.app_notification_content_text), nid, false);
	}
}
