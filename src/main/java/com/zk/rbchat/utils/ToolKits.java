package com.zk.rbchat.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.xincc.app.R;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

public class ToolKits {

	/**
	 * Exact string match against a fixed set of uids. null, or an id with extra characters, gives
	 * false.
	 */
	public static boolean isSystemAdmin(String uid) {
		return "10000".equals(uid) || "10001".equals(uid) || "10002".equals(uid);
	}

	public final static String TAG = ToolKits.class.getSimpleName();
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
	 * 2.75 gives 27.5 + 0.5 = 28.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 判断当前设备语言是否是中文。
	 * <p>如果是中文则会在注册等地方适当做些交互的适配。</p>
	 */
	public static boolean isChinese_SimplifiedChinese()
	{
		String language = Locale.getDefault().getLanguage();

		System.out.println("[DEBUG] 此设备的语言是(getLanguage)：" + language);

		// ##1 判断如果语言是中文，则再判断是不是中国的具体省市！
		boolean result = (language != null && language.equalsIgnoreCase("zh"))?CountryHelper.isChina():false;

		return result;
	}

	/**
	 * 切换或注销登陆时，返回到登陆页面。
	 * 
	 * @param now
	 */
	public static void exitAndGotoLogin(final Context now)
	{
		// Logout runs first. The observer then rewrites the saved login info and opens the login
		// screen. The application context is used so this still works after the calling activity
		// is gone. A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		LoginActivity.doLogoutNoConfirm(MyApplication.getInstance2(), false, new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 保留登录名，清除保存的登录凭据
				LoginInfoToSave defaultLoginName = PreferencesToolkits.getDefaultLoginName(now);
				// Keeps the login name but drops the stored credentials. With no saved login info,
				// only auto-login is switched off.
				if (defaultLoginName != null)
				{
					String loginNameWithUserID = defaultLoginName.getLoginName();
					PreferencesToolkits.saveDefaultLoginName(now, LoginInfoToSave.keepNameClearCredentials(loginNameWithUserID));
				}
				else
					PreferencesToolkits.setAutoLogin(now, false);

				// 注销时已释放IM框架，回登录界面前重新初始化，才能再次登录
				MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();

				// 还回到登陆界面
				Context app = MyApplication.getInstance2();
				Intent intent = IntentFactory.createLoginIntent(app);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
			}
		});
	}
	
	/**
	 * 获取当前程序的缓存目录：优先采用外部缓存目录，不可用时采用内部缓存目录。
	 * <b>注意：本方法依赖于MyApplication类。</b>
	 * 
	 * @return 缓存目录；出错时返回null
	 * @see #getDefaultCacheDir(Context)
	 */
	public static File getDefaultCacheDir()
	{
		return getDefaultCacheDir(MyApplication.getInstance2());
	}
	
    /**
     * 获取当前程序的缓存目录：优先采用外部缓存目录，不可用时采用内部缓存目录。
     * 
     * @param context the context object
     * @return the external cache directory, or the internal one when external is not available; null when failed.
     */
	public static File getDefaultCacheDir(Context context)
	{
		// getExternalCacheDir returns null when external storage is unavailable; the internal
		// cache is used in that case. null is returned only when an exception is thrown.
		try
		{
			File result = context.getExternalCacheDir();
			return result != null ? result : context.getCacheDir();
			
		}
		catch(Exception e)
		{
			Log.w(TAG, e);
			return null;
		}
	}

	/**
	 * “致命”错误提示：在主线程弹出提示框，用户确认后注销退出。
	 */
	public static void fetalErrorAlert(final Context context)
	{
		// The dialog must be built on the main thread, so this method can be called from any
		// thread. Failures while building or showing it are logged and swallowed.
		MBThreadPoolExecutor.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder( context );
					builder.setTitle( context.getResources().getString( R.string.general_prompt ) );
					builder.setMessage( "很遗憾，出现不可恢复故障，请退出APP后再试。" );
					builder.setPositiveButton( context.getResources().getString( R.string.general_ok ), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							try {
								LoginActivity.doLogoutNoConfirm(context, true, null);
							} catch (Exception e) {
								Log.e(TAG, e.getMessage(), e);
							}
						}
					});
					builder.show();
				} catch (Exception e) {
					Log.w(TAG, e);
				}
			}
		});
	}
	
	/**
	 * 获取自GMT时间1970.1.1至今总共经过了多少毫秒。
	 * <b>注意</b>：该值的性质和Linux的TIMESTAMP是一样的,也就是说，它只是一个时间长度，
	 * 并不会反映你的时区的，你看到的中国标准时间比0时区时间晚8小时，这8小时在这个值里并没有体现。
	 * 
	 * @return 时间戳
	 * @see System#currentTimeMillis()
	 */
	public static long getTimeStamp()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * 取当前日期。
	 * @return 当前日期
	 */
	public static String getDate()
	{
		// A new formatter is created on each call, since SimpleDateFormat instances are not
		// thread-safe. It uses the default time zone, with zero-padded year-month-day fields.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date()) ;
	}
	
	/**
	 * 显示一个仅需toast的消息
	 * @param context 上下文对象
	 * @param msg 要显示的信息
	 * @param duration toast显示的时长 
	 */
	public static void showCommonTosat(Context context, boolean isRight, String msg, int duration) {  
        LayoutInflater inflater = LayoutInflater.from(context);  
        final View toastRoot = inflater.inflate(R.layout.common_toast, null);  
        TextView message = (TextView) toastRoot.findViewById(R.id.common_toast_text);  
        message.setText(msg);
        ImageView iv = (ImageView) toastRoot.findViewById(R.id.common_toast_icon);
        Drawable d = isRight ? context.getResources().getDrawable(R.drawable.common_toast_image_right) : context.getResources().getDrawable(R.drawable.common_toast_image_wrong);
        iv.setImageDrawable(d);
        Toast toast = new Toast(context);  
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);  
        // The duration is passed straight to Toast, so callers should pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);  
        toast.setView(toastRoot);  
        toast.show(); 
	}
	
	/**
	 * 显示一个仅需toast的消息。
	 * <p>
	 * 该方法是对{@link #showCommonTosat(Context, boolean, String, int)}的一个扩展方法，
	 * 它接受的是资源文件strings.xml（android_res）中的字符串id值。
	 * 
	 * @param context 上下文对象
	 * @param tipsId 要显示的信息在strings.xml（android_res）中定义的字符串id
	 * @param duration toast显示的时长 
	 */
	public static void showCommonTosat(Context context, boolean isRight, int tipsId, int duration) {  
		showCommonTosat(context, isRight, context.getString(tipsId), duration);
	}

	/**
	 * 查找公聊中需要展示的昵称：
	 * 1）如果【群名片】不为空，则取之，否则取群成员的nickname（如果不为空）；
	 * 2）否则，去本地好友列表中查询uid，如果是好友且昵称不为空，则取之；
	 * 3）否则以传入的name显示，name为null时返回空字符串。
	 *
	 * @return 要显示的昵称，不会为null
	 */
	public static String getPublicNicknameForAction(String uid, String name, GroupMemberEntityNew gmen) {
		// 群名片
		if(gmen != null) {
			// The group card name wins. When it is empty, the member's own nickname is used. When
			// both are empty, the friend lookup below is tried.
			if (CommonUtils.isStringEmpty(gmen.getNickname_ingroup(), true)) {
				// 群名片为空时取群成员昵称
				if (!CommonUtils.isStringEmpty(gmen.getNickname(), true))
					return gmen.getNickname();
			} else {
				return gmen.getNickname_ingroup();
			}
		}

		String userName;
		// 先从好友表中看
		FriendsListProvider flp = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
		// The friend lookup is skipped when there is no provider or the uid is null.
		if(flp != null && uid != null) {
			RosterElementEntityNew ree = flp.getFriendInfoByUid2(uid);
			if(ree != null && !CommonUtils.isStringEmpty(ree.getNickname(), true)) {
				userName = ree.getNickname();
				return userName;
			}
		}

		return name==null?"":name;
	}

	public static String getPublicNicknameForAction(String uid, String name) {
		// The cast selects the three-argument overload.
		return getPublicNicknameForAction(uid, name, (GroupMemberEntityNew) null);
	}

	/**
	 * 文件排序规则：按文件名忽略大小写进行字符串比较。
	 */
	public static class FileNameComparator implements Comparator<File> {
		public int compare(File f1, File f2) {
			// A null file or null name compares as equal instead of throwing.
			if(f1 == null || f1.getName() == null || f2 == null || f2.getName() == null)
				return 0;
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}
}
