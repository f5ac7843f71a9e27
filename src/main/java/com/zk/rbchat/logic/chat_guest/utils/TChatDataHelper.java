package com.zk.rbchat.logic.chat_guest.utils;

import android.content.Context;
import android.util.Log;

import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.PromtHelper;
import com.zk.rbchat.utils.ToolKits;

import java.lang.reflect.Field;

/**
 * <p>
 * 临时消息处理数据操作工具类。
 * </p>
 */
public class TChatDataHelper
{
	private static final String TAG = "TChatDataHelper";

	/**
	 * 将收到的临时聊天消息数据加入到内存中的聊天消息列表里，并添加消息提醒。
	 *
	 * @param context 上下文对象
	 * @param fingerPrintOfProtocal 消息的指纹，用来作为消息的ID。
	 * @param tcmd 接收到的消息对象
	 * @param timestampByServer 此条消息在服务端的时间戳，> 0 则说明此值有效，否则使用本地当前时间
	 * @param showTips 是否显示提示
	 * @param playSound 是否播放声音，true表示播放，否则不播放
	 */
	public static void addChatMessageData_incoming(Context context
			, String fingerPrintOfProtocal, MsgBody4Guest tcmd, long timestampByServer, boolean showTips
			, boolean playSound) {
		// A null body is dropped before any storing, sound or notification work.
		if(tcmd == null) {
			Log.w(TAG, "addChatMessageData_incoming: tcmd为空，已忽略");
			return;
		}

		// 91 为消息撤回指令
		if(tcmd.getTy() == 91)
		{
			// Type 91 is the revoke command. It revokes by fingerprint and records an alarm with
			// zero unread increment, but creates no chat message, sound or notification.
			Log.i(TAG, "【这是消息撤回指令，马上处理撤回逻辑】 ==> msgType="+tcmd.getTy()
					+ "，fingerPrint = " + fingerPrintOfProtocal + "，messageContent="+tcmd.getM());
			ChatDataHelper.processRevokeMessage_incoming(1, fingerPrintOfProtocal, tcmd.getF(), tcmd.getM());

			// 添加临时消息到消息提醒界面
			String userAvatarFileName = null;
			// The avatar field is read by reflection. Any lookup or access failure leaves it null,
			// and the alarm is still added.
			try {
				// 使用反射获取userAvatarFileName字段值（如果字段存在）
				Field field = tcmd.getClass().getDeclaredField("userAvatarFileName");
				if (field != null) {
					field.setAccessible(true);
					userAvatarFileName = (String) field.get(tcmd);
				}
			} catch (Exception e) {
				// 字段不存在或获取失败，使用null
				Log.w(TAG, "获取临时消息头像URL失败: " + e.getMessage());
			}
			MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider()
					.addATempChatMsgAlarm(context, tcmd.getTy(), tcmd.getF(), tcmd.getNickName(), tcmd.getM(), timestampByServer, 0, false, userAvatarFileName);
		}
		else
		{
			String from_nick = tcmd.getNickName();
			String message_content = tcmd.getM();

			int messageType = tcmd.getTy();
			// 获取时间
			long incomingMessageTime = timestampByServer <= 0 ?
					ToolKits.getTimeStamp() : timestampByServer ;
			// A positive server time is used as is. Otherwise the local clock is used, e.g.
			// timestampByServer 0 takes ToolKits.getTimeStamp(). The alarm below still receives
			// the raw timestampByServer.
			Message ppdt = MessageExt.prepareChatMessageData_incoming(tcmd.getF(), from_nick
					, message_content, context, incomingMessageTime, messageType);

			// When preparation yields null nothing is stored, but the sound, notification and
			// alarm steps below still run.
			if(ppdt != null) {
				// 设置此条消息的指纹（全局唯一ID）
				ppdt.setFingerPrintOfProtocal(fingerPrintOfProtocal);

				// 将临时聊天消息头像URL保存到Message对象中（使用反射）
				try {
					Field field = tcmd.getClass().getDeclaredField("userAvatarFileName");
					if (field != null) {
						field.setAccessible(true);
						String userAvatarUrl = (String) field.get(tcmd);
						// An empty avatar string is treated like a missing one and leaves the
						// message's own value unchanged.
						if (userAvatarUrl != null && !userAvatarUrl.isEmpty()) {
							ppdt.setUserAvatarFileName(userAvatarUrl);
						}
					}
				} catch (Exception e) {
					// 字段不存在或获取失败，忽略
					Log.w(TAG, "获取临时消息头像URL失败: " + e.getMessage());
				}

				// 将消息数据加入到内存中的聊天消息列表里
				MyApplication.getInstance(context).getIMClientManager().getMessagesProvider().putMessage(context, tcmd.getF(), ppdt);
			}

			// 消息提示音
			if(playSound)
			{
				// * 播放一个提示声音
				if(PreferencesToolkits.isChatMsgToneOpen(context, tcmd.getF()))
					PromtHelper.messagePromt(context);
			}

			// 当前的聊天UI正在和此消息的发出者聊天时，
			// 则不再显示通知提示，否则：显示通知提示
			boolean shouldSkipTipsShowing = (MyApplication.getInstance(context).getIMClientManager().getCurrentFrontTempChattingUserUID()  != null && MyApplication.getInstance(context).getIMClientManager().getCurrentFrontTempChattingUserUID().equals(tcmd.getF()));
			// Unread grows by one only when the sender is not the peer open in the foreground temp
			// chat. The notification also needs showTips and the per-sender tone setting.
			int countForUnreadIncrement = 0;
			if(shouldSkipTipsShowing)
			{
				// 未读消息数量不自增
				countForUnreadIncrement = 0;
			}
			else
			{
				// 显示通知栏提示
				if(showTips && PreferencesToolkits.isChatMsgToneOpen(context, tcmd.getF()))
					NotificationPromptHelper.showATempChatMsgNotivication(context, tcmd.getTy(), tcmd.getM(), tcmd.getF(), from_nick);
				// 未读消息数量加1
				countForUnreadIncrement = 1;
			}

			// 添加临时消息到消息提醒界面
			String userAvatarFileName = null;
			// 使用反射获取userAvatarFileName字段值（如果字段存在）
			try {
				Field field = tcmd.getClass().getDeclaredField("userAvatarFileName");
				if (field != null) {
					field.setAccessible(true);
					userAvatarFileName = (String) field.get(tcmd);
				}
			} catch (Exception e) {
				// 字段不存在或获取失败，使用null
				Log.w(TAG, "获取临时消息头像URL失败: " + e.getMessage());
			}
			MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider()
					.addATempChatMsgAlarm(context, tcmd.getTy(), tcmd.getF(), tcmd.getNickName(), tcmd.getM(), timestampByServer, countForUnreadIncrement, false, userAvatarFileName);
		}
	}

	/**
	 * 将本地已发出的消息对象添加到内存中的聊天消息列表里，以便界面能及时显示。
	 *
	 * @param context
	 * @param someUIDHasLocalJoined 本地聊天界面所聊天对象的UID，本方法中会
	 *                              根据此UID来判断聊天信息要显示在哪个聊天界
	 *                              面中
	 * @param outgoingMM 发出去的消息数据包装对象
	 */
	public static Message addChatMessageData_outgoing(Context context
			, String someUIDHasLocalJoined, Message outgoingMM) {
		MyApplication.getInstance(context).getIMClientManager().getMessagesProvider().putMessage(context, someUIDHasLocalJoined, outgoingMM);
		return outgoingMM;
	}
}
