package com.zk.rbchat.network.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zk.bean.BlackmailFriends;
import com.zk.bean.EventBusBean;
import com.zk.bean.MessageEventClickFire;
import com.zk.bean.MsgBodyRootNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.ToolKits;

import java.util.Observer;

import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

/**
 * MobileIMSDK消息（来自其它用户或管理员发过来的）到达的事件接口实现。
 * */
public class ChatMessageEventListener implements ChatMessageEvent, IReceiveEventListener
{
	private static final String TAG = ChatMessageEventListener.class.getSimpleName();
	private Context context = null;

	// vv：视频和实时语音聊天相关的监听Observer
	private Observer viodeoChatRequestObserver = null;
	private Observer realTimeVoiceChatRequestObserver = null;
	private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = null;
	private Observer videoCallOutObserver = null;
	private Observer videoCallComeObserver = null;
	private Observer realTimeVoiceCallOutObserver = null;
	private Observer realTimeVoiceCallComeObserver = null;
	//vv:收到礼物时的监听observer
	private Observer receivedGiftObserverForGiftToolsUI = null;
	private Observer receivedGiftObserverForCommonUI = null;

	/**
	 * The context is kept for the listener's lifetime and handed to every processor and roster
	 * refresh. All observers start null until their setters run. The instance must be built on a
	 * thread with a Looper, since the handler field binds to Looper.myLooper() at construction.
	 */
	public ChatMessageEventListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onRecieveMessage(String fingerPrintOfProtocal, String fromUserId, String message, int typeu)
	{
		// Any exception from parsing or a processor is logged and swallowed, so one bad packet
		// does not stop later deliveries.
		try
		{
			Log.d(TAG, "[typeu=" + typeu + "] IM通道收到来自对象" + fromUserId + "的数据dataContent=" + message + "，fingerPrintOfProtocal=" + fingerPrintOfProtocal);

			// This check runs on the raw typeu and message, before the sender id is rewritten and
			// before any dispatch, so a discarded packet changes no local state.
			if (RedPacketSecurityHelper.shouldDiscardImRedPacket(typeu, message)) {
				Log.w(TAG, "丢弃不可信 IM 红包消息 typeu=" + typeu);
				return;
			}

			// Only the second underscore-separated segment is kept, so "a_b_c" becomes "b". An id
			// like "a_" splits to one element, so [1] throws and the catch below only logs the
			// packet. Branches that take fromUserId get the rewritten value.
			if(fromUserId != null && fromUserId.contains("_"))
				fromUserId = fromUserId.split("_")[1];

			//MT01
			if (typeu == 1) {
				ChatMessageEventProcessor.processMT01(context, message);
			}
			//MT02
			else if (typeu == 2) {
				ChatMessageEventProcessor.processMT02(message);
			}
			//MT43
			else if (typeu == 43) {
				ChatMessageEventProcessor.processMT43(context, fingerPrintOfProtocal, message);
			} else if (typeu == 45) {
				ChatMessageEventProcessor.processMT45(context, fingerPrintOfProtocal, message);
			}
			//MT46
			else if (typeu == 46) {
				ChatMessageEventProcessor.processMT46(context, message, fingerPrintOfProtocal);
			}
			//MT47
			else if (typeu == 47) {
				ChatMessageEventProcessor.processMT47(context, fromUserId, message, fingerPrintOfProtocal);
			}
			//MT48 收到服务端发过来的 群已被系统解散通知
			else if (typeu == 48) {
				ChatMessageEventProcessor.processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(context, fromUserId, message, fingerPrintOfProtocal);
			} else if (typeu == 49) {
				ChatMessageEventProcessor.processMT49(context, fromUserId, message, fingerPrintOfProtocal);
			}
			//MT50
			else if (typeu == 50) {
				ChatMessageEventProcessor.processMT50(context, fromUserId, message, fingerPrintOfProtocal);
			}
			//MT51
			else if (typeu == 51) {
				ChatMessageEventProcessor.processMT51(context, message, fingerPrintOfProtocal);
			}
			// 添加好友失败的响应
			else if (typeu == 6) {
				Log.e(TAG, MessageHelper.parseAddFriendRequestResponse_for$error_server$to$a(message));
				ToastUtils.showShort("添加失败，问题有误");
			}
			//MT07
			else if (typeu == 7) {
				ChatMessageEventProcessor.processMT07(context, message);
			}
			//MT10
			else if (typeu == 10) {
				ChatMessageEventProcessor.processMT10(context, message);
			}
			//MT12
			else if (typeu == 12) {
				ChatMessageEventProcessor.processMT12(context, message);
			}
			//MT14
			else if (typeu == 14) {
				ChatMessageEventProcessor.processMT14(context, message);
			}
			//MT15
			else if (typeu == 15) {
				ChatMessageEventProcessor.processMT15(context, message);
			}
			//MT16
			else if (typeu == 16) {
				ChatMessageEventProcessor.processMT16(context, message);
			}
			//MT19 视频聊天请求"同意"
			else if (typeu == 19) {
				// This reaches the same accept path as handler case 1 below.
				String fromSender=MessageHelper.pareseVideoAndVoiceRequest$Accept_to$a(message);
				processVideoChatRequest_forAccept(fromSender);
			} else if (typeu == 20) {
				// 被要求下线：关闭自动登录并退回登录界面
                PreferencesToolkits.setAutoLogin(context,false);
                ToolKits.exitAndGotoLogin(context);
			}
			//MT17：仅在本地用户开启语音视频时处理
			else if (typeu == 17) {
				// MT17 is handled only when the local user's getOpenVoice() is exactly 1. Any
				// other value drops the packet without a log.
				if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getOpenVoice()==1){
					ChatMessageEventProcessor.processMT17(context, message);
				}
			}
			//MT18
			else if (typeu == 18) {
				ChatMessageEventProcessor.processMT18(context, message, videoCallComeObserver);
			}
			//MT35
			else if (typeu == 35) {
				ChatMessageEventProcessor.processMT35(context, message);
			}
			//MT34
			else if (typeu == 34) {
				ChatMessageEventProcessor.processMT34(context, message, realTimeVoiceCallOutObserver);
			}
			//MT31
			else if (typeu == 31) {
				ChatMessageEventProcessor.processMT31(context, message, realTimeVoiceChatRequestObserver, realTimeVoiceChatRequestForNotIntChatUIObserver);
			}
			//MT32
			else if (typeu == 32) {
				ChatMessageEventProcessor.processMT32(context, message, realTimeVoiceCallComeObserver);
			}
			// 黑名单刷新逻辑
			else if (typeu == 52) {
				// The event carries the raw message and is posted before the local roster is
				// touched. The full roster reload runs only when the delta could not be applied.
				EventBusUtil.post(new EventBusBean("黑名单刷新", message));
				IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
				if (!tryApplyRosterBlacklistDelta(imClientManager, message)) {
					imClientManager.getFriendsListProvider().refreshRosterAsync(context);
				}
			} else if (typeu == 53) {
				// From here on, typeu and the processor suffix are different numbers (53→MT08,
				// 56→MT55, 57→MT56). Keep this mapping if either side is renumbered.
				ChatMessageEventProcessor.processMT08(context, message);
			}
			// 删除消息
			else if (typeu == 55) {
				// Sticky, so a subscriber that registers after this packet still receives the
				// deletion.
				EventBusUtil.postSticky(new MessageEventClickFire("delete", -1, message));
			    MyApplication.getInstance2().getIMClientManager().getMessagesProvider().removeMessage(context, fromUserId, message, true);
			}
			// 消息撤回 数据同步
			else if (typeu == 56) {
				ChatMessageEventProcessor.processMT55(context, message);
			}
			// 群消息撤回
			else if (typeu == 57) {
				MsgBodyRootNew mbrn = MsgBodyRootNew.parseFromSender(message);
				if (mbrn != null && mbrn.getT() != null) {
					ChatMessageEventProcessor.processMT56(context, mbrn.getT());
				} else {
					Log.w(TAG, "MT57: 无法解析群撤回消息，已忽略");
				}
			}
			// 正在输入
			else if (typeu == 58) {
				EventBusUtil.post(new EventBusBean("正在输入", fromUserId, message));
			}
			// 已读
			else if (typeu == 59) {
				// A read receipt ignores the packet body and always posts an empty string.
				EventBusUtil.post(new EventBusBean("已读", fromUserId, ""));
			}
			else if (typeu == 60) {
				// 好友删除：通知界面并从本地好友列表移除
				BlackmailFriends blackmailFriends = new Gson().fromJson(message, BlackmailFriends.class);
				// Gson returns null for an empty body, so this guard also covers an empty message.
				if (blackmailFriends != null && blackmailFriends.getLocalUserUid() != null) {
					EventBusUtil.post(new EventBusBean("好友删除", blackmailFriends.getLocalUserUid() ));
					MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().remove(blackmailFriends.getLocalUserUid());
				} else {
					Log.w(TAG, "MT60: 无法解析好友删除消息，已忽略");
				}
			}
			else if (typeu == 61) {
				// 头像更改
				IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
				if (!tryApplyRosterAvatarDelta(imClientManager, fromUserId, message)) {
					imClientManager.getFriendsListProvider().refreshRosterAsync(context);
				}
			}
			else if (typeu == 3) {
				ChatMessageEventProcessor.processMT03(context, fromUserId, fingerPrintOfProtocal, message, receivedGiftObserverForGiftToolsUI, receivedGiftObserverForCommonUI);
			}
			else {
				Log.e(TAG, "【非法】来自" + fromUserId + "的未定义typeu=" + typeu + "数据包，无法继续处理，请核实协议定义！！！");
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
		Log.e(TAG, "收到了服务端返回的错误信息：errorCode="+errorCode+", errorMsg="+errorMsg);
	}

	public void setViodeoChatRequestObserver(Observer viodeoChatRequestObserver)
	{
		this.viodeoChatRequestObserver = viodeoChatRequestObserver;
	}

	public void setRealTimeVoiceChatRequestForNotIntChatUIObserver(Observer realTimeVoiceChatRequestForNotIntChatUIObserver)
	{
		this.realTimeVoiceChatRequestForNotIntChatUIObserver = realTimeVoiceChatRequestForNotIntChatUIObserver;
	}

	public void setRealTimeVoiceChatRequestObserver(Observer realTimeVoiceChatRequestObserver)
	{
		this.realTimeVoiceChatRequestObserver = realTimeVoiceChatRequestObserver;
	}

	public void setVideoCallOutObserver(Observer videoCallOutObserver)
	{
		this.videoCallOutObserver = videoCallOutObserver;
	}

	public void setVideoCallComeObserver(Observer videoCallComeObserver)
	{
		this.videoCallComeObserver = videoCallComeObserver;
	}

	public void setRealTimeVoiceCallOutObserver(Observer realTimeVoiceCallOutObserver)
	{
		this.realTimeVoiceCallOutObserver = realTimeVoiceCallOutObserver;
	}

	public void setRealTimeVoiceCallComeObserver(Observer realTimeVoiceCallComeObserver)
	{
		this.realTimeVoiceCallComeObserver = realTimeVoiceCallComeObserver;
	}

	public void setReceivedGiftObserverForGiftToolsUI(Observer receivedGiftObserverForGiftToolsUI)
	{
		this.receivedGiftObserverForGiftToolsUI = receivedGiftObserverForGiftToolsUI;
	}

	public void setReceivedGiftObserverForCommonUI(Observer receivedGiftObserverForCommonUI)
	{
		this.receivedGiftObserverForCommonUI = receivedGiftObserverForCommonUI;
	}

	//==================================================================================== begin for AV
	/**
	 * 处理对方对本地发出的实时语音聊天请求的同意响应。
	 */
	private void processRealTimeVoiceInteractProtocal_forAccept(String fromAccount) {
		if (fromAccount == null)
			return;

		// 有呼出监听时交由其进入实时语音聊天
		if (realTimeVoiceCallOutObserver != null) {
			realTimeVoiceCallOutObserver.update(null, 1);
		}
		// 否则只记录日志
		else {
			Log.d(TAG, "收到了来自" + fromAccount + "的同意实时语音聊天请求，"
					+ "但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
		}
	}

	/**
	 * 处理对方对本地发出的视频聊天请求的同意响应。
	 */
	private void processVideoChatRequest_forAccept(String fromAccount) {
		if (fromAccount == null)
			return;

		// 有呼出监听时交由其进入视频聊天
		if (videoCallOutObserver != null) {
			videoCallOutObserver.update(null, 1);
		}
		// 否则只记录日志
		else {
			Log.d(TAG, "收到了来自" + fromAccount + "的同意视频聊天请求，"
					+ "但videoCallOutObserver==null，无法进入视频聊天!");
		}
	}
	//==================================================================================== end for AV


	/**
	 * 黑名单状态增量应用（MT52）。
	 *
	 * @return true 表示已在本地好友信息上增量应用；false 表示须全量刷新 roster
	 */
	private boolean tryApplyRosterBlacklistDelta(IMClientManager im, String message) {
		// A body that is not a JSON object skips parsing and falls back to a full refresh.
		if (message == null || !message.trim().startsWith("{")) {
			return false;
		}
		try {

			JSONObject o = JSONObject.parseObject(message);
			if (o == null) {
				return false;
			}
			// "user_uid" wins, and "friendUserUid" is read only when it is missing or empty.
			String friendUid = o.getString("user_uid");
			if (friendUid == null || friendUid.isEmpty()) {
				friendUid = o.getString("friendUserUid");
			}
			if (friendUid == null || friendUid.isEmpty()) {
				return false;
			}
			RosterElementEntityNew fe = im.getFriendsListProvider().getFriendInfoByUid2(friendUid);
			// An uid that is not in the local roster cannot be patched, so the caller reloads
			// everything.
			if (fe == null) {
				return false;
			}
			if (o.containsKey("blacklisted")) {
				// "blacklisted" takes precedence over "isBlackmail". true maps to "1" and false to
				// "2". fastjson's getBooleanValue reads a null value as false, which gives "2".
				fe.setIsBlackmail(o.getBooleanValue("blacklisted") ? "1" : "2");
				return true;
			}
			if (o.containsKey("isBlackmail")) {
				// The raw value is stringified, so 1 becomes "1" and a JSON null becomes "null".
				fe.setIsBlackmail(String.valueOf(o.get("isBlackmail")));
				return true;
			}
		} catch (Exception e) {
			Log.w(TAG, "MT52 增量解析失败，将走全量兜底", e);
		}
		// Neither key was present, or parsing failed, so a full refresh is needed.
		return false;
	}

	/**
	 * 头像增量应用（MT61）。
	 *
	 * @return true 表示已在本地好友信息上增量应用；false 表示须全量刷新 roster
	 */
	private boolean tryApplyRosterAvatarDelta(IMClientManager im, String fromUserId, String payload) {
		try {
			// The uid defaults to the sender. A "user_uid" key overrides it even when its value is
			// null or empty, and that then forces a full refresh.
			String uid = fromUserId;
			String avatarUrl = null;
			if (payload != null && payload.trim().startsWith("{")) {
				JSONObject o = JSONObject.parseObject(payload);
				if (o != null) {
					if (o.containsKey("user_uid")) {
						uid = o.getString("user_uid");
					}
					// "avatar_url" wins, and "userAvatarFileName" is read only when it is missing
					// or empty.
					avatarUrl = o.getString("avatar_url");
					if (avatarUrl == null || avatarUrl.isEmpty()) {
						avatarUrl = o.getString("userAvatarFileName");
					}
				}
			}
			if (uid == null || uid.isEmpty() || avatarUrl == null || avatarUrl.isEmpty()) {
				return false;
			}
			RosterElementEntityNew fe = im.getFriendsListProvider().getFriendInfoByUid2(uid);
			if (fe == null) {
				return false;
			}
			fe.setUserAvatarFileName(avatarUrl);
			return true;
		} catch (Exception e) {
			Log.w(TAG, "MT61 增量解析失败，将走全量兜底", e);
			return false;
		}
	}



	// ----------------------- VA --------------------
	@Override
	public void onReceiveEvent(int typeu, long fromUserId, byte[] byUserData)
	{
		// This may be called on an SDK thread. The work is posted to vvEventHandler so it runs on
		// the Looper captured at construction.
		Message message = new Message();
		message.what = typeu;
		Bundle dataBundle = new Bundle();
		dataBundle.putLong("fromAccount", fromUserId);
		dataBundle.putByteArray("detail",byUserData);
		message.setData(dataBundle);
		vvEventHandler.sendMessage(message);

	}

	/**
	 * 在创建本监听器的线程上处理音视频事件
	 */
	private Handler vvEventHandler = new Handler(Looper.myLooper()) {
		public void handleMessage(android.os.Message msg) {

			// 0 is the default when the key is absent, and below it is treated as "no sender".
			long fromAccount = msg.getData().getLong("fromAccount",0);

			// Only 1 (video accept) and 2 (voice accept) are handled. Any other type is dropped
			// without a log.
			switch (msg.what)
			{
				case 1: {
					System.out.println("NTMD:2同意了！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！");
					Log.d(TAG, "《VV》《VEDEO》收到来自"+fromAccount+"的实时视频聊天\"同意\"指令。。。");
					if (fromAccount != 0){
						String account = String.valueOf(fromAccount);
						processVideoChatRequest_forAccept(account);
					}
					else {
						Log.e(TAG, "《VV》《VEDEO》收到来自"+fromAccount+"的实时视频聊天\"同意\"指令，可是fromAccount=0！");
					}

					break;
				}
				case 2: {

					Log.d(TAG, "《VV》《VOICE》收到来自"+fromAccount+"的实时语音聊天\"同意\"指令。。。");
					if (fromAccount != 0){
						String account = String.valueOf(fromAccount);
						processRealTimeVoiceInteractProtocal_forAccept(account);
					}
					else {
						Log.e(TAG, "《VV》《VOICE》收到来自"+fromAccount+"的实时语音聊天\"同意\"指令，可是fromAccount=0！");
					}

					break;
				}
			}

		}

	};
}
