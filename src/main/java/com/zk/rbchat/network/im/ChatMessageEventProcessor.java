package com.zk.rbchat.network.im;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.MsgBody4GroupNew;
import com.zk.bean.MsgBodyRootNew;
import com.zk.bean.RedNoticeBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.fresh.agora.CallActivity;
import com.zk.rbchat.fresh.agora.CallBean;
import com.zk.rbchat.fresh.agora.MultiCallActivity;
import com.zk.rbchat.fresh.agora.SendCallMessageUtil;
import com.zk.rbchat.logic.chat_friend.gift.GiftsProvider;
import com.zk.rbchat.logic.chat_friend.gift.model.Gift;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftsMeta;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.zk.rbchat.logic.chat_friend.vv.IVideoActivity;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PromtHelper;
import com.zk.rbchat.utils.RingingControl;
import com.zk.rbchat.utils.ToolKits;
import com.zk.rbchat.widget.floatingview.FloatingMagnetView;
import com.zk.rbchat.widget.floatingview.FloatingView;
import com.zk.rbchat.widget.floatingview.MagnetViewListener;

import java.text.MessageFormat;
import java.util.Observer;

public class ChatMessageEventProcessor
{
	private static final String TAG = ChatMessageEventProcessor.class.getSimpleName();
	
