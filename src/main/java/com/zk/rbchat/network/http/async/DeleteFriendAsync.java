package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.text.MessageFormat;

/**
 * 异步：删除好友.
 * 
 */
public class DeleteFriendAsync {
	private final static String TAG = DeleteFriendAsync.class.getSimpleName();

	private final Context context;
	private RosterElementEntity selectedFriend = null;
	
	public DeleteFriendAsync(Context context) {
		this.context = context;
	}

	/**
	 * Runs on the caller's thread and only starts the request chain. The context must be an
	 * AppCompatActivity, because it is cast for the callback.
	 */
	public void execute(RosterElementEntity re) {
		doInBackground(re); 
 	}

	protected void doInBackground(RosterElementEntity re) {
		this.selectedFriend = re;
		String json = new Gson().toJson(HttpRestHelper.submitDeleteFriendToServer(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid() , this.selectedFriend.getUser_uid()));
		// The friend is deleted on the server first. Only when that succeeds are the chat records
		// marked deleted (status 1), and only when that also succeeds does onPostExecute clean up
		// locally.
		HttpUtil.deleteFriend( json, "delFreind", new HttpCallback((AppCompatActivity) context,true) {
			@Override
			public void onSuccess(int code, String msg, String response) {
				//如果删除好友，把好友消息都删除
				HttpUtil.cloudMessagesRecordSetMessagesDeletedStatus(selectedFriend.getUser_uid(),
						MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid()
						, 1, TAG, new HttpCallback() {
							@Override
							public void onSuccess(int code, String msg, String response) {
								DeleteFriendAsync.this.onPostExecute(response);
							}
						});

			}
		});

	}
	/**
	 * Removes the alarm, then the roster entry, then opens the main screen. An exception at any
	 * step is only logged, and the steps after it are skipped.
	 */
	protected void onPostExecute(String result) {
		try {
			// 同时删除显示的消息项哦（4：好友消息类型）
			int index = MyApplication.getInstance(context)
					.getIMClientManager().getAlarmsProvider()
					.getAlarmIndex(4, selectedFriend.getUser_uid());

			MyApplication.getInstance(context)
					.getIMClientManager().getAlarmsProvider()
					.removeAlarm(context, index, true, true, true);

			// 同时删除好友列表中的这个
			FriendsListProvider provider = MyApplication.getInstance(context).getIMClientManager().getFriendsListProvider();
			if(provider != null) {
				// The success toast appears only if the uid was actually removed from the roster.
				if(provider.remove(selectedFriend.getUser_uid())) {
					WidgetUtils.showToast(context, MessageFormat.format(context.getString(R.string.roster_list_delete_return_success), selectedFriend.getNickNameWithRemark()), WidgetUtils.ToastType.OK);
				}
			}
			// Opens the main screen by the implicit action built from the package name plus
			// ".main".
			Intent goHomeIntent = new Intent(context.getPackageName() + ".main");
			context.startActivity(goHomeIntent);
		} catch (Exception e) {
			Log.w(TAG, e);
		}

	}
}
