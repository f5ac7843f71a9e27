/*
 * Routes one-to-one chat messages into the in-memory message provider and updates the home list's
 * alarms. It also applies revoke instructions (type 91) to memory and the local database, and
 * tracks per-friend unread watermarks. The three incoming entry points all funnel into
 * addChatMessageDataImpl: IM messages with a JSON body, offline messages with decoded content, and
 * local customer-service replies. addChatMessageDataImpl decides sound, notification and the
 * unread increment. The static concurrent watermark map is raised there and cleared by
 * clearFriendUnreadWatermark. resolveFriendUnreadForServerSync reads it when merging server unread
 * counts.
 */
package com.zk.rbchat.logic.chat_friend.utils;

import android.content.Context;
import android.util.Log;

import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.selsatec.android.ArrayListObservable;
import com.zk.bean.MsgBodyRootNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.sqlite.ChatHistoryTable;
import com.zk.rbchat.sqlite.GroupChatHistoryTable;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.PromtHelper;
import com.zk.rbchat.utils.ToolKits;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 好友聊天消息的数据操作工具类：把收到和发出的消息加入内存中的聊天消息列表（同时写入本地表），
 * 并更新首页消息列表中的提醒。
 * </p>
 */
public class ChatDataHelper
{
	private static final String TAG = "ChatDataHelper";

	/**
	 * 各好友的未读“水位”：自该会话上次被读过后，经IM实时收到并计为未读的消息数。
	 * 与服务端同步云会话未读数时，用它补上服务端尚未计入的未读。
	 */
	private static final ConcurrentHashMap<String, Integer> friendUnreadWatermarks = new ConcurrentHashMap<String, Integer>();

	/**
	 * 将收到的好友聊天消息（IM实时消息）加入聊天消息列表并添加提醒。
	 *
	 * @param fingerPrintOfProtocal 消息指纹（消息ID）
	 * @param friendInfo 会话对方（好友）的信息
	 * @param dataContent 消息体JSON（{@link MsgBodyRootNew}）
	 * @param timestampByServer 消息在服务端的时间，<=0 时取本地当前时间
	 * @param showTips 是否显示通知栏提示
	 * @param playSound 是否播放提示音
	 * @param fromUid 消息的发送者uid：为本地用户时，是本帐号在其它设备上发给该好友的消息
	 */
	public static void addChatMessageData_incoming(Context context, String fingerPrintOfProtocal, RosterElementEntityNew friendInfo
			, String dataContent, long timestampByServer, boolean showTips, boolean playSound, String fromUid)
	{
		// An unparseable body drops the message entirely, with no list entry, no alarm update and
		// no unread change.
		MsgBodyRootNew body = MsgBodyRootNew.parseFromSender(dataContent);
		if(body == null)
		{
			Log.w(TAG, "addChatMessageData_incoming: 无法解析消息体，已忽略");
			return;
		}
		addChatMessageDataImpl(context, fingerPrintOfProtocal, friendInfo, fromUid, body.getTy(), body.getM()
				, body.getWhiser(), body.getAirbubblesType(), body.getUserAvatarFileName(), timestampByServer, showTips, playSound);
	}

	/**
	 * 将收到的好友聊天消息（离线消息）加入聊天消息列表并添加提醒，发送者即该好友。
	 *
	 * @param msgContent 消息内容（已解密）
	 * @param msgType 消息类型
	 */
	public static void addChatMessageData_incoming(Context context, String fingerPrintOfProtocal, RosterElementEntityNew friendInfo
			, String msgContent, long timestampByServer, boolean showTips, boolean playSound, int msgType)
	{
		// Offline messages carry no body JSON, so whisper and bubble are 0 and no sender avatar
		// override is applied. The friend's own uid is used as the sender.
		addChatMessageDataImpl(context, fingerPrintOfProtocal, friendInfo, friendInfo.getUser_uid(), msgType, msgContent
				, 0, 0, null, timestampByServer, showTips, playSound);
	}

	/**
	 * 将客服自动回复（本地生成，不经服务器）作为客服发来的消息加入聊天消息列表。
	 *
	 * @param kefuInfo 客服帐号的信息
	 * @param bodyRoot 回复的消息体（取其类型和内容）
	 */
	public static void addChatMessageData_incoming_kefu(Context context, RosterElementEntityNew kefuInfo, MsgBodyRootNew bodyRoot
			, long timestampByServer, boolean showTips, boolean playSound, String fingerPrintOfProtocal)
	{
		// The kefu uid serves as both conversation and sender, so these replies count as unread
		// and notify through the same path as friend messages.
		addChatMessageDataImpl(context, fingerPrintOfProtocal, kefuInfo, kefuInfo.getUser_uid(), bodyRoot.getTy(), bodyRoot.getM()
				, bodyRoot.getWhiser(), bodyRoot.getAirbubblesType(), bodyRoot.getUserAvatarFileName(), timestampByServer, showTips, playSound);
	}