	/**
	 * 好友上线通知.
	 * <p>
	 * 将好友的在线状态刷新为上线.
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT01(Context context, String fingerPrintOfProtocal)
	{
		String userUid = MessageHelper.pareseRecieveOnlineNotivication(fingerPrintOfProtocal);
		RosterElementEntityNew re = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(userUid);
		// A uid missing from the friend list is ignored. The state change is made on the cached
		// roster object itself.
		if(re != null)
		{
			//保持好友的在线状态到好友列表数据对象中
			re.online();
		}
	}
	
	/**
	 * 好友下线通知.
	 * <p>
	 * 将好友的在线状态刷新为下线.
	 * 
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT02(String fingerPrintOfProtocal)
	{
		String userUid = MessageHelper.pareseRecieveOfflineNotivication(fingerPrintOfProtocal);
		RosterElementEntityNew re = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(userUid);
		if(re != null)
		{
			//保持好友的在线状态到好友列表数据对象中
			re.offline();
		}
	}
	
	/**
	 * RQ43类消息处理1：处理临时聊天消息。
	 * <p>
	 * 一般为陌生人/游客聊天消.
	 * 
	 * @param context
	 * @param fpForSender
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT43(Context context, String fpForSender, String fingerPrintOfProtocal)
	{
		//解析消息内容
		MsgBody4Guest me = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(me != null)
		{
			Log.d(TAG, me.toString());
			//上层调用：增加到临时聊天界面的聊天消息列表数据源并刷新显示
			TChatDataHelper.addChatMessageData_incoming(context, fpForSender, me, 0, true, true);
			// The unread-count event is posted only when the message parsed.
			EventBusUtil.post(new EventBusBean("消息未读数",""));
		}
		else
		{
			Log.w(TAG, "processMT43: 无法解析临时聊天消息，已忽略");
		}
	}
	
	/**
	 * RQ45类消息处理:收到群聊消息.
	 * 
	 * @param context
	 * @param mpfp 消息指纹
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT45(Context context, String mpfp, String fingerPrintOfProtocal)
	{
		// The method returns quietly when the application or the IM manager is not ready yet.
		MyApplication instance2 = MyApplication.getInstance2();
		if (instance2 == null) {
			Log.w(TAG, "processMT45: Application 为空，忽略群消息");
			return;
		}
		IMClientManager imClientManager = instance2.getIMClientManager();
		if (imClientManager == null) {
			Log.w(TAG, "processMT45: IMClientManager 为空，忽略群消息");
			return;
		}
		//解析消息内容
		MsgBody4GroupNew mbn = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(mbn == null) {
			Log.w(TAG, "processMT45: 无法解析群聊消息，已忽略");
			return;
		}

		Log.d(TAG, mbn.toString());

		String gid = mbn.getT();
		// An empty group id cannot match any group, so the message is dropped before any lookup.
		if (StringUtils.isEmpty(gid)) {
			Log.w(TAG, "processMT45: 群ID为空，已忽略");
			return;
		}
		GroupEntity ge;
		// World-chat ids resolve to a default entity rather than the local group list. Their
		// messages are accepted even when the group is not stored locally.
		if(GroupEntityNew.isWorldChat(gid)) {
			ge = GroupsProvider.getDefaultWordChatEntity(gid);
		} else{
			ge = imClientManager.getGroupsProvider() == null ? null : imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
		}

		//--------------------------------------------------------------------------------------- 群头像的更新机制
		if (mbn.getTy() == 22){
			// Type 22 refreshes the group's image timestamp. This happens before the message is
			// stored, and only when both the provider and the group exist.
			GroupsProvider groupsProvider = imClientManager.getGroupsProvider();
			if (groupsProvider != null && ge != null) {
				groupsProvider.refreshGroupImageUpdateTimestamp(ge);
			}
		}
		//---------------------------------------------------------------------------------------

		if(ge != null)
		{
			//收到消息时用好友备注替换发送者昵称
			RosterElementEntityNew sender = imClientManager.getFriendsListProvider() != null
					? imClientManager.getFriendsListProvider().getFriendInfoByUid2(mbn.getF()) : null;
			// The friend remark replaces the sender nickname only when the sender is a friend and
			// the remark is non-empty. Otherwise the name from the message stays.
			if (sender != null && !StringUtils.isEmpty(sender.getFriendRemark())) {
				mbn.setNickName(sender.getFriendRemark());
			}
			//上层调用：增加到群聊界面的聊天消息列表数据源并刷新显示
			GChatDataHelper.addChatMessageData_incoming(context, mpfp, ge.getG_id(), ge.getG_name(), mbn, 0, true, true);
		}
		else
		{
			Log.w(TAG, "来自userid="+mbn.getF()+"的群聊消息虽收到，但目标群"+gid+"并不在我的群列表里，本条群消息将被忽略！！");
		}

		// This event is posted even when the group is unknown and the message was dropped. It is
		// not posted on any of the early returns above.
		EventBusUtil.post(new EventBusBean("消息未读数",""));

	}

	//--------------------------------------------------------------------------------------- 群主直接邀请加群
	public static void processMT46(Context context, String msgBody4Notification, String mpfp) {
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		// The parsed invite result is turned into GroupEntityNew by a JSON round trip. Gson writes
		// it out and fastjson reads it back, so only fields with matching names carry over.
		String geJson = new Gson().toJson(GMessageHelper.parseResponse4GroupSysCMD4MyselfBeInvited(msgBody4Notification));
		GroupEntityNew ge = JSONObject.parseObject(geJson, GroupEntityNew.class);
		if(ge != null)
		{
			//-----------------------------------------------------------------------------------------
			//MT46：邀请加群：把新群数据存入本地群列表，并在该群聊天中增加一条系统提示
			//-----------------------------------------------------------------------------------------
			//插入新群列表本地群表
			imClientManager.getGroupsProvider().putGroup(ge);

			String rawMSG = "\"" + ge.getInitveBeNickName() +"\"邀请您加入了群聊";
			// When the invite-be uid is the local user, the notice says the user created the group
			// rather than being invited.
			if(ge.getInviteBeUid().equals(imClientManager.getLocalUserInfo().getUser_uid()))
			{
				rawMSG = "您创建了群聊";
			}
			//本地增加群聊天消息的系统提示数据
			GChatDataHelper.addSystemInfoData(context, ge.getG_id(), ge.getG_name(), rawMSG, 0, false, false, mpfp);
		}
		else
		{
			Log.w(TAG, "来自服务端加群成功后通知，但ge==null，本条通知将被忽略！！");
		}

		// The unread-count event is posted whether or not the group was stored.
		EventBusUtil.post(new EventBusBean("消息未读数",""));
	}
	//---------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------
	public static void processMT47(Context context, String fromUid, String fingerPrintOfProtocal, String mpFingerPrint)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		//解析消息内容
		MsgBody4GroupNew me = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(me != null)
		{
			Log.d(TAG, me.toString());

			String gid = me.getT();
			GroupEntity ge;
			if(GroupEntityNew.isWorldChat(gid)) {
				ge = GroupsProvider.getDefaultWordChatEntity(gid);
			} else{
				ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			}

			if(ge != null)
			{
				//--------------------------------------------------------------------------------------- 捕获禁言和非禁言的功能处理
				if (fingerPrintOfProtocal.contains("禁言")) {
					// The match is on the whole raw protocol text, not the parsed body, so either
					// word anywhere in the payload triggers the refresh. Both keywords post the
					// same event.
					EventBusUtil.post(new EventBusBean("禁言刷新列表",""));
				}
				if (fingerPrintOfProtocal.contains("语音模式")) {
					EventBusUtil.post(new EventBusBean("禁言刷新列表",""));
				}


				//红包通知只处理与自己相关的
				if (me.getTy() == 16) {
					// This filter runs after the mute and voice-mode events above, so those events
					// still fire for any red packet notice. When the local user is neither the
					// sender nor the receiver, both the chat entry and the unread-count event
					// below are skipped.
					RosterElementEntity localUserInfo = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
					RedNoticeBean redNoticeBean = new Gson().fromJson(me.getM(), RedNoticeBean.class);
					if (localUserInfo == null || redNoticeBean == null) {
						return;
					}
					if (!localUserInfo.getUser_uid().equals(redNoticeBean.getFromId()) && !localUserInfo.getUser_uid().equals(redNoticeBean.getToId())) {
						return;
					}
				}
//---------------------------------------------------------------------------------------

				//上层调用：增加到群聊界面的聊天消息列表数据源并刷新显示
				GChatDataHelper.addChatMessageData_incoming(context, mpFingerPrint, ge.getG_id(), ge.getG_name(), me, 0, false, false);
			}
			else
			{
				Log.w(TAG, "来自userid="+fromUid+"的群聊系统MT47指令/通知虽收到，但目标群"+gid+"并不在我的群列表里，本条群消息将被忽略！！");
			}
		}
		else
		{
			Log.w(TAG, "processMT47: 无法解析群系统消息，已忽略");
			return;
		}

		EventBusUtil.post(new EventBusBean("消息未读数",""));

	}
	//---------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------
	//当前函数的调用时机：群被解散的通知，群内成员收到该通知后要做的处理
	public static void processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(Context context, String fromUid, String fingerPrintOfProtocal, String mpFingerPrint)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		//解析消息内容
		MsgBody4GroupNew me = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(me != null)
		{
			Log.d(TAG, me.toString());

			String gid = me.getT();
			GroupEntity ge;
			if(GroupEntityNew.isWorldChat(gid)) {
				ge = GroupsProvider.getDefaultWordChatEntity(gid);
			} else{
				ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			}

			// The notice is added to the chat first, and the group is removed from the local list
			// afterwards. ge still holds the id and name used by both calls.
			if(ge != null)
			{
				//上层调用：增加到群聊界面的聊天消息列表数据源并刷新显示
				GChatDataHelper.addChatMessageData_incoming(context, mpFingerPrint, ge.getG_id(), ge.getG_name(), me, 0, false, false);

				//移除掉本群的记录
				imClientManager.getGroupsProvider().remove(ge.getG_id());
			}
			else
			{
				Log.w(TAG, "来自userid="+fromUid+"的群聊系统MT48指令/通知虽收到，但目标群"+gid+"并不在我的群列表里，本条群消息将被忽略！！");
			}
		}
		else
		{
			Log.w(TAG, "processMT48: 无法解析群系统消息，已忽略");
			return;
		}

		EventBusUtil.post(new EventBusBean("消息未读数",""));

	}
	//---------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------
	public static void processMT49(Context context, String fromUid, String fingerPrintOfProtocal, String mpFingerPrint)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		//解析消息内容
		MsgBody4GroupNew me = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(me != null)
		{
			Log.d(TAG, me.toString());

			String gid = me.getT();
			GroupEntity ge;
			if(GroupEntityNew.isWorldChat(gid)) {
				ge = GroupsProvider.getDefaultWordChatEntity(gid);
			} else{
				ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			}

			if(ge != null)
			{
				//上层调用：增加到群聊界面的聊天消息列表数据源并刷新显示
				GChatDataHelper.addChatMessageData_incoming(context, mpFingerPrint, ge.getG_id(), ge.getG_name(), me, 0, false, false);
				// This follows the same order as a dismissed group: record the notice, then drop
				// the group locally.
				MyApplication.getInstance(context).getIMClientManager().getGroupsProvider().remove(ge.getG_id());
			}
			else
			{
				Log.w(TAG, "来自userid="+fromUid+"的群聊系统MT49指令/通知虽收到，但目标群"+gid+"并不在我的群列表里，本条群消息将被忽略！！");
			}
		}
		else
		{
			Log.w(TAG, "processMT49: 无法解析群系统消息，已忽略");
			return;
		}

		EventBusUtil.post(new EventBusBean("消息未读数",""));
	}
	//---------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------
	public static void processMT50(Context context, String fromUid, String fingerPrintOfProtocal, String mpFingerPrint)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		//解析消息内容
		MsgBody4GroupNew me = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
		if(me != null)
		{
			Log.d(TAG, me.toString());

			String gid = me.getT();
			GroupEntity ge;
			if(GroupEntityNew.isWorldChat(gid)) {
				ge = GroupsProvider.getDefaultWordChatEntity(gid);
			} else{
				ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			}

			if(ge != null)
			{
				//上层调用：增加到群聊界面的聊天消息列表数据源并刷新显示
				GChatDataHelper.addChatMessageData_incoming(context, mpFingerPrint, ge.getG_id(), ge.getG_name(), me, 0, false, false);
				// The group's image timestamp is refreshed after the notice is stored. Unlike MT47
				// to MT49, this method posts no unread-count event.
				MyApplication.getInstance2().getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(ge);
			}
			else
			{
				Log.w(TAG, "来自userid="+fromUid+"的群聊系统MT50指令/通知虽收到，但目标群"+gid+"并不在我的群列表里，本条群消息将被忽略！！");
			}
		}
		else
		{
			Log.w(TAG, "processMT50: 无法解析群系统消息，已忽略");
		}
	}
	//---------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------- 群名被修改的通知
	public static void processMT51(Context context, String fingerPrintOfProtocal, String mpFingerPrint)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		CMDBody4GroupNameChangedNotification notify = GMessageHelper.parseResponse4GroupSysCMD4GroupNameChanged(fingerPrintOfProtocal);
		if (notify != null) {
			Log.d(TAG, notify.toString());
			String gid = notify.getGid();

			// World-chat ids get no special case here, so a rename applies only to groups in the
			// local list.
			GroupEntity ge = imClientManager.getGroupsProvider().getGroupInfoByGid(gid);
			if(ge != null)
			{
				// The cached name is overwritten only with a non-empty new name. The system notice
				// below is then labelled with the updated name.
				if (!CommonUtils.isStringEmpty(notify.getNnewGroupName(), true)) {
					ge.setG_name(notify.getNnewGroupName());
				}
				String content = notify.getNotificationContent();
				//本地增加群聊天消息的系统提示数据
				GChatDataHelper.addSystemInfoData(context, ge.getG_id(), ge.getG_name(), content, 0, false, false, mpFingerPrint);
			}
			else
			{
				Log.w(TAG, "来自gid=" + gid + "的群名被改通知，但ge==null，本条通知将被忽略！！");
			}
		}
		else
		{
			Log.w(TAG, "processMT51: 无法解析群改名通知，已忽略");
		}

	}
	//---------------------------------------------------------------------------------------

	
	/**
	 * MT7：处理添加好友ADD请求：B处理。此指令是从服务端发到B用户的。
	 * <p>
	 * @param context
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT07(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		RosterElementEntityNew re = MessageHelper.parseAddFriendRequestInfo_server$to$b(fingerPrintOfProtocal);
		
		Log.d(TAG, "收到了来自" + re.getNickname() + "("+re.getUser_uid()+")的加好友请求！！！");
        
		//显示加好友请求的通知
		NotificationPromptHelper.showAddFriendRequestNotivication(context, re);
		
		// The request time arrives in the ex10 field and is read as a long for the merged alarm.
		long xyTimestamp = CommonUtils.getLongValue(re.getEx10());
		
		//---------------------------------------------------------------------------------------
		imClientManager.getAlarmsProvider().addAddFriendReqMergeAlarm(re.getUser_uid()
				, re.getNickname()
				, xyTimestamp, 1, true, true);
		//---------------------------------------------------------------------------------------

		//增加好友请求未读数
		imClientManager.getFriendsReqProvider().incrementUnreadCount(true);
	}
	
	public static void processMT08(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		GroupVerifyBean verifyBean = new Gson().fromJson(fingerPrintOfProtocal, GroupVerifyBean.class);

		//显示加群请求的通知
		NotificationPromptHelper.showAddGroupRequestNotivication(context, verifyBean);
		
		// Group join requests reuse the friend-request merge alarm, keyed by the group id, and
		// raise the same friend-request unread counter.
		long xyTimestamp = CommonUtils.getLongValue(verifyBean.getBeTimestamp());

		// The default text fills the resource pattern with the requester's nickname, the target's
		// nickname and the group name, in that order.
		String content = MessageFormat.format(context.getResources().getString(R.string.notification_sns_add_group_reauest_ticker_text),verifyBean.getFrom().getNickname(),verifyBean.getTo().getNickname(),verifyBean.getGroup().getG_name());
		// When the requester's name text mentions a QR code, that text replaces the formatted one.
		if(verifyBean.getFrom().getNickNameWithRemark().contains("二维码"))
		{
			content = verifyBean.getFrom().getNickNameWithRemark();
		}
		//---------------------------------------------------------------------------------------
		imClientManager.getAlarmsProvider().addAddFriendReqMergeAlarm(verifyBean.getGroup().getG_id()
				, content
				, xyTimestamp, 1, true, true);
		//---------------------------------------------------------------------------------------

		//增加好友请求未读数
		imClientManager.getFriendsReqProvider().incrementUnreadCount(true);
	}
	
	/**
	 * MT10：别人发起的添加好友请求已经被服务器通过，现需要通知A正式将B加到自己的好友列表中。此指令是从服务端发到A用户的。
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal protocal.dataContent里的内容，本方法中需要解析出请求方的uid在交给本地处理逻辑
	 */
	public static void processMT10(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		//解析出的是对方B的信息，即A将要加的好友B的信息
		RosterElementEntityNew rast = MessageHelper.parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(fingerPrintOfProtocal);
		
		String uid = rast.getUser_uid();
		String nickName = rast.getNickname();
				
		Log.d(TAG, "新好友"+rast.getNickname()+"("+rast.getUser_uid()+")已成功添加在好友列表中，可以聊天了！");

		//把发起好友请求的人作为好友，增加到好友列表中
		imClientManager.getFriendsListProvider().putFriend(rast);
		//-------------------------------------------------------------------------------------
		
		//提示音 + 通知栏通知
		PromtHelper.newFriendAddSucessPromt(context);
		NotificationPromptHelper.showNewFriendAddSucessNotivication(context, nickName, uid);

		//在消息列表中添加一条好友添加成功的信息显示（此消息只是本地生成并不会被发送到服务器）
		imClientManager.getAlarmsProvider().addChatMsgAlarmForAddSuccess(context, uid, nickName, rast.getUserAvatarFileName()); // 添加本地的“你已经和xx成为好友”通知显示
	}

