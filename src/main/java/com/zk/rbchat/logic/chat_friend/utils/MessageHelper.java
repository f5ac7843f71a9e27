package com.zk.rbchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;
import com.renvovan.rainbowchat.im.dto.MsgBody4Friend;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.xincc.app.R;
import com.zk.bean.MsgBody4FriendNew;
import com.zk.bean.PaiBean;
import com.zk.bean.ReplyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.fresh.bean.CMDBody4AddFriendRequestNew;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.fresh.bean.SendAVMessage;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.model.ShareVideoBean;
import com.zk.rbchat.network.im.SendDataHelper;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Builds and sends friend chat messages and call or friend-request commands, and unwraps incoming
 * ones. Each chat type is tied to the fixed type number the receiving side expects.
 */
public class MessageHelper
{
	private static final String TAG = "MessageHelper";

	/**
	 * Gson returns null for null or empty input and throws on malformed JSON, so callers must
	 * handle both.
	 */
	public static RosterElementEntityNew parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(String json)
	{
		System.out.println("!!!!!!收到服务端发过来的好加友被拒信息：" + json);
		Gson gson = new Gson();
		return gson.fromJson(json,RosterElementEntityNew.class);
	}

	public static RosterElementEntityNew parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(String json) {
		System.out.println("!!!!!!收到服务端发过来的新好友信息：" + json);
		Gson gson = new Gson();
		return gson.fromJson(json,RosterElementEntityNew.class);
	}

	public static RosterElementEntityNew parseAddFriendRequestInfo_server$to$b(String json) {
		System.out.println("!!!!!!收到服务端转发的加好友请求：" + json);
		Gson gson = new Gson();
		return gson.fromJson(json,RosterElementEntityNew.class);
	}
	/**
	 * 解析"收到用户的上线通知"对像的dataContent数据。
	 *
	 * @param dataContent 云端Server发过来的原始通知消息
	 */
	public static String pareseRecieveOnlineNotivication(String dataContent)
	{
        // The content is the user uid as plain text, so it is returned unchanged.
        System.out.println("!!!!!!!!!!!!》》收到用户"+dataContent+"的上线通知！");
		return dataContent;
	}

	/**
	 * 解析"收到用户的下线通知"对像的dataContent数据。
	 *
	 * @param dataContent 云端Server发过来的原始通知消息
	 */
	public static String pareseRecieveOfflineNotivication(String dataContent)
	{
        System.out.println("!!!!!!!!!!!!《《收到用户"+dataContent+"的下线通知！");
		return dataContent;
	}

	/**
	 * @param context    应当由当前哪个页面发出
	 * @param message    发送的消息内容
	 * @param sucessObsExtra 消息发送成功后的回调Observer（有的需要，有的不需要）
	 */
	public static void sendPlainTextMessageAsync(final Activity context, final String friendUID, final String message, final Observer sucessObsExtra)
	{
        // The same fingerprint goes into both the displayed entity and the outgoing packet, so the
        // two refer to one message.
        final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

        Observer observer = new Observer()
        {
            @Override
            public void update(Observable observable, Object data)
            {
                // 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
                ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPring));
                // 【2】保存到内存
                if(sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };

        // 发送异步消息
        sendMessageAsync(context, 0, friendUID, message, fingerPring, observer);
    }

	public static void sendPlainTextReplyMessageAsync(final Activity context, final String friendUID, final ReplyBean message, final Observer sucessObsExtra)
	{
		final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦
		// The bean is sent as JSON, while the chat entry is built from the bean itself.
		Gson gson = new Gson();
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_REPLY_TEXT(message, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 9, friendUID, gson.toJson(message), fingerPring, observer);
	}

	public static void sendPlainTextPaiMessageAsync(final Activity context, final String friendUID, final PaiBean message, final Observer sucessObsExtra)
	{
		final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦
		// The bean is sent as JSON, while the chat entry is built from the bean itself.
		Gson gson = new Gson();
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_PAI_TEXT(message, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 21, friendUID, gson.toJson(message), fingerPring, observer);
	}