	private static void addChatMessageDataImpl(Context context, String fingerPrintOfProtocal, RosterElementEntityNew friendInfo
			, String senderUid, int msgType, String msgContent, int whisper, int bubble, String senderAvatar
			, long timestampByServer, boolean showTips, boolean playSound)
	{
		IMClientManager imc = MyApplication.getInstance(context).getIMClientManager();
		String friendUid = friendInfo.getUser_uid();
		String friendName = friendInfo.getNickNameWithRemark();
		// A server time of 0 or less falls back to the local clock.
		long incomingMessageTime = timestampByServer <= 0 ? ToolKits.getTimeStamp() : timestampByServer;
		String preview = MessageExt.parseMessageContentPreview(context, msgContent, msgType, whisper);

		// 头像：优先OSS地址，其次头像文件名
		String friendAvatar = friendInfo.getAvatarOssUrl();
		if(friendAvatar == null || friendAvatar.isEmpty())
			friendAvatar = friendInfo.getUserAvatarFileName();

		// 91 为消息撤回指令：把被撤回的消息替换为撤回提示，不计未读
		if(msgType == 91)
		{
			Log.i(TAG, "【这是消息撤回指令，马上处理撤回逻辑】 ==> fingerPrint = " + fingerPrintOfProtocal + "，messageContent=" + msgContent);
			// A revoke is handled before any message is built, so the instruction itself never
			// enters the list. Here msgContent is the RevokedMeta JSON and chatType is 0. The
			// alarm is still updated with the preview, but with an unread increment of 0.
			processRevokeMessage_incoming(0, fingerPrintOfProtocal, friendUid, msgContent);
			imc.getAlarmsProvider().addChatMessageAlarm(context, friendUid, friendName, incomingMessageTime, preview, 0, false, friendAvatar, true);
			return;
		}

		// 本帐号在其它设备上发给该好友的消息
		boolean sentByMyself = imc.isLocalUser(senderUid);

		// Copies sent from the local user on another device are labelled "我". sentByMyself then
		// skips sound, notification and unread below. A null message skips storing, but the alarm
		// is still updated.
		Message message = MessageExt.prepareChatMessageData_incoming(senderUid, sentByMyself ? "我" : friendName
				, msgContent, context, incomingMessageTime, msgType);
		if(message != null)
		{
			message.setFingerPrintOfProtocal(fingerPrintOfProtocal);
			message.setWhisper(whisper);
			message.setBubble(bubble);
			if(senderAvatar != null && !senderAvatar.isEmpty())
				message.setUserAvatarFileName(senderAvatar);
			imc.getMessagesProvider().putMessage(context, friendUid, message);
		}

		int countForUnreadIncrement = 0;
		if(!sentByMyself)
		{
			// Sound needs all three settings: the caller's playSound, the per-friend tone and the
			// app-wide tone. The per-friend tone also gates the notification below.
			boolean toneOpen = PreferencesToolkits.isChatMsgToneOpen(context, friendUid);
			if(playSound && toneOpen && PreferencesToolkits.isAPPMsgToneOpen(context))
				PromtHelper.messagePromt(context);

			// 正在和该好友聊天时，不显示通知也不计未读
			boolean chattingWithSender = friendUid.equals(imc.getCurrentFrontChattingUserUID());
			// Each message counted here adds 1 both to the alarm and to the watermark. For
			// example, three messages arriving while another chat is in front leave a watermark of
			// 3. merge adds atomically when receivers run concurrently.
			if(!chattingWithSender)
			{
				if(showTips && toneOpen)
					NotificationPromptHelper.showRecievedFriendMessageNotivication(context, friendUid, friendName, preview);
				countForUnreadIncrement = 1;
				friendUnreadWatermarks.merge(friendUid, 1, Integer::sum);
			}
		}

		imc.getAlarmsProvider().addChatMessageAlarm(context, friendUid, friendName, incomingMessageTime, preview
				, countForUnreadIncrement, false, friendAvatar, true);
	}

	/**
	 * 将本地发出的消息加入内存中的聊天消息列表（同时写入本地表），以便界面能及时显示。
	 *
	 * @param friendUid 聊天对象的uid
	 * @param outgoingMM 发出的消息
	 * @return 传入的消息对象
	 */
	public static Message addChatMessageData_outgoing(Context context, String friendUid, Message outgoingMM)
	{
		// Every outgoing message gets the current bubble setting before it is stored, replacing
		// any bubble the caller set.
		outgoingMM.setBubble(DeviceLockHelper.getQiPao());
		MyApplication.getInstance(context).getIMClientManager().getMessagesProvider().putMessage(context, friendUid, outgoingMM);
		return outgoingMM;
	}