	/**
	 * MT12：别人发起的添加好友请求已经被对方拒绝。此指令是从服务端发到A用户的。
	 * <p>
	 * @param context
	 * @param fingerPrintOfProtocal protocal.dataContent里的内容，即本指令中包含的对端（被拒绝方）的uid在交给本地处理逻辑
	 */
	public static void processMT12(Context context
			, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		RosterElementEntityNew re = MessageHelper.parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(fingerPrintOfProtocal);
		
		String beRejectUid = re.getUser_uid();
		String beRejectNickName = re.getNickname();
		
		Log.d(TAG, beRejectNickName+"("+beRejectUid+")拒绝了你的加好友请求哦！");
        
		//提示音 + 通知栏通知
		PromtHelper.tixintPromt(context);
		NotificationPromptHelper.showAddFriendBeRejectNotivication(context, re);
		//-------------------------------------------------------------------------------------
		//在消息列表中添加一条好友请求被拒的信息显示（此消息只是本地生成并不会被发送到服务器）
		imClientManager.getAlarmsProvider().addAddFriendBeRejectAlarm(beRejectUid
				, beRejectNickName); // 添加本地的“xx拒绝了你的好友请求”通知显示
	}
	
	/**
	 * 处理视频聊天 "结束聊天" 指令：对方主动结束本次聊天时，提示用户并关闭当前聊天界面。
	 *
	 * @param context
	 * @param fingerPrintOfProtocal 接收到的完整协议包的"dataContent"字章段内容
	 * @see IMClientManager#getCurrentVideoChattingActivity()
	 */
	public static void processMT14(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		String fromA_talkingWith = MessageHelper.pareseVideoAndVoice$EndChatting_from$a(fingerPrintOfProtocal);
		IVideoActivity currentVideoChatingActivity = imClientManager.getCurrentVideoChattingActivity();
		
		// With no active video screen, the end-of-chat command is only logged.
		if(currentVideoChatingActivity != null)
		{
			currentVideoChatingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
			currentVideoChatingActivity.finish();
		}
		else
		{
			Log.d(TAG, "收到了来自"+fromA_talkingWith+"的视频聊天：结束本次音视频聊天指令.");
		}
	}
	
