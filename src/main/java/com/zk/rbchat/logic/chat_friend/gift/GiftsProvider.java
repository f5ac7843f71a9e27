/*
 * Process-wide singleton that caches the gift catalogue and the logged-in user's gift package.
 * Each is a meta object that starts empty and is filled in place by a LoadAsyncTask subclass. A
 * caller gets the meta from a synchronized getter and passes it with an Observer to execute. The
 * task queries the server in the background, then fills the meta on the main thread, sets its
 * loaded flag and notifies the observer. A reset swaps in a new empty meta, so a task already
 * running keeps filling the old object.
 */
package com.zk.rbchat.logic.chat_friend.gift;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.gift.model.Gift;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftsMeta;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 礼物数据的提供者（单例）：全部礼物的定义（礼物目录）和本人的礼物包，均从服务端加载一次后缓存。
 * <p>
 * 服务端返回的礼物目录为 {@link Gift} 的JSON数组；礼物包为 JSON 对象 {礼物标识: 数量}。
 */
public class GiftsProvider
{
	private static final String TAG = GiftsProvider.class.getSimpleName();

	private static GiftsProvider instance = null;

	private GiftsMeta giftsMeta = new GiftsMeta();
	private GiftInPackageMeta giftInPackageMeta = new GiftInPackageMeta();
	/** 礼物包所属的用户uid */
	private String giftInPackageOwnerUid = null;

	private GiftsProvider()
	{
	}

	/**
	 * Creates the single instance lazily; the method is synchronized so concurrent first calls
	 * still produce one object.
	 */
	public static synchronized GiftsProvider getIntance()
	{
		if(instance == null)
			instance = new GiftsProvider();
		return instance;
	}

	/**
	 * 礼物目录.
	 *
	 * @param reset true表示丢弃已加载的数据（返回一个待加载的新对象）
	 */
	public synchronized GiftsMeta getGiftsMeta(boolean reset)
	{
		// A reset replaces the field instead of clearing it. Holders of the previous object keep
		// its data, and any load in flight keeps filling that old object.
		if(reset)
			giftsMeta = new GiftsMeta();
		return giftsMeta;
	}

	/**
	 * 本人（当前登录用户）的礼物包，换用户登录后为待加载的新对象.
	 *
	 * @param reset true表示丢弃已加载的数据（返回一个待加载的新对象）
	 */
	public synchronized GiftInPackageMeta getGiftInPackageMeta(boolean reset, Context context)
	{
		String uid = localUid(context);
		// A new empty package is created in three cases: reset is requested, no user is logged in,
		// or the login uid differs from the recorded owner. This way one user's counts are not
		// shown to another. While no user is logged in, every call returns a new empty object.
		if(reset || uid == null || !uid.equals(giftInPackageOwnerUid))
		{
			giftInPackageMeta = new GiftInPackageMeta();
			giftInPackageOwnerUid = uid;
		}
		return giftInPackageMeta;
	}

	private static String localUid(Context context)
	{
		// Yields null when the IM client has no local user info, and the getter above treats that
		// as having no owner.
		RosterElementEntityNew u = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		return u == null ? null : u.getUser_uid();
	}

	/**
	 * 加载数据的异步任务：execute(要填充的数据对象, 加载成功后的观察者)。成功后观察者收到的数据即该数据对象，
	 * 失败时不通知。
	 */
	static abstract class LoadAsyncTask extends AsyncTask<Object, Integer, DataFromServer>
	{
		protected final Context context;
		private boolean showProgress = true;
		private ProgressDialog progressDialog = null;

		protected Object meta = null;
		private Observer observer = null;

		LoadAsyncTask(Context context)
		{
			this.context = context;
		}

		void setShowProgressImpl(boolean showProgress)
		{
			this.showProgress = showProgress;
		}

		@Override
		protected void onPreExecute()
		{
			// The dialog is shown only for an Activity that is not finishing, because a plain
			// Context cannot host a dialog window.
			if(showProgress && context instanceof Activity && !((Activity) context).isFinishing())
			{
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(context.getString(R.string.general_loading));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			// execute must be given two arguments, the meta first and the Observer second. A null
			// observer simply skips the notification.
			meta = params[0];
			observer = (Observer) params[1];
			return load();
		}

		@Override
		protected void onPostExecute(DataFromServer result)
		{
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			// On failure nothing is filled and the loaded flag stays false, so loadGiftsData will
			// try the catalogue again next time. The observer is not called.
			if(result == null || !result.isSuccess())
			{
				Log.w(TAG, getClass().getSimpleName() + "：从服务端加载数据失败。");
				return;
			}
			try
			{
				// Parsing runs on the main thread. Any exception from fill is logged and also
				// prevents the observer from being notified.
				fill((String) result.getReturnValue());
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
				return;
			}
			// The observer receives the filled meta as its data argument; the Observable argument
			// is always null.
			if(observer != null)
				observer.update(null, meta);
		}

		protected abstract DataFromServer load();

		/**
		 * 用服务端返回的数据填充 meta 并标记为已加载.
		 */
		protected abstract void fill(String json);
	}

	/**
	 * 加载礼物目录：execute(GiftsMeta, Observer).
	 */
	public static class LoadGiftsMetaAsyncTask extends LoadAsyncTask
	{
		public LoadGiftsMetaAsyncTask(Context context)
		{
			super(context);
		}

		public LoadGiftsMetaAsyncTask setShowProgress(boolean showProgress)
		{
			setShowProgressImpl(showProgress);
			return this;
		}

		@Override
		protected DataFromServer load()
		{
			return HttpRestHelper.queryGifsFromServer();
		}

		@Override
		protected void fill(String json)
		{
			GiftsMeta gm = (GiftsMeta) meta;
			// Gson returns null for an empty body, so the loop below would throw; onPostExecute
			// catches and logs that exception.
			Gift[] gifts = new Gson().fromJson(json, Gift[].class);
			// Clearing first makes a reload replace the catalogue. If two gifts share an ident,
			// the later one's data wins but it keeps the first one's position in the map.
			gm.getGifts().clear();
			for(Gift gift : gifts)
				gm.getGifts().put(gift.getIdent(), gift);
			gm.setHasLoaded(true);
		}
	}

	/**
	 * 加载本人的礼物包：execute(GiftInPackageMeta, Observer).
	 */
	public static class LoadGiftInPackageMetaAsyncTask extends LoadAsyncTask
	{
		public LoadGiftInPackageMetaAsyncTask(Context context)
		{
			super(context);
		}

		public LoadGiftInPackageMetaAsyncTask setShowProgress(boolean showProgress)
		{
			setShowProgressImpl(showProgress);
			return this;
		}

		@Override
		protected DataFromServer load()
		{
			// The uid is read when the request runs, not when the meta was obtained.
			return HttpRestHelper.queryUserGifsFromServer(localUid(context));
		}

		@Override
		protected void fill(String json)
		{
			GiftInPackageMeta gipm = (GiftInPackageMeta) meta;
			Map<String, Integer> counts = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Integer>>() {}.getType());
			gipm.getGiftsInPackage().clear();
			// The counts are copied into the existing map, so holders of the meta see them. The
			// LinkedHashMap TypeToken keeps the server's key order.
			gipm.getGiftsInPackage().putAll(counts);
			gipm.setHasLoaded(true);
		}
	}
}
