package com.zk.rbchat.network.http.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.UserActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * 查询指定用户的详细信息的异步Task.
 */
public class QueryFriendInfo2
{
	// 保存此Async的上下文信息，用于弹出提示框等
	private Context context;
	// true表示，用于在服务端用EMail来查询这个用户，
	//   false表示，用于在服务端用UID来查询这个用户。
	private boolean useMail = false;
	// 保存被查询用户的EMail
	private String mailOfFriend = null;
	// 保存被查询用户的id
	private String uidOfFriend = null;
	private String gid = "";
	
	public QueryFriendInfo2(Activity context)
	{
		this.context = context;
	}

	public void execute(Object ... v)
	{
		doInBackground(v);
	}

	protected void doInBackground(Object ... v)
	{
		this.useMail = (Boolean)v[0];
		this.mailOfFriend = (String)v[1];
		this.uidOfFriend = (String)v[2];

		if (v.length >= 4) {
			this.gid = (String)v[3];
		}
		String json = new Gson().toJson(HttpRestHelper.submitGetFriendInfoToServer(this.useMail, mailOfFriend, uidOfFriend, gid));
		// Uses getFriendDetail2 rather than getFriendDetail.
		HttpUtil.getFriendDetail2(json, "f", new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String response) {
				QueryFriendInfo2.this.onPostExecuteImpl(response);
			}
		});
	}   

	/**
	 * 通知UI更新.
	 */
	protected void onPostExecuteImpl(Object result)
	{
		if (result != null)
		{
			// A null or unparsable response falls through to the not-found prompt.
			RosterElementEntityNew re = HttpRestHelper.parseGetFriendInfoFromServer((String)result);

			if (re != null)
			{
				FriendsListProvider provider = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
				// A roster member gets the cached entry refreshed. Anyone else only updates the
				// name and avatar on the new-friend alarm (type 8).
				if(provider != null && provider.isUserInRoster2(re.getUser_uid()))
				{
					// 更新MemCache
					provider.putFriend(re);
				}
				else
				{
					// 首先是区分是新申请的好友哦（8：新好友请求类型）
					AlarmsProvider alarmsProvider = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if(alarmsProvider != null) {
						alarmsProvider.updateAlarmTitleAndExtra1(8, re.getUser_uid(), re.getNickname(), re.getUserAvatarFileName(), true);
					}
				}
				if (context != null)
					context.startActivity(IntentFactory.createFriendInfoIntent(context, re, StringUtils.isEmpty(gid) ? 0 : 1, gid));
			}
			else
			{
				if(context != null)
					promptNotExist();
			}
		}
		else
		{
			if(context != null)
				promptNotExist();
		}
	}

	/**
	 * 弹出用户不存在提示框.
	 */
	private void promptNotExist()
	{
		// The mail branch offers an invite and casts the context to Activity for it. The uid
		// branch only informs.
		if (useMail)
		{
			new AlertDialog.Builder(context)
					.setTitle(R.string.sns_find_firend_form_mail_not_exist)
					.setMessage(R.string.sns_find_firend_form_mail_not_exist_tip)
					// 邮箱不存在时，提示是否要发送邀请Email
					.setPositiveButton(R.string.sns_find_firend_form_invite_uid, (dialog, which) -> {
                        context.startActivity(
                                IntentFactory.createInviteFriendIntent((Activity) context, mailOfFriend));
                    }).setNegativeButton(R.string.general_back, null).show();
		}
		else
		{
			new AlertDialog.Builder(context)
					.setTitle(R.string.general_tip)
					.setMessage(R.string.sns_find_firend_form_uid_not_exist_tip)
					.setNegativeButton(R.string.general_ok, null).show();
		}
	}

	/**
	 * 去查看某个用户详情的静态方法.
	 *
	 * @param activity
	 * @param uid 被查看的用户的id（本项必须提供）
	 * @param okRe 如果调用者已明确提供，就传递在此，否则可为null
	 */
	public static void gotoWatchUserInfo(Activity activity, String uid, RosterElementEntityNew okRe, String gid) {
		// Order of checks: own uid goes to the user screen, a supplied entity is shown directly,
		// otherwise the server is queried when connected, else the local roster is tried.
		if(MyApplication.getInstance2().getIMClientManager().isLocalUser(uid)) {
			// 点击了自已的头像，则直接进入“我的”界面（而不是显示陌生人详情，否在显示这个人时有“加好友”按钮，这是不对的）
			Intent intent = new Intent(activity, UserActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			if(okRe != null) {
				activity.startActivity(IntentFactory.createFriendInfoIntent(activity, okRe, StringUtils.isEmpty(gid) ? 0 : 1, gid));
			}
			else {
				// 服务端是否已成功连接？
				if(ClientCoreSDK.getInstance().isConnectedToServer())
					// 用户信息不存在时去网络加载
					new QueryFriendInfo2(activity).execute(false, null, uid, gid);
				else {
					// 如果是非好友这时可能会出现客户端内存中都不存在此user的情况（或被回收了），这里尝试从persist数据中取下
					FriendsListProvider provider = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
					// While offline, only roster members can be shown. Everyone else gets the
					// warning toast.
					if(provider.isUserInRoster2(uid)) {
						final RosterElementEntityNew re = provider.getFriendInfoByUid2(uid);
						if(re != null) {
							activity.startActivity(IntentFactory.createFriendInfoIntent(activity, re, StringUtils.isEmpty(gid) ? 0 : 1, gid));
							return;
						}
					}

					WidgetUtils.showToastLong(activity, activity.getResources().getString(R.string.chat_message_send_error), WidgetUtils.ToastType.WARN);
				}
			}
		}
	}
}