	/**
	 * 处理视频聊天 "切换到纯音频聊天模式" 指令.
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal 接收到的完整协议包的"dataContent"字章段内容
	 * @see IMClientManager#getCurrentVideoChattingActivity()
	 */
	public static void processMT15(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		String fromA_talkingWith = MessageHelper.pareseVideoAndVoice$SwitchToVoiceOnly_from$a(fingerPrintOfProtocal);
		IVideoActivity currentVideoChatingActivity = imClientManager.getCurrentVideoChattingActivity();
		
		if(currentVideoChatingActivity != null)
			currentVideoChatingActivity.switchToVoiceOnly(true);
		else
		{
			Log.d(TAG, "收到了来自"+fromA_talkingWith+"的视频聊天：切换到纯音频聊天模式.");
		}
	}
	
	/**
	 * 处理视频聊天 "切换回到音视频聊天模式" 指令.
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal 接收到的完整协议包的"dataContent"字章段内容
	 * @see IMClientManager#getCurrentVideoChattingActivity()
	 */
	public static void processMT16(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		String fromA_talkingWith = MessageHelper.pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(fingerPrintOfProtocal);
		IVideoActivity currentVideoChatingActivity = imClientManager.getCurrentVideoChattingActivity();
		
		if(currentVideoChatingActivity != null)
			currentVideoChatingActivity.switchToVoiceAndVideo(true);
		else
		{
			Log.d(TAG, "收到了来自"+fromA_talkingWith+"的视频聊天：切换回音视频聊天模式.");
		}
	}
	
