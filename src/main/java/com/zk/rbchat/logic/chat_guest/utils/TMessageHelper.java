package com.zk.rbchat.logic.chat_guest.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.network.im.SendDataHelper;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class TMessageHelper
{
	private static final String TAG = "TMessageHelper";

	/**
	 * Returns null for null or empty input and for JSON that Gson cannot parse, so callers must
	 * check the result.
	 */
	public static MsgBody4Guest parseTempChatMsg_SERVER$TO$B_Message(String data)
	{
		System.out.println("!!!!!!收到服务端发过来的临时聊天信息：" + data);

		if (data != null && data.length() != 0) {
			try {
				Gson gson = new Gson();
				return gson.fromJson(data, MsgBody4Guest.class);
			} catch (Exception e) {
				Log.w(TAG, "parseTempChatMsg failed: " + data, e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 以异步方式发出文本消息.
	 *
	 * @param message 要发出的消息内容
	 * @param sucessObs 消息发成功的UI回调
	 */
	public static void sendPlainTextMessageAsync(final Activity activity, String tempChatUID, String tempChatName
			, final String message, final Observer sucessObs)
	{
		// One fingerprint is shared by the network packet and the local message entity, so both
		// carry the same message ID.
		final String fingerPrint = Protocal.genFingerPrint();
		// The local chat entry is added only after the send to the server succeeds. A failed send
		// shows a toast and adds nothing to the list.
		sendMessageAsync(activity, 0, tempChatUID, tempChatName, message, fingerPrint, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// 显示在UI上
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUID
						, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPrint));

				// 界面刷新
				if(sucessObs != null)
					sucessObs.update(null, null);
			}});
	}

	/**
	 * 以异步方式发出一个图片消息.
	 *
	 * @param imgFileNameOnServer 目标文件在服务端的文件名
	 * @param fp 消息的唯一标识（指纹）
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendImageMessageAsync(final Activity activity, String tempChatUID, String tempChatName
			, final String imgFileNameOnServer, String fp, final Observer sucessObsExtra)
	{
		// Unlike text, contact and location, the image path adds no local message entity here; on
		// success only the caller's callback runs. The fingerprint comes from the caller.
		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};
		sendMessageAsync(activity, 1, tempChatUID, tempChatName, imgFileNameOnServer, fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个语音消息.
	 *
	 * @param voiceFileNameOnServer 目标文件在服务端的文件名
	 * @param fp 消息的唯一标识（指纹）
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendVoiceMessageAsync(final Activity activity, String tempChatUID, String tempChatName
			, final String voiceFileNameOnServer, String fp, final Observer sucessObsExtra)
	{
		// Like the image path, voice adds no local message entity here and uses the caller's
		// fingerprint.
		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};

		sendMessageAsync(activity, 2, tempChatUID, tempChatName, voiceFileNameOnServer, fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个普通文件消息.
	 *
	 * @param fm 文件消息的实体对象
	 * @param fp 消息的唯一标识（指纹）
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendFileMessageAsync(final Activity activity, String tempChatUID, String tempChatName
			, final FileMeta fm, String fp, final Observer sucessObsExtra)
	{
		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};

		// 发出网络通知
		Gson gson = new Gson();
		// Type codes must match the receiving side and TReSendHelper's switch: 0 text, 1 image, 2
		// voice, 5 file, 6 short video, 7 contact, 8 location, 91 revoke.
		sendMessageAsync(activity, 5, tempChatUID, tempChatName, gson.toJson(fm), fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个短视频消息.
	 *
	 * @param fm 短视频消息的实体对象
	 * @param fp 消息的唯一标识（指纹）
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendShortVideoMessageAsync(final Activity activity, String friendUIDForInit, String tempChatName
			, final FileMeta fm, String fp, final Observer sucessObsExtra)
	{
		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};
		// 发出网络通知
		Gson gson = new Gson();
		sendMessageAsync(activity, 6, friendUIDForInit, tempChatName, gson.toJson(fm), fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个名片消息.
	 *
	 * @param fm 名片消息的实体对象
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendContactMessageAsync(final Activity activity, final String tempChatUIDForInit, String tempChatName
			, final ContactMeta fm, final Observer sucessObsExtra) {
		// A new fingerprint is made here and used for both the packet and the local contact entry.
		final String fp = Protocal.genFingerPrint();

		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 显示在UI上
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_CONTACT(fm, fp));
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};

		// 发出网络通知
		Gson gson = new Gson();
		sendMessageAsync(activity, 7, tempChatUIDForInit, tempChatName, gson.toJson(fm), fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个地理位置消息.
	 *
	 * @param fm 地理位置消息的实体对象
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendLocationMessageAsync(final Activity activity, final String tempChatUIDForInit, String tempChatName
			, final LocationMeta fm, final Observer sucessObsExtra)
	{
		final String fp = Protocal.genFingerPrint();

		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 显示在UI上
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_LOCATION(fm, fp));
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};
		// 发出网络通知
		Gson gson = new Gson();
		sendMessageAsync(activity, 8, tempChatUIDForInit, tempChatName, gson.toJson(fm), fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出一个消息撤回指令.
	 *
	 * @param fp 消息的唯一标识（指纹），原消息的唯一指纹，要撤回的就是它
	 * @param fm  消息撤回的实体对象
	 * @param sucessObsExtra 消息发成功的UI回调
	 * @see #sendMessageAsync(Activity, int, String, String, String, String, Observer)
	 */
	public static void sendRevokeMessageAsync(final Activity activity, final String fp, String tempChatUIDForInit
			, String tempChatName, final RevokedMeta fm, final Observer sucessObsExtra)
	{
		Observer sucessObsInner = new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// 回调
				if(sucessObsExtra != null)
				{
					sucessObsExtra.update(null, null);
				}
			}
		};
		// 发出网络通知（91 为消息撤回指令）
		Gson gson = new Gson();
		// Here fp is the fingerprint of the message being revoked, so the revoke packet reuses
		// that ID instead of generating a new one.
		sendMessageAsync(activity, 91, tempChatUIDForInit, tempChatName, gson.toJson(fm), fp, sucessObsInner);
	}

	/**
	 * 以异步方式发出消息.
	 *
	 * @param messageType 消息类型
	 * @param message 要发出的消息内容
	 * @param fingerPring 消息的唯一标识（指纹）
	 * @param sucessObs 消息发成功的UI回调
	 */
	private static void sendMessageAsync(final Activity activity, final int messageType, final String tempChatFriendUID
			, final String tempChatFriendName, final String message, final String fingerPring, final Observer sucessObs)
	{
		// Null or empty content is dropped silently: no task runs, and neither the callback nor
		// the error toast fires.
		if (message != null && message.length() > 0)
		{
			@SuppressLint("StaticFieldLeak")
					AsyncTask<Object, Integer, Integer> task = new AsyncTask<Object, Integer, Integer>()
			{
				// The observer reaches the task through execute() parameters rather than the
				// enclosing variable, and it may be null.
				private Observer sucessObs = null;// can NULL

				@Override
				protected Integer doInBackground(Object... params)
				{
					// 拿到观察者
					if(params != null)
						this.sucessObs = (Observer)params[0];
					// 正式在此发出消息
					return sendChatMessage(activity, messageType, tempChatFriendUID, message, fingerPring);
				}

				// This runs on the UI thread, so toasts and observer calls are allowed here. A
				// code of 0 only means the handoff toward the server succeeded, not that the peer
				// received it. On success the observer runs before the local alarm entry is added.
				@Override
				protected void onPostExecute(Integer code)
				{
					// 消息发送错误了？
					if (code != 0)
					{
						Log.e(TAG, "网络发送数据失败，错误码：code=" + code);

						WidgetUtils.showToast(activity, activity.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
					}
					else
					{
						// 调观察者
						if(this.sucessObs != null)
							this.sucessObs.update(null, null);
						// 临时用户消息提醒本地数据的添加
						AlarmsProvider.addATempChatMsgAlarmForLocal(activity, messageType, tempChatFriendUID, tempChatFriendName, message);
					}
				}
			};
			task.execute(sucessObs);
		}
	}

	/**
	 * 临时用户聊天消息发送方法。
	 *
	 * @param messageType 聊天消息类型：0表示普通文本消息，1表示图片消息，2表示语音消息
	 * @param tempChatFriendUID 好友UID
	 * @param originalMessage 原始消息内容
	 * @param fp 消息指纹（发出的新消息的唯一ID）
	 * @return 服务器是否数据发送成功：0表示成功，否则失败（此失败并非对方是否
	 * 成功收到，仅仅是指本次发送，从手机端到服务器这个阶段是否成功）
	 * @see #sendPlainTextMessageAsync(Activity, String, String, String, Observer)
	 */
	public static int sendChatMessage(final Context context, final int messageType, final String tempChatFriendUID
			, String originalMessage, final String fp)
	{
		// 消息就是原文，不需要进行规则加工
		final String message = originalMessage;
		// Temp chat messages sent through this path always request QoS.
		return sendTempChatMsg_A$TO$SERVER_Message(context, messageType, tempChatFriendUID, message, true, fp);
	}

	/**
	 * 这是发给服务端的临时聊天信息发送逻辑（而不是客户端之间互相）。
	 *
	 * @param messageType 消息类型
	 * @param tempChatFriendUID 临时聊天目标好友的UID
	 * @param message 消息内容
	 * @param QoS 是否需要QoS支持
	 * @return 数据发送成功与否，0表示成功，否则本次发送就异常了（手机
	 * 端到IM Server的这个发送阶段）
	 * @see #sendTempChatMsg_A$TO$SERVER_Message(Context, MsgBody4Guest, boolean, String)
	 */
	private static int sendTempChatMsg_A$TO$SERVER_Message(Context context, int messageType, String tempChatFriendUID
			, String message, boolean QoS, String fp) {
		MsgBody4Guest msgContentDTO = constructTempChatMsgDTOForSend(context, messageType, tempChatFriendUID, message);
		// Every outgoing temp chat body built here carries m3 = "0".
		msgContentDTO.setM3("0");

		return sendTempChatMsg_A$TO$SERVER_Message(context, msgContentDTO, QoS, fp);
	}

	private static int sendTempChatMsg_A$TO$SERVER_Message(Context context, MsgBody4Guest msgContentDTO
			, boolean QoS, String fp)
	{
		// The packet is addressed to the server (dwID "0") as protocol type 42, not to the peer
		// directly. The peer's UID travels inside the JSON body.
		Gson gson = new Gson();
		// 将消息内容封装为协议包已备发出
		return SendDataHelper.sendMessageImpl(context
				, "0"// dwID写0表示发给服务器的
				, gson.toJson(msgContentDTO)//内容
				, QoS
				, fp//消息指纹
				, 42//协议类型
		);
	}

	private static MsgBody4Guest constructTempChatMsgDTOForSend(Context context
			, int messageType, String tempChatFriendUID, String message)
	{
		// Sender UID and nickname come from the logged-in local user. The local user info is
		// dereferenced, so it must be set before sending.
		return constructTempChatMsgDTO
				(
						messageType
						, MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid()
						, MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getNickname()
						, tempChatFriendUID
						, message
				);
	}
	public static MsgBody4Guest constructTempChatMsgDTO(int messageType, String user_uid
			, String user_nickname, String tempChatFriendUID, String message)
	{
		return MsgBody4Guest.constructGuestChatMsgBody(messageType, user_uid, user_nickname
				, tempChatFriendUID, message);
	}
}
