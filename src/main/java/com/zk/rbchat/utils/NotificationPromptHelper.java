package com.zk.rbchat.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selsatec.epc.common.util.CommonUtils;
import com.xincc.app.R;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.logic.chat_root.model.MessageExt;

import java.text.MessageFormat;

/**
 * 通知弹出提示的辅助类，类似android手机上的状态栏提示。
 */
public class NotificationPromptHelper {
    /**
     * 唯一标识Notification的id，其用处就是利用它能够刷新已经弹出来的标题通知栏信息。对于好友请求，
     * 利用此id就有实现唯一的效果，也就是标题栏上只会同时有一条好友请求通知：因为如果第二次发生好友请求时，沿用的是这个id，
     * 则之前的那个id标识的通知提示会被新的给覆盖哦。
     *
     * @see #showAddFriendRequestNotivication(android.content.Context, RosterElementEntityNew)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST = 1;
    /**
     * 对服务器返回的针对加好有请求的应答作错误推送的标识id常量。
     *
     * @see NotificationPromptHelper#showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(android.content.Context, String)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A = 2;
    /**
     * 对服务器返回的新朋友添加成功提示的标识id常量。
     *
     * @see NotificationPromptHelper#showNewFriendAddSucessNotivication(android.content.Context, String, String)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS = 3;
    /**
     * 对服务器返回的好友添加请求被对方拒绝的标识id常量。
     *
     * @see NotificationPromptHelper#showAddFriendBeRejectNotivication(android.content.Context, RosterElementEntityNew)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT = 4;
    /**
     * 语音视频对讲请求时的辅助振铃警报的提示通知。
     *
     * @see NotificationPromptHelper#showVoiceAndVideoRequestNotivication(android.content.Context, android.content.Intent, String, String)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST = 5;
    /**
     * 实时对讲请求时的辅助振铃警报的提示通知。
     *
     * @see NotificationPromptHelper#showRealTimeVoiceRequestNotivication(android.content.Context, android.content.Intent, String, String)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST = 9;
    /**
     * 好友 场景命令消息的提示通知。
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD = 6;
    /**
     * 好友消息通知标识id常量。
     *
     * @see NotificationPromptHelper#showRecievedFriendMessageNotivication(android.content.Context, String, String, String)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE = 7;
    /**
     * 临时聊天消息通知标识id常量：表示某个用户发来的临时消息
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE = 10;
    /**
     * 群聊消息通知标识id常量：保证同一群内消息标题提示不要重复
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE = 11;
    /**
     * Shown when the user has joined a group. A later call with the same id replaces the earlier
     * notice instead of stacking a second one.
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED = 12;

    /***
     * 显示添加好友请求的通知。
     *
     * @param context
     */
    public static void showAddFriendRequestNotivication(Context context, RosterElementEntityNew roster) {

        // The nickname fills {0} of the resource pattern. MessageFormat treats single quotes in
        // the pattern as escapes, so a literal apostrophe in the resource text has to be doubled.
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_reauest_ticker_text), roster.getNickname());
        String infoTitle = context.getResources().getString(R.string.notification_sns_add_friend_reauest_info_title);
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_reauest_info_text), roster.getNickname());

        Intent infoIntent = IntentFactory.createFriendReqProcessIntent(context, roster);
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST, context, infoIntent, R.drawable.main_alarms_sns_addfriendrequest_message_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * Uses the friend-request id, so a group join request and a friend request replace each other.
     * Only the latest of the two stays in the status bar.
     */
    public static void showAddGroupRequestNotivication(Context context, GroupVerifyBean groupVerifyBean) {

        // Pattern slots: {0} is the requester's nickname, {1} is the invitee's nickname, {2} is
        // the group name.
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_group_reauest_ticker_text), groupVerifyBean.getFrom().getNickname(), groupVerifyBean.getTo().getNickname(), groupVerifyBean.getGroup().getG_name());
        // When the sender's remark-or-nickname contains "二维码", that whole text replaces the
        // formatted ticker.
        if (groupVerifyBean.getFrom().getNickNameWithRemark().contains("二维码"))
            tickerText = groupVerifyBean.getFrom().getNickNameWithRemark();
        String infoTitle = context.getResources().getString(R.string.notification_sns_add_group_reauest_info_title);
        // Assigned after the override above, so the body always matches the ticker, whichever
        // branch set it.
        String infoContent = tickerText;

        Intent infoIntent = IntentFactory.createGroupReqProcessIntent(context, groupVerifyBean);
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST, context, infoIntent, R.drawable.main_alarms_sns_addfriendrequest_message_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * 显示针对A服务器返回的添加好有请求结果消息在通知栏上的提示弹出。
     * <p>
     * 本提示通知是针对添加好友请求操作在A服务器上发生的错误的回应提升：比如对方不存在或是黑名单呀等。
     *
     * @param context
     */
    public static void showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(Context context, String errInfoMsg) {
        String tickerText = context.getResources().getString(R.string.notification_sns_add_friend_response_from_server_error_ticker_text);
        String infoTitle = context.getResources().getString(R.string.notification_sns_add_friend_response_from_server_error_info_title);
        String infoContent = errInfoMsg;

        // This Intent has no component or action set, so it does not name any screen to open.
        Intent infoIntent = new Intent();
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A, context, infoIntent, R.drawable.main_alarms_system_message_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * 显示新好友添加成功消息在通知栏上的提示弹出。
     *
     * @param context
     */
    public static void showNewFriendAddSucessNotivication(Context context, String friendNickName, String userUid) {
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_success_ticker_text), friendNickName);
        String infoTitle = context.getResources().getString(R.string.notification_sns_add_friend_success_info_title);
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_success_info_text), friendNickName);

        Intent infoIntent = IntentFactory.createChatIntent(context, userUid);
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS, context, infoIntent, R.drawable.main_alarms_sns_addfriendok_message_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * 显示自己已加入群聊消息在通知栏上的提示弹出。
     *
     * @param context
     */
    public static void showMyselfBeInvitedGroupNotivication(Context context, String groupName, String groupUid) {
        // Built inline rather than from string resources, so this text does not follow the app
        // locale. A null groupName shows as the word "null".
        String tickerText = "您已加入群聊\"" + groupName + "\"";
        String infoTitle = "已加入群聊";
        String infoContent = "您已加入群聊\"" + groupName + "\"，点击进入...";
        Intent infoIntent = IntentFactory.createGroupChatIntent(context, groupUid, groupName);
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED, context, infoIntent, R.drawable.main_alarms_sns_addgroupok_cmd_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * 显示好友添加请求被对方拒绝消息在通知栏上的提示弹出。
     * <p>
     * 点击该通知后跳转到好友信息界面。
     *
     * @param context
     */
    public static void showAddFriendBeRejectNotivication(Context context, RosterElementEntityNew roster) {
        // Uses its own id 4, so a rejection never replaces a pending friend request notice (id 1).
        int notificationId = NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT;

        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_reject_ticker_text), roster.getNickname());
        String infoTitle = context.getResources().getString(R.string.notification_sns_add_friend_reject_info_title);
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_friend_reject_info_text), roster.getNickname());
        Intent infoIntent = IntentFactory.createFriendInfoIntent(context, roster, 0, "");
        NotificationHelperEx.addNotificaction(notificationId, context, infoIntent, R.drawable.main_alarms_sns_addfriendreject2r_message_icon, tickerText, infoTitle, infoContent, true, true, false);
    }

    /**
     * 显示语音视频对讲请求在标题栏上的提示通知及铃声提示。
     *
     * @param context        上下文对象
     * @param yesActionIntent 点击通知时，要启动用户交互界面的Intent
     * @param peerName       请求者的昵称
     */
    public static void showVoiceAndVideoRequestNotivication(Context context, Intent yesActionIntent, String peerNicknameOrUID, String peerName) {
        // 提示内容
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_video_and_voice_chat_request_ticker_text), peerName);
        String infoTitle = context.getResources().getString(R.string.notification_video_and_voice_chat_request_info_title);
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_video_and_voice_chat_request_info_text), peerName);

        // 提示图标
        int msgIconResId = R.drawable.main_alarms_chat_opr_realtime_video_icon;

        // Only the two call-request notices pass true as the last flag. Every other notice in this
        // class passes false.
        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST, context, yesActionIntent, msgIconResId, tickerText, infoTitle, infoContent, true, true, true);
    }

    /**
     * 显示好友消息在标题栏上提示通知。
     * @param context     上下文对象
     * @param friendUID   发送人的uuid
     * @param friendNickname 打招呼的人的昵称，或是普通消息的发送人昵称
     * @param message     消息
     */
    public static void showRecievedFriendMessageNotivication(Context context, String friendUID, String friendNickname, String message)
    {
        // Every friend shares one id, so a message from any friend replaces the previous notice.
        // Tapping it opens the chat of the latest sender.
        int notificationId = NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE;
        // {0} is the sender's nickname and {1} is the raw message text.
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_ticker_text), friendNickname,message);

        String infoTitle = MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_info_title), friendNickname);
        String infoContent = message;

        Intent infoIntent = IntentFactory.createChatIntent(context, friendUID);
        // This is the only notice here that passes false as the second flag.
        NotificationHelperEx.addNotificaction(notificationId, context, infoIntent, R.drawable.main_alarms_chat_message_icon, tickerText, infoTitle, infoContent, true, false, false);
    }

    /**
     * 显示临时聊天消息消息在标题栏上提示通知。
     *
     */
    public static void showATempChatMsgNotivication(Context context, int msgType, String msgContent,String senderNickname,String senderUID) {
        // The preview is derived from msgType and the content. It goes into the body, not the
        // status-bar ticker.
        String tickerText = MessageExt.parseMessageContentPreview(context, msgContent, msgType, 0);

        String infoTitle = context.getResources().getString(R.string.notification_temp_text_chatting_message_info_title);
        // The checks compare the nickname, not the UID. A nickname outside "10000", "10001" and
        // "10002", or a null one, keeps the resource title.
        if ("10000".equals(senderNickname))
            infoTitle = "系统消息";
        if ("10001".equals(senderNickname))
            infoTitle = "在线客服";
        if ("10002".equals(senderNickname))
            infoTitle = "支付消息";
        // {0} is senderUID and {1} is the preview. For example, UID "u1" and preview "hi" fill the
        // pattern as ("u1", "hi").
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_temp_text_chatting_message_info_text), senderUID,tickerText);

        int notificationId = NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE;

        Intent infoIntent = IntentFactory.createTempChatIntent(context, senderNickname,senderUID);
        // The ticker is the fixed resource string, so the status bar never shows the preview text.
        NotificationHelperEx.addNotificaction(notificationId, context, infoIntent, R.drawable.main_alarms_tenpchat_message_icon, context.getResources().getString(R.string.notification_temp_text_chatting_message_ticker_text), infoTitle, infoContent, true, true, false);
    }
    
    /**
     * 显示群聊聊天消息消息在标题栏上提示通知。
     *
     */
	public static void showAGroupChatMsgNotivication(Context context, boolean isTempMsg, int msgType, String msgContent,String senderUID, String groupUID, String groupName) {

		// Temporary group messages stop here. Past this line isTempMsg is always false, so each
		// conditional below takes its second branch.
		if (isTempMsg)return;		//屏蔽掉临时群聊
		String tickerText = MessageExt.parseMessageContentPreview(context,
				msgContent, msgType, 0);

		// When senderUID counts as empty, the body is the preview alone, with no speaker prefix.
		boolean senderUIDIsNoUse = CommonUtils.isStringEmpty(senderUID,true);
		
		String tickerText1 = (isTempMsg ? context.getResources()
				.getString(
						R.string.notification_bbs_text_chatting_message_ticker_text)
				: "收到1条群聊消息!");

		String infoTitle = (isTempMsg ? context.getResources().getString(
				R.string.notification_bbs_text_chatting_message_info_title)
				: groupName);
		// The parentheses make only the prefix conditional. For example, sender "Tom" with preview
		// "hello" gives "Tom 说:hello", and an empty sender gives "hello".
		String infoContent = (isTempMsg ? MessageFormat
				.format(context
						.getResources()
						.getString(
								R.string.notification_bbs_text_chatting_message_info_text),
						senderUID, tickerText)
				: (senderUIDIsNoUse ? "" : senderUID + " 说:")
						+ tickerText);

		// One id covers every group, so a message from any group replaces the previous group
		// notice.
		int notificationId = NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE;

		Intent infoIntent = IntentFactory.createGroupChatIntent(context,
				groupUID, groupName);
		// The ticker always says one message, however many have arrived, because each call
		// replaces the last notice.
		NotificationHelperEx.addNotificaction(notificationId, context,
				infoIntent, R.drawable.main_alarms_bbschat_message_icon,
				tickerText1, infoTitle, infoContent, true, true, false);
	}

    /**
     * 显示实时语音对讲请求在标题栏上的提示通知及铃声提示。
     *
     * @param context        上下文对象
     * @param yesActionIntent 点击通知时，要启动用户交互界面的Intent
     * @param peerName       请求者的昵称
     */
    public static void showRealTimeVoiceRequestNotivication(Context context, Intent yesActionIntent, String peerNicknameOrUID, String peerName) {
        // 提示内容
        String tickerText = MessageFormat.format(context.getResources().getString(R.string.notification_real_time_chat_request_ticker_text), peerName);
        String infoTitle = context.getResources().getString(R.string.notification_real_time_chat_request_info_title);
        String infoContent = MessageFormat.format(context.getResources().getString(R.string.notification_real_time_chat_request_info_text), peerName);

        // 提示图标
        int msgIconResId = R.drawable.main_alarms_chat_opr_realtime_voice_icon;

        NotificationHelperEx.addNotificaction(NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST, context, yesActionIntent, msgIconResId, tickerText, infoTitle, infoContent, true, true, true);
    }

    /**
     * Cancels every id declared in this class. A new id constant must also be added here, or its
     * notice survives this sweep.
     */
    public static void cancalAllNotification(Context context){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 获取系统服务
        // getSystemService can return null, and in that case nothing is cancelled.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE);
            mNotificationManager.cancel(NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED);
        }
    }
}