	/**
	 * 处理视频聊天 RQ20类消息消息处理(拒绝本次聊天).
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 * @param videoCallOutObserver 专用语视频聊天请求应答通知（同意/拒绝时通知到此observer）
	 */
	public static void processMT20(Context context, String fingerPrintOfProtocal, Observer videoCallOutObserver)
	{
		System.out.println("NTMD:收到拒绝了！！！！！！！！！！！！！！");
		String fromA_rejectTo = MessageHelper.pareseVideoAndVoiceRequest$Reject_to$a(fingerPrintOfProtocal);

		// The observer receives 0 as its argument, so no uid reaches the caller.
		if(videoCallOutObserver != null)
		{
			videoCallOutObserver.update(null, 0);//通知上层代码，视频聊天请求应答指令到达啦
		}
		else
		{
			Log.d(TAG, "收到了来自"+fromA_rejectTo+"的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!");
		}
	}
	
	public static void processMT17(Context context, String fingerPrintOfProtocal) {
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		CallBean callBean = new Gson().fromJson(fingerPrintOfProtocal,CallBean.class);
		//自己已经在通话中
		if(MyApplication.getInstance2().isInP2PVideo())
		{
			// Busy is answered and the method returns before ringing starts or any call screen
			// opens. A second incoming call therefore never replaces the one in progress.
			SendCallMessageUtil.sendBusy(context,callBean.getFromUserId(),imClientManager.getLocalUserInfo().getUser_uid());
			return;
		}
		RingingControl.startRing();
		
		MessageHelper.pareseVideoAndVoiceRequest$Requestting_from$a(fingerPrintOfProtocal);
		//直接弹出通话界面；app不在前台时另外通过悬浮框提示用户
		boolean isAppInForeground = MyApplication.getInstance2().isAppInForeground();
		
		// A group call uses the group id as its room name. A one-to-one call uses "caller-callee",
		// so a call from "100" to "200" gives "100-200".
		String roomName = StringUtils.isEmpty(callBean.getGid()) ? (callBean.getFromUserId()+"-"+callBean.getToUserId()) : callBean.getGid();
		com.alibaba.fastjson.JSONObject zkjsonObject= new com.alibaba.fastjson.JSONObject();
		zkjsonObject.put("room", roomName);
		com.alibaba.fastjson.JSONObject identityJSONobject= new com.alibaba.fastjson.JSONObject();
		identityJSONobject.put("userId", imClientManager.getLocalUserInfo().getUser_uid());
		identityJSONobject.put("userName", imClientManager.getLocalUserInfo().getNickname());
		zkjsonObject.put("identity", identityJSONobject.toJSONString());


		// An empty gid means a one-to-one call. A non-empty gid selects the multi-party screen.
		final Intent intent2 = StringUtils.isEmpty(callBean.getGid()) ? new Intent(context, CallActivity.class) : new Intent(context, MultiCallActivity.class);
		intent2.putExtra("RecCall", false);
		intent2.putExtra("callBean", new Gson().toJson(callBean));
		// The activity is started from the application object rather than from an Activity, and
		// Android requires FLAG_ACTIVITY_NEW_TASK in that case.
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The call screen opens whether or not the app is in the foreground. The floating view
		// below is only an extra prompt in the background case.
		MyApplication.getInstance2().startActivity(intent2);

		Log.w(TAG, "！！！收到了好友的[实时视频]聊天请求，但聊天观察者对象为null，只能用Notification的方式通知用户了（isAppInForeground="+isAppInForeground+"）！");
		RosterElementEntityNew fromFriendInfo = imClientManager.getFriendsListProvider().getFriendInfoByUid2(callBean.getFromUserId());
		
		// 后台运行，通过悬浮框提示
		if (!isAppInForeground) {

			String title = "语音通话";
			String fromName = fromFriendInfo != null ? fromFriendInfo.getNickname() : callBean.getFromUserName();
			String abtForIcon = StringUtils.isEmpty(callBean.getGid()) ? (callBean.getMode() == 0 ? MessageFormat.format(context.getResources().getString(R.string.notification_video_and_voice_chat_request_ticker_text), fromName)
					: MessageFormat.format(context.getResources().getString(R.string.notification_real_time_chat_request_ticker_text), fromName))
					: callBean.getFromUserName()+"邀请你群内语音通话";
			// Group calls keep the title "语音通话". For one-to-one calls, mode 0 means video and any
			// other mode means voice.
			if (StringUtils.isEmpty(callBean.getGid())) {
				if (callBean.getMode() == 0) {
					title = "视频通话";
				} else{
					title = "语音通话";
				}
			}
			// The floating view keeps the raw protocol text. Its click handler reopens the same
			// intent built above.
			FloatingView.get().setBean(fingerPrintOfProtocal);
			FloatingView.get().icon(title, abtForIcon);
			FloatingView.get().add();
			Intent finalIntent = intent2;
			FloatingView.get().listener(new MagnetViewListener() {
				@Override
				public void onRemove(FloatingMagnetView magnetView) {
				}
				@Override
				public void onClick(FloatingMagnetView magnetView) {
					MyApplication.getInstance2().startActivity(finalIntent);
				}
			});
		}
	}
	