	/**
	 * 处理收到的消息撤回指令：把指纹为fingerPrint的消息（内存中和本地表中的）替换为撤回提示。
	 *
	 * @param chatType 0：好友聊天，1：临时聊天，2：群聊
	 * @param fingerPrint 被撤回消息的指纹（群聊中为其父指纹）
	 * @param uidOrGid 会话对方的uid或群id
	 * @param revokedMetaJson 撤回信息 {@link RevokedMeta} 的JSON
	 */
	public static void processRevokeMessage_incoming(int chatType, String fingerPrint, String uidOrGid, String revokedMetaJson)
	{
		IMClientManager imc = MyApplication.getInstance2().getIMClientManager();
		RevokedMeta rm = RevokedMeta.fromJSON(revokedMetaJson);

		// 内存中的消息
		ArrayListObservable<Message> messages = (chatType == 2)
				? imc.getGroupsMessagesProvider().peekMessages(uidOrGid)
				: imc.getMessagesProvider().peekMessages(uidOrGid);
		// Group chats (2) use the group provider; friend (0) and temporary (1) chats share the
		// friend provider keyed by uid. A null from peekMessages skips the in-memory step, and the
		// database step still runs.
		if(messages != null)
		{
			for(Message m : messages.getDataList())
			{
				// In group chats a message is matched by its parent fingerprint when it has one,
				// otherwise by its own fingerprint. Only the first match is rewritten, because of
				// the break.
				String fp = (chatType == 2 && m.getFingerPrintOfParent() != null) ? m.getFingerPrintOfParent() : m.getFingerPrintOfProtocal();
				if(fingerPrint != null && fingerPrint.equals(fp))
				{
					// The message becomes type 91 with the revoke JSON as its text. Observers then
					// receive an update event for that single message.
					m.setMsgType(91);
					m.setText(revokedMetaJson);
					messages.notifyObservers(new ArrayListObservable.UpdateDataToObserver<Message>(ArrayListObservable.UpdateTypeToObserver.unknow, m));
					break;
				}
			}
		}

		// 本地表中的消息
		RosterElementEntityNew localUser = imc.getLocalUserInfo();
		// Without a logged-in user the database step is skipped, because the update is scoped by
		// the local uid.
		if(localUser == null)
			return;
		Context context = MyApplication.getInstance2();
		try
		{
			// Each table is opened for this call and closed in finally even if the update throws.
			// Any exception, including one from open, is only logged.
			if(chatType == 2)
			{
				GroupChatHistoryTable table = GroupChatHistoryTable.getInstance(context);
				table.open();
				try
				{
					table.updateForRevoke(localUser.getUser_uid(), fingerPrint, rm);
				}
				finally
				{
					table.close();
				}
			}
			else
			{
				ChatHistoryTable table = ChatHistoryTable.getInstance(context);
				table.open();
				try
				{
					table.updateForRevoke(localUser.getUser_uid(), fingerPrint, rm);
				}
				finally
				{
					table.close();
				}
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
	}

	/**
	 * 该好友的会话已读：清除其未读水位。
	 */
	public static void clearFriendUnreadWatermark(String friendUid)
	{
		// Null uids are skipped because ConcurrentHashMap does not accept null keys.
		if(friendUid != null)
			friendUnreadWatermarks.remove(friendUid);
	}

	/**
	 * 同步云会话时求好友会话的未读数：服务端给出的未读数，与本地自上次已读后经IM实时收到的
	 * 未读（不超过本地当前未读数）取较大者。例如服务端为0、本地水位为2且当前未读为2时，结果为2。
	 *
	 * @param serverUnread 服务端的未读数
	 * @param localUnread 本地提醒当前的未读数
	 */
	public static int resolveFriendUnreadForServerSync(String friendUid, int serverUnread, int localUnread)
	{
		// Negative server counts are clamped to 0.
		int server = Math.max(0, serverUnread);
		Integer watermark = friendUid == null ? null : friendUnreadWatermarks.get(friendUid);
		if(watermark == null)
			return server;
		// The watermark is capped by the local unread count, and the larger of that and the server
		// count wins. For example, server 1, watermark 5 and local 3 give max(1, min(5, 3)) = 3.
		// With no watermark, the server's count is used even if the local count is higher.
		return Math.max(server, Math.min(watermark, Math.max(0, localUnread)));
	}
}
