/*
 * Holds an AsyncTask that fetches a user's photo and voice-intro counts. doInBackground queries
 * the server off the UI thread. onPostExecute then parses the returned string and hands each count
 * to an abstract callback that the caller overrides, always photos first and then voices.
 */
package com.zk.rbchat.logic.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.selsatec.framework.dto.DataFromServer;
import com.zk.rbchat.network.http.HttpRestHelper;

/**
 * 个人资料（相册照片、语音介绍）相关的辅助类.
 */
public class ProfileHelper
{
	private static final String TAG = ProfileHelper.class.getSimpleName();

	/**
	 * 查询用户的照片数和语音介绍数。服务端返回 JSON 数组 [照片数, 语音介绍数]，查询失败时什么也不回调。
	 */
	public static abstract class QueryPhotosAndPVoiceCountAsyncTask extends AsyncTask<Object, Integer, DataFromServer>
	{
		private final Context context;
		private final String userUid;

		public QueryPhotosAndPVoiceCountAsyncTask(Context context, String userUid)
		{
			this.context = context;
			this.userUid = userUid;
		}

		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			return HttpRestHelper.queryPhotosOrVoicesCountFromServer(userUid);
		}

		@Override
		protected void onPostExecute(DataFromServer result)
		{
			// A null or unsuccessful result is only logged, so neither callback runs.
			if(result == null || !result.isSuccess())
			{
				Log.w(TAG, "查询uid=" + userUid + "的照片和语音介绍数失败。");
				return;
			}
			try
			{
				// The return value must be a JSON int-array string with at least two entries; for
				// example "[3,1]" gives a photo count of 3, then a voice count of 1. With "[3]",
				// the photo callback still runs before counts[1] throws, and the exception is
				// logged. A non-numeric or non-string value throws in the same way before any
				// callback.
				int[] counts = new Gson().fromJson((String) result.getReturnValue(), int[].class);
				onPostExecute_findPhotoCount(counts[0]);
				onPostExecute_findPVoiceCount(counts[1]);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
		}

		/**
		 * @param count 照片数
		 */
		protected abstract void onPostExecute_findPhotoCount(int count);

		/**
		 * @param count 语音介绍数
		 */
		protected abstract void onPostExecute_findPVoiceCount(int count);
	}
}