	public static void processMT18(Context context, String fingerPrintOfProtocal, Observer videoCallComeObserver) {
		// This undoes what processMT17 set up: it posts the cancel event, stops the ringtone and
		// removes the floating view. Nothing is parsed, so the payload is not read.
		EventBusUtil.post("取消通话");
		RingingControl.stopRing();
		FloatingView.get().remove();
	}

	/**
	 * 处理实时语音聊天 RQ35类消息处理(收到对方主动结束本次聊天).
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 */
	public static void processMT35(Context context, String fingerPrintOfProtocal)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		String fromA_talkingWith = RealTimeVoiceMessageHelper.pareseRealTimeVoice$EndChatting_from$a(fingerPrintOfProtocal);
		IVideoActivity currentVideoChatingActivity = imClientManager.getCurrentVideoChattingActivity();
		
		if(currentVideoChatingActivity != null)
		{
			currentVideoChatingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
			currentVideoChatingActivity.finish();
		}
		else
		{
			Log.d(TAG, "收到了来自"+fromA_talkingWith+"的实时语音聊天：结束本次实时语音聊天指令.");
		}
	}
	
	/**
	 * 处理实时语音聊天 RQ34类消息处理(拒绝本次聊天).
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 * @param realTimeVoiceCallOutObserver 专用语实时语音聊天请求应答通知（同意/拒绝时通知到此observer）
	 */
	public static void processMT34(Context context, String fingerPrintOfProtocal, Observer realTimeVoiceCallOutObserver)
	{
		String fromA_rejectTo = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Reject_to$a(fingerPrintOfProtocal);

		if(realTimeVoiceCallOutObserver != null)
		{
			realTimeVoiceCallOutObserver.update(null, 0);//通知上层代码，实时语音聊天请求应答指令到达啦
		}
		else
		{
			Log.d(TAG, "收到了来自"+fromA_rejectTo+"的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
		}
	}
	
	/**
	 * 实时语音聊天 RQ31类消息处理(被别人请求语音聊天).
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 * @param realTimeVoiceCallComeObserver 实时语音聊天请求的监听者对象
	 * @param chattingObserver 聊天界面的观察者对象
	 */
	public static void processMT31(Context context, String fingerPrintOfProtocal
			, Observer realTimeVoiceCallComeObserver, Observer chattingObserver)
	{
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		String fromA_talkingWith = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Requestting_from$a(fingerPrintOfProtocal);
		if(fromA_talkingWith != null)
		{
			//app在前台且有观察者时，直接通知上层界面
			boolean isAppInForeground = MyApplication.getInstance2().isAppInForeground();
			// Observers are used only while the app is in the foreground. The incoming-call
			// observer takes precedence over the chat observer, and each path returns right after
			// notifying.
			if(isAppInForeground)
			{
				if(realTimeVoiceCallComeObserver != null)
				{
					Log.w(TAG, "！！收到了好友的[实时语音]聊天请求，聊天观察者对象不为null，直接通过弹出ui界面通知用户了。");
					realTimeVoiceCallComeObserver.update(null, fromA_talkingWith);//通知上层代码，实时语音聊天请求发起指令到达啦
					return;
				}
				//此种情况为，聊天主界面（消息tables显示列表界面）没在显示时，子界面有人向你
				//发起了实时语音请求。
				else if(chattingObserver != null)
				{
					Log.w(TAG, "！！收到了好友的[实时语音]聊天请求，聊天观察者对象不为null，直接通过弹出ui界面通知用户了。");
					chattingObserver.update(null, fromA_talkingWith);//通知上层代码，实时语音聊天请求发起指令到达啦
					return;
				}
			}

			// This is reached when the app is in the background or neither observer is set.
			Log.w(TAG, "！！收到了好友的[实时语音]聊天请求，但聊天观察者对象为null，只能用Notification的方式通知用户了（isAppInForeground="+isAppInForeground+"）！");
			imClientManager.getFriendsListProvider().getFriendInfoByUid2(fromA_talkingWith);
		}
		else
		{
			Log.w(TAG, "收到了好友的[实时语音]聊天请求，但传过来的UID="+fromA_talkingWith+",这中间肯定出错了！");
		}
	}
	
	/**
	 * RQ32类消息处理:来自对方的实时语音聊天请求不再继续.
	 * 
	 * @param context
	 * @param fingerPrintOfProtocal
	 * @param realTimeVoiceCallComeObserver 实时语音聊天请求的监听者对象
	 */
	public static void processMT32(Context context, String fingerPrintOfProtocal, Observer realTimeVoiceCallComeObserver)
	{
		String fromA_cancelTo = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Abort_from$a(fingerPrintOfProtocal);
		// The canceller's uid is passed to the observer as its argument.
		if(realTimeVoiceCallComeObserver != null)
		{
			//通知上层代码，实时语音聊天请求取消指令到达啦
			realTimeVoiceCallComeObserver.update(null, fromA_cancelTo);
		}
		else
		{
			Log.d(TAG, "收到了来自"+fromA_cancelTo+"的取消实时语音聊天请求，但realTimeVoiceCallComeObserver==null，无法通知上层界面!");
		}
	}
	
	/**
	 * 处理一对一聊天消息.<br>
	 * 注意：对方发送过来的聊天消息一定要即时在本地做有效的持久存储。
	 * 
	 * @param context
	 * @param fromUid 发送方的uid
	 * @param fpForSender 消息指纹
	 * @param fingerPrintOfProtocal 消息内容
	 * @param chattingObserver 专用接收新消息观察者
	 * @param chattingObserver4CompatibleWithOld 专用接收新消息观察者（旧版本）
	 */
	public static void processMT03(Context context, String fromUid, String fpForSender, String fingerPrintOfProtocal
										, Observer chattingObserver, Observer chattingObserver4CompatibleWithOld)
	{
		// Admin senders are handled as temporary chat and never go through the friend list. Only
		// 10000, 10001 and 10002 get a fixed display name; other admin ids keep the name from the
		// message.
		if(ToolKits.isSystemAdmin(fromUid))
		{
			MsgBody4Guest me = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(fingerPrintOfProtocal);
			if(me == null) {
				Log.w(TAG, "processMT03: 无法解析系统/客服消息，已忽略");
				return;
			}
			if ("10000".equals(fromUid)) me.setNickName("系统消息");
			if ("10001".equals(fromUid)) me.setNickName("在线客服");
			if ("10002".equals(fromUid)) me.setNickName("支付消息");
			TChatDataHelper.addChatMessageData_incoming(context, fpForSender, me, 0, true, true);
			return;
		}
		IMClientManager imClientManager = MyApplication.getInstance2().getIMClientManager();
		RosterElementEntityNew reen = imClientManager.getFriendsListProvider().getFriendInfoByUid2(fromUid);
		//解析聊天内容
		MsgBodyRootNew mbr = MsgBodyRootNew.parseFromSender(fingerPrintOfProtocal);
		if(mbr == null) {
			Log.w(TAG, "processMT03: 无法解析好友聊天消息，已忽略");
			return;
		}

		// 收到红包通知，立即触发 dialog
		if (mbr.getTy() == 16) {
			// This is posted before the friend check, so the red packet dialog fires even when the
			// message itself is dropped below.
			EventBusUtil.post(new EventBusBean("红包点击", mbr.getM()));
		}

		// A message sent by the local user belongs to the conversation with its target. For that
		// case the friend is looked up by mbr.getT() instead of by the sender.
		String myUid = imClientManager.getLocalUserInfo().getUser_uid();
		RosterElementEntityNew fromFriendInfo;
		// 消息是不是我自己发的
		if (myUid.equals(fromUid)) {
			fromFriendInfo = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(mbr.getT());
		} else {
			fromFriendInfo = reen;
		}

		if(fromFriendInfo != null)
		{
			//是不是礼物消息
			if(mbr.getTy() == 3)
			{
				String giftSign = mbr.getM();

				/**
				 * 核心代码：添加聊天消息并更新完整的聊天记录.
				 */
				ChatDataHelper.addChatMessageData_incoming(context, fpForSender, fromFriendInfo, fingerPrintOfProtocal, 0, true, true,mbr.getF());

				// The message is stored first. The gift bookkeeping that follows runs
				// asynchronously and reports to the observers later.
				processMT03_OF_CHATTING_MESSAGE_ofGiftExtra(context, giftSign, chattingObserver, chattingObserver4CompatibleWithOld);
			}
			else
			{
				/**
				 * 核心代码：添加聊天消息并更新完整的聊天记录.
				 */
				ChatDataHelper.addChatMessageData_incoming(context, fpForSender, fromFriendInfo, fingerPrintOfProtocal, 0, true, true,mbr.getF());

				// Only non-gift messages post the read-receipt event.
				EventBusUtil.post(new EventBusBean("发送已读",0));
			}
			EventBusUtil.post(new EventBusBean("消息未读数",""));
		}
		else
		{
			Log.w(TAG, "来自userid="+fromUid+"的一对一聊天消息虽收到，但此此人不在好友列表中，本条消息处将被忽略！");
		}
	}
	
	/**
	 * This finishes handling a received gift message. Each observer receives Object[]{giftSign,
	 * giftInPackageMeta}, and a null observer is skipped.
	 */
	private static void processMT03_OF_CHATTING_MESSAGE_ofGiftExtra(Context context, String giftSgin, Observer chattingObserver, Observer chattingObserver4CompatibleWithOld)
	{
		GiftInPackageMeta giftInPackageMeta = GiftsProvider.getIntance().getGiftInPackageMeta(false, context);
		// When the package data has not loaded yet, it is loaded and the observers are notified.
		// In that path the incoming gift is not recorded into the package data.
		if(!giftInPackageMeta.isHasLoaded())
		{
			new GiftsProvider.LoadGiftInPackageMetaAsyncTask(context)
			.setShowProgress(false).execute(giftInPackageMeta, (Observer) (o, arg) -> {
				if(chattingObserver != null)
					chattingObserver.update(o, new Object[]{giftSgin, giftInPackageMeta});
				if(chattingObserver4CompatibleWithOld != null)
					chattingObserver4CompatibleWithOld.update(o, new Object[]{giftSgin, giftInPackageMeta});
			});
		}
		else
		{
			new GiftsProvider.LoadGiftsMetaAsyncTask(context)
			.setShowProgress(false).execute(GiftsProvider.getIntance().getGiftsMeta(false), (Observer) (o, arg) -> {
				// The gift is looked up by its sign in the freshly loaded catalog. It is recorded
				// before the observers run, so they see the updated package data.
				Gift gift = ((GiftsMeta)arg).getGift(giftSgin);

				// 保存这条礼物消息
				giftInPackageMeta.receivedNewGift(gift);

				if(chattingObserver != null)
					chattingObserver.update(o, new Object[]{giftSgin, giftInPackageMeta});
				if(chattingObserver4CompatibleWithOld != null)
					chattingObserver4CompatibleWithOld.update(o, new Object[]{giftSgin, giftInPackageMeta});
			});
		}
	}

	//---------------------------------------------------------------------------------------
	/**
	 * RQ55类消息处理:好友私聊消息双向删除通知.
	 *
	 * @param context
	 * @param friendId
	 */
	public static void processMT55(Context context, String friendId)
	{
		DataLoadingAsyncTask2<Object, Integer, Boolean> task = new DataLoadingAsyncTask2<Object, Integer, Boolean>(context, false) {
			@Override
			protected Boolean doInBackground(Object... params) {
				try
				{
					AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if(ap != null)
					{
						// Here type 4 is paired with a friend id; the group handler uses 9 with a
						// group id. After the history is cleared, the conversation entry is
						// updated with null content and -1 as its time.
						ap.clearHistoryMessages(context, 4, friendId, true, true);

						//同步更新该会话在消息列表中的内容
						ap.updateAlarmContentAndTime(4, friendId, null, -1, true);

						return true;
					}
				}
				catch (Exception e)
				{
					Log.w(TAG, e);
				}
				// A missing alarms provider, or any exception while clearing, returns false. In
				// that case no UI event is posted.
				return false;
			}

			@Override
			protected void onPostExecuteImpl(Object result) {
				// The identity test against Boolean.TRUE works only because doInBackground returns
				// autoboxed literals, which Java maps to the cached Boolean.TRUE and
				// Boolean.FALSE. A freshly constructed Boolean would never match, and no event
				// would be posted.
				if(result != null && result == Boolean.TRUE)
					EventBusUtil.post(new EventBusBean("双向撤回",friendId));
			}
		};
		// The clearing happens in doInBackground. The event is posted only from onPostExecuteImpl,
		// once the task reports success.
		task.execute();
	}
	//---------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------
	/**
	 * RQ56类消息处理:群聊消息双向撤回删除通知.
	 *
	 * @param context
	 * @param gid
	 */
	public static void processMT56(Context context, String gid)
	{
		DataLoadingAsyncTask2<Object, Integer, Boolean> task = new DataLoadingAsyncTask2<Object, Integer, Boolean>(context, false) {
			@Override
			protected Boolean doInBackground(Object... params) {
				try
				{
					AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
					if(ap != null)
					{
						ap.clearHistoryMessages(context, 9, gid, true, true);

						//同步更新该会话在消息列表中的内容
						ap.updateAlarmContentAndTime(9, gid, null, -1, true);

						return true;
					}
				}
				catch (Exception e)
				{
				}
				// Exceptions are swallowed here and just make the task report false.
				return false;
			}

			@Override
			protected void onPostExecuteImpl(Object result) {
				// This uses the same identity test and the same event name as the friend case.
				// Subscribers can tell a friend id from a group id only by the payload.
				if(result != null && result == Boolean.TRUE)
					EventBusUtil.post(new EventBusBean("双向撤回",gid));
			}
		};
		task.execute();
	}
	//---------------------------------------------------------------------------------------
}