	/**
	 * leaveMsg must not be null, because equals is called on it. When leaveMsg is non-empty it
	 * goes out first as a type 0 message, using its own fingerprint.
	 */
	public static void sendPlainTypeMessageAsync(final Activity context, final String friendUID, final String message,final int msgType, final Observer sucessObsExtra,final String leaveMsg)
	{
		final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦
		final String leaveFingerPring =  Protocal.genFingerPrint();

		Observer leaveObserver = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 【1】显示消息
				if (!leaveMsg.equals("")){
					ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_TEXT(leaveMsg, leaveFingerPring,msgType));
				}

			}
		};

		Observer messageObserver = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息

				switch (msgType){
					case 0:
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPring));
						break;
					case 1:
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_IMAGE(message, fingerPring));
						Log.d(TAG, "update: 调用了");
						break;
					case 2:
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_VOICE(message, fingerPring));
						break;
					case 17:
						Gson gson = new Gson();
						CardRollBean card = gson.fromJson(message,CardRollBean.class);
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_CARD(card, fingerPring));
						break;
					case 5:
						FileMeta fileMeta = FileMeta.fromJSON(message);
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_FILE(fileMeta, fingerPring));
						break;
					case 11:
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_TRANSMIT_GROUP(message, fingerPring));
						break;
					case 6:
						FileMeta video = FileMeta.fromJSON(message);
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(video, fingerPring));
						break;
					case 18:

						ShareVideoBean sharevideo = ShareVideoBean.fromJSON(message);
						ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_SHAREVIDEO(sharevideo, fingerPring));

						break;
					// An unknown type adds no entry, though the extra callback still fires. In
					// practice this is never reached, because the send switch skips unknown types.
					default:
						break;
				}
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};
		// AsyncTask.execute runs tasks one at a time on the default executor. Queuing the leave
		// message first keeps it ahead of the main one.
		if (!leaveMsg.equals("")){
			sendMessageAsync(context, 0, friendUID, leaveMsg, leaveFingerPring, leaveObserver);
		}


		// Only types 0, 1, 2, 17, 5, 11, 6 and 18 are sent, each under its own number. Any other
		// msgType sends nothing except a non-empty leave message.
		switch (msgType)
		{


			case 0:
				sendMessageAsync(context, 0, friendUID, message, fingerPring, messageObserver);
				break;
			case 1:
				sendMessageAsync(context, 1, friendUID, message, fingerPring, messageObserver);
				break;
			case 2:
				sendMessageAsync(context, 2, friendUID, message, fingerPring, messageObserver);
				break;
			case 17:
				sendMessageAsync(context, 17, friendUID, message, fingerPring, messageObserver);
				break;
			case 5:
				sendMessageAsync(context, 5, friendUID, message, fingerPring, messageObserver);
				break;
			case 11:
				sendMessageAsync(context, 11, friendUID, message, fingerPring, messageObserver);
				break;
			case 6:
				sendMessageAsync(context, 6, friendUID, message, fingerPring, messageObserver);
				break;
			case 18:
				sendMessageAsync(context, 18, friendUID, message, fingerPring, messageObserver);
				break;
		}

	}






	/**
	 * @param context    应当由当前哪个页面发出
	 * @param jsonstr    发送的消息内容
	 * @param fingerPring 消息指纹码
	 * @param sucessObsExtra 消息发送成功后的回调Observer（有的需要，有的不需要）
	 */
	public static void sendImageMessageAsync(final Activity context, final String friendUID, final String jsonstr, final String fingerPring, final Observer sucessObsExtra)
	{

		// Adds no chat entry itself and only forwards success. The caller owns the displayed entry
		// and its fingerprint, so both must match what is passed here.
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 1, friendUID, jsonstr, fingerPring, observer);
	}

	/**
	 * @param context    应当由当前哪个页面发出
	 * @param jsonstr    发送的消息内容
	 * @param fingerPring 消息指纹码
	 * @param sucessObsExtra 消息发送成功后的回调Observer（有的需要，有的不需要）
	 */
	public static void sendVoiceMessageAsync(final Activity context, final String friendUID, final String jsonstr, final String fingerPring, final Observer sucessObsExtra)
	{

		// Like image sends, this forwards success only. The caller supplies the fingerprint and
		// creates the entry.
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 2, friendUID, jsonstr, fingerPring, observer);
	}

	/**
	 * @param context    应当由当前哪个页面发出
	 * @param gifCCnt    发送的消息内容
	 * @param sucessObsExtra 消息发送成功后的回调Observer（有的需要，有的不需要）
	 */
	public static void sendGift$For$SendMessageAsync(final Activity context, final String friendUID, final String gifCCnt, final Observer sucessObsExtra)
	{
        final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

        Observer observer = new Observer()
        {
            @Override
            public void update(Observable observable, Object data)
            {

                // 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$SEND(gifCCnt, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
            }
        };

        // 发送异步消息
        sendMessageAsync(context, 3, friendUID, gifCCnt, fingerPring, observer);
    }

	/**
	 * @param context    应当由当前哪个页面发出
	 * @param gifCCnt    发送的消息内容
	 * @param sucessObsExtra 消息发送成功后的回调Observer（有的需要，有的不需要）
	 */
	public static void sendGift$For$GetMessageAsync(final Activity context, final String friendUID, final String gifCCnt, final Observer sucessObsExtra)
	{
        final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

        Observer observer = new Observer()
        {
            @Override
            public void update(Observable observable, Object data)
            {

                // 注意：两处代码顺序能决定记录聊天记录消息先后顺序
                // 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$GET(gifCCnt, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
            }
        };

        // 发送异步消息
        sendMessageAsync(context, 4, friendUID, gifCCnt, fingerPring, observer);
    }


	public static void sendFileMessageAsync(final Activity context, final String friendUID, final FileMeta fileMeta, final String message, final Observer sucessObsExtra)
	{
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};
		// The message argument lands in sendMessageAsync's fingerprint slot, so callers must pass
		// the fingerprint here, not text. The file content sent is fileMeta as JSON.
		sendMessageAsync(context, 5, friendUID, new Gson().toJson(fileMeta), message, observer);
	}

	public static void sendShortVideoMessageAsync(final Activity context, final String friendUID, final FileMeta fileMeta, final String message, final Observer sucessObsExtra)
	{
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};
		// As with files, message is used as the fingerprint and the short video content is
		// fileMeta as JSON.
		sendMessageAsync(context, 6, friendUID, new Gson().toJson(fileMeta), message, observer);
	}

	public static void sendContactMessageAsync(final Activity context, final String friendUID, final ContactMeta content, final Observer sucessObsExtra)
	{
        final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

        Observer observer = new Observer()
        {
            @Override
            public void update(Observable observable, Object data)
            {
                // 注意：两处代码顺序能决定记录聊天记录消息先后顺序
                // 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_CONTACT(content, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
            }
        };

        // 发送异步消息
        sendMessageAsync(context, 7, friendUID, new Gson().toJson(content), fingerPring, observer);
    }

	public static void sendLocationMessageAsync(final Activity context, final String friendUID, final LocationMeta content, final Observer sucessObsExtra)
	{
        final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

        Observer observer = new Observer()
        {
            @Override
            public void update(Observable observable, Object data)
            {
                // 注意：两处代码顺序能决定记录聊天记录消息先后顺序
                // 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_LOCATION(content, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
            }
        };

        // 发送异步消息
        sendMessageAsync(context, 8, friendUID, new Gson().toJson(content), fingerPring, observer);
    }

	public static void sendShareVideoMessageAsync(final Activity context, final String friendUID, final ShareVideoBean content, final Observer sucessObsExtra)
	{
		final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_SHAREVIDEO(content, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 18, friendUID, new Gson().toJson(content), fingerPring, observer);
	}

	public static void sendAVMessageAsync(final Activity context, final String friendUID, final SendAVMessage content, final Observer sucessObsExtra)
	{
		final String fingerPring =  Protocal.genFingerPrint();//唯一指纹码，一定要在这儿就生成，否则后续的重发等场景中有可能会有问题哦

		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// 注意：两处代码顺序能决定记录聊天记录消息先后顺序
				// 【1】显示消息
				ChatDataHelper.addChatMessageData_outgoing(context, friendUID, MessageExt.createChatMsgEntity_OUTGO_AV(content, fingerPring));
				// 【2】保存到内存
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};

		// 发送异步消息
		sendMessageAsync(context, 13, friendUID, new Gson().toJson(content), fingerPring, observer);
	}

	/**
	 * The fingerprint comes from the caller, and no chat entry is added. Only the extra callback
	 * runs on success.
	 */
	public static void sendRevokeMessageAsync(final Activity context, final String fingerPring, final String friendUID, final RevokedMeta content, final Observer sucessObsExtra)
	{
		Observer observer = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}
		};
		sendMessageAsync(context, 91, friendUID, new Gson().toJson(content), fingerPring, observer);
	}

	/**
	 * Sends one chat message in the background. Nothing happens at all, not even a toast, when
	 * message is null or empty. The chat entry and the extra callback only run when the send
	 * returns 0, so a failed send never shows up in the chat view.
	 */
	private static void sendMessageAsync(final Activity context, final int messageType, final String friendUID, final String message, final String fingerPring, Observer observer)
	{
		if(message != null && message.length() > 0 )
		{
			// The friend is looked up on the calling thread before the task starts. A uid that is
			// not in the friends list blocks the send and shows a toast instead.
			final RosterElementEntityNew currentChattingUser = MyApplication.getInstance(context).getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUID);
			MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();

			if(currentChattingUser != null)
			{
				AsyncTask task = new AsyncTask()
				{
					private Observer sucessObs = null;

					@Override
					protected Object doInBackground(Object... params)
					{
						// params[0] is the observer passed to execute and may be null. A null one
						// is simply skipped on success.
						if (params != null){
							sucessObs = (Observer) params[0];
						}
						// The body carries the local user uid, the friend uid, the raw message
						// string and messageType. The receiver tells payloads apart by the type
						// number.
						MsgBody4FriendNew mbfn = MsgBody4FriendNew.constructFriendChatMsgBody(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid(), friendUID, message, messageType);
						// The whisper mark is set only when whisper is on for this friend.
						// Otherwise the body keeps its default.
						if (PreferencesToolkits.isWhisperOpen(context,friendUID)){
							mbfn.setWhiser(10);
						}
						// The bubble style is read at send time, so each message carries whatever
						// is current then.
						mbfn.setAirbubblesType(DeviceLockHelper.getQiPao());
						return sendChatMessage(context, currentChattingUser.getUser_uid(), mbfn, fingerPring);
					}

					@Override
					protected void onPostExecute(Object code)
					{
						// doInBackground returns the boxed int from sendChatMessage. Only 0 counts
						// as success.
						if ((Integer)code == 0)
						{
							// 处理回调
							if (sucessObs != null){
								sucessObs.update(null, null);
							}
							// Falls back to the avatar file name when the OSS URL is null or
							// empty, so the alarm always gets some avatar reference.
							String ossUrlAvatar = currentChattingUser.getAvatarOssUrl();
							if (ossUrlAvatar==null||ossUrlAvatar.isEmpty()){
								ossUrlAvatar = currentChattingUser.getUserAvatarFileName();
							}
							// The local alarm records the raw message string, which is JSON for
							// non-text types.
							AlarmsProvider.addChatMsgAlarmForLocal(context, messageType
									, currentChattingUser.getUser_uid(), currentChattingUser.getNickNameWithRemark(), message, ossUrlAvatar);
						}
						else
						{
							Log.e(TAG, "网络发送数据失败，错误码：code="+code);
							WidgetUtils.showToast(context, context.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
						}
					}
				};
				task.execute(observer);
			}
			else
			{
				ToastUtils.showShort("已不是好友关系，无法发送");
			}
		}
	}

	/**
	 * 把聊天消息发送出去.
	 */
	public static int sendChatMessage(Context context, String toUid, MsgBody4Friend friend, String fp)
	{
		// Returns the code from SendDataHelper unchanged. The given fingerprint is reused rather
		// than generated again.
		String fingerPrint = fp;
		String dataContentWidthStr = new Gson().toJson(friend);
		return SendDataHelper.sendMessageImpl(context, toUid, dataContentWidthStr, true, fingerPrint, 3);
	}

	/**
	 * “添加好友”请求发给服务器.
	 *
	 * @param localInfoVo 加好友请求内容
	 */
	public static int sendAddFriendRequestToServerMessage(Context context, CMDBody4AddFriendRequest localInfoVo)
	{
		String dataContentWidthStr = new Gson().toJson(localInfoVo);
		// Server-bound commands use "0" as the target uid. The agree and reject requests below do
		// the same.
		return SendDataHelper.sendMessageImpl(context, "0", dataContentWidthStr, true, 5);
	}

	/**
	 * “添加好友”请求发给服务器.
	 * 当前登陆者发送
	 *
	 * @param context       上下文对象
	 * @param friendUserUid 要添加哪个user_uid的好友为自已的好友
	 * @param desc          加好友请求中的目的描述
	 * @param answer         加好友请求中的回答
	 */
	public static int sendAddFriendRequestToServerMessage(Context context, String friendUserUid, String desc, String answer)
	{
		// The request always names the logged-in user as sender. desc and answer are sent as
		// given.
		CMDBody4AddFriendRequestNew cmdbafrn = new CMDBody4AddFriendRequestNew();
		cmdbafrn.setLocalUserUid(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid());
		cmdbafrn.setFriendUserUid(friendUserUid);
		cmdbafrn.setDesc(desc);
		cmdbafrn.setAnswer(answer);
		return sendAddFriendRequestToServerMessage(context, cmdbafrn);
	}

	/**
	 * "同意加好友请求"发给服务器.
	 *
	 * @param context       上下文对像
	 * @param request       B收到的加好友请求的处理内容
	 */
	public static int sendProcessAdd$Friend$Req_B$To$Server_AGREEMessage(Context context, CMDBody4ProcessFriendRequest request)
	{
		String dataContentWidthStr = new Gson().toJson(request);
		return SendDataHelper.sendMessageImpl(context,"0", dataContentWidthStr, true, 8);
	}

	/**
	 * B拒绝“添加好友”请求，发给服务器.
	 *
	 * @param request B收到的加好友请求的处理内容
	 */
	public static int sendProcessAdd$Friend$Req_B$To$Server_REJECTMessage(Context context, CMDBody4ProcessFriendRequest request)
	{
		String dataContentWidthStr = new Gson().toJson(request);
		return SendDataHelper.sendMessageImpl(context, "0", dataContentWidthStr, true, 9);
	}

	/**
	 * 发起方通知对方“结束通信”的消息.
	 */
	public static int sendVideoAndVoice$EndChatting_from$a(Context context, String userUID, String senderUID)
	{
		// The content is the sender uid itself, not JSON, which is why the matching parse method
		// returns it unchanged.
		return SendDataHelper.sendMessageImpl(context, userUID, senderUID, true, 14);
	}

	/**
	 * 主叫方通知对方端“切换为音频模式”的消息.
	 */
	public static int sendVideoAndVoice$SwitchToVoiceOnly_from$a(Context context, String userUID)
	{
		// The content is the local user uid. The receiver reads it back unchanged.
		return SendDataHelper.sendMessageImpl(context, userUID, MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid(), true, 15);
	}

	/**
	 * 主叫方通知对方端“切换为音视频模式”的消息.
	 */
	public static int sendVideoAndVoice$SwitchToVoiceAndVideo_from$a(Context context, String userUID)
	{
		return SendDataHelper.sendMessageImpl(context, userUID, MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid(), true, 16);
	}

	/**
	 * 主叫方在正式发出请求前的“占线探测”.
	 *
	 * @param remoteUserUID 对方user_uid
	 * @param roomID        请求哪个roomID房间
	 */
	public static int sendVideoAndVoiceRequest$Requestting_from$a(Context context, String remoteUserUID, String roomID)
	{
		// The content is just the room id. The abort, accept and reject messages below carry it
		// the same way.
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, roomID, true, 17);
	}

	/**
	 * 主叫方发出“挂机（主动取消）”通知.
	 *
	 * @param remoteUserUID 对方user_uid
	 * @param roomID        请求哪个roomID房间
	 */
	public static int sendVideoAndVoiceRequest$Abort_from$a(Context context, String remoteUserUID, String roomID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, roomID, true, 18);
	}

	/**
	 * 被叫方的“接受来电”消息.
	 *
	 * @param remoteUserUID 对方user_uid
	 * @param roomID        请求哪个roomID房间
	 */
	public static int sendVideoAndVoiceRequest$Accept_to$a(Context context, String remoteUserUID, String roomID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, roomID, true, 19);
	}

	/**
	 * 被叫方的“拒绝接听来电”消息.
	 *
	 * @param remoteUserUID 对方user_uid
	 * @param roomID        请求哪个roomID房间
	 */
	public static int sendVideoAndVoiceRequest$Reject_to$a(Context context, String remoteUserUID, String roomID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, roomID, true, 20);
	}

	/**
	 * 发起方解析"结束通信"的消息内容.
	 */
	public static String pareseVideoAndVoice$EndChatting_from$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析"切换到音频模式"的消息内容。
	 */
	public static String pareseVideoAndVoice$SwitchToVoiceOnly_from$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析"切换到音视频模式"的消息内容。
	 */
	public static String pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析主叫方的"占线探测"消息内容。
	 */
	public static String pareseVideoAndVoiceRequest$Requestting_from$a(String dataContent)
	{
		// The payload is already the plain value, a room id or uid, so these parsers return it
		// unchanged. null comes back as null.
		return dataContent;
	}

	/**
	 * 解析主叫方的"挂机（主动取消）"消息内容。
	 */
	public static String pareseVideoAndVoiceRequest$Abort_from$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析被叫方的"接受来电"消息内容。
	 */
	public static String pareseVideoAndVoiceRequest$Accept_to$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析被叫方的"拒绝来电"消息内容。
	 */
	public static String pareseVideoAndVoiceRequest$Reject_to$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析添加好友请求的响应结果.
	 *
	 * @param json 云端Server发过来的原始通知消息
	 */
	public static String parseAddFriendRequestResponse_for$error_server$to$a(String json)
	{
		return json;
	}

	/**
	 * 通知私聊者，是否开启密聊
	 */
	public static int sendWhisperRequest(Context context, String friendUserUid, String info){
		// These notices send info unchanged as the content and return the send code. No chat entry
		// or callback is involved.
		return SendDataHelper.sendMessageImpl(context, friendUserUid, info, true, 55);
	}

	public static int sendRevokeRequest(Context context, String friendUserUid, String info){
		return SendDataHelper.sendMessageImpl(context, friendUserUid, info, true, 56);
	}

	public static int sendEnteringRequest(Context context, String friendUserUid, String info){
		return SendDataHelper.sendMessageImpl(context, friendUserUid, info, true, 58);
	}

	public static int sendChangeHeadRequest(Context context, String friendUserUid, String info){
		return SendDataHelper.sendMessageImpl(context, friendUserUid, info, true, 61);
	}

	/**
	 * 读取对方信息
	 */
	public static int sendReadRequest(Context context, String friendUserUid, String info){
		return SendDataHelper.sendMessageImpl(context, friendUserUid, info, true, 59);
	}
}
