package com.zk.rbchat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;
import com.xincc.app.R;
import com.zk.bean.ATMessage;
import com.zk.bean.MsgBody4GroupNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.sqlite.AlarmsHistoryTable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页“消息”列表（会话提醒）的数据提供者。
 * <p>
 * 列表数据保存在内存中的 {@link #getAlarmsData()}（置顶的在前，其余按时间从新到旧），每次变动后
 * 整体写入本地表 alarms_history（按登录帐号区分）。登录帐号的数据在第一次访问时从本地表读出。
 * <p>
 * 提醒类型（alarmType）：1 加好友/加群请求（合并为一条）、2 好友请求被拒绝、4 好友聊天、
 * 6 系统帮助信息、7 订单消息、8 临时聊天、9 群聊。世界频道（BBS）的提醒单独保存在
 * {@link #getBBSAlarmData()} 中，不进入列表。
 */
public class AlarmsProvider
{
	private final static String TAG = "AlarmsProvider";

	/** 加好友（加群）请求的合并提醒 */
	private static final int ALARM_TYPE_ADD_FRIEND_REQUEST = 1;
	/** 好友请求被拒绝 */
	private static final int ALARM_TYPE_ADD_FRIEND_BE_REJECT = 2;
	/** 好友聊天 */
	private static final int ALARM_TYPE_FRIEND_CHAT = 4;
	/** 系统帮助信息（系统定义，不可删除） */
	private static final int ALARM_TYPE_SYSTEM_HELP = 6;
	/** 临时聊天 */
	private static final int ALARM_TYPE_TEMP_CHAT = 8;
	/** 群聊 */
	private static final int ALARM_TYPE_GROUP_CHAT = 9;

	private final Context context;

	/** 消息列表数据 */
	private final ArrayListObservable<AlarmDto> alarmsData = new ArrayListObservable<AlarmDto>();
	/** 世界频道的提醒数据 */
	private final BBSAlarmData bbsAlarmData = new BBSAlarmData();

	/** alarmsData 已从本地表读入的登录帐号uid，换帐号登录后会重新读入 */
	private String loadedForUid = null;

	/** 在本线程上暂停逐条写本地表的嵌套计数（批量更新时使用，完成后由调用者整体保存一次） */
	private final ThreadLocal<Integer> skippingSqliteSave = new ThreadLocal<Integer>();
	/** 本地表的写入按提交顺序在同一后台线程上依次执行 */
	private final ExecutorService sqliteSaveExecutor = Executors.newSingleThreadExecutor();

	public AlarmsProvider(Context context)
	{
		this.context = context;
	}

	//------------------------------------------------------------------------------------ 静态便捷方法

	/**
	 * 清空指定会话的聊天记录（内存中的和本地表中的）。
	 *
	 * @param alarmType 4、8：单聊（好友或临时聊天），9：群聊
	 * @param dataId 好友uid或群id
	 * @param deleteFromSqlite true表示同时删除本地表中的聊天记录
	 * @param notifyObserver true表示通知聊天界面刷新
	 */
	public static void clearHistoryMessages(Context context, int alarmType, String dataId, boolean deleteFromSqlite, boolean notifyObserver)
	{
		IMClientManager imc = MyApplication.getInstance(context).getIMClientManager();
		if(alarmType == ALARM_TYPE_GROUP_CHAT)
			imc.getGroupsMessagesProvider().removeMessages(context, dataId, deleteFromSqlite, notifyObserver);
		else
			imc.getMessagesProvider().removeMessages(context, dataId, deleteFromSqlite, notifyObserver);
	}

	/**
	 * 立即设置指定会话的置顶状态。会话还没有提醒项时，置顶会先为它建一条空内容的提醒。
	 */
	public static void doSetAlwaysTopNow(Context context, boolean alwaysTop, int alarmType, String dataId, String title)
	{
		AlarmsProvider ap = MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider();
		AlarmDto dto = ap.getAlarmDto(alarmType, dataId);
		if(dto == null)
		{
			if(!alwaysTop)
				return;
			dto = ap.putNewAlarm(alarmType, dataId, title, null, System.currentTimeMillis(), 0);
		}
		ap.setAlwaysTop(context, alwaysTop, dto);
	}

	/**
	 * 未读数的显示文字：超过99时显示"99+"。
	 */
	public static String formatUnreadCountText(int count)
	{
		return count > 99 ? "99+" : String.valueOf(count);
	}

	/**
	 * 本地发出群聊消息成功后，更新该群在消息列表中的提醒（不增加未读数）。
	 */
	public static void addAGroupChatMsgAlarmForLocal(Context context, int msgType, String gid, String gname, String content)
	{
		MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider()
				.addAGroupChatMsgAlarm(msgType, gid, gname, null, content, System.currentTimeMillis(), 0, 0, false);
	}

	/**
	 * 本地发出临时聊天消息成功后，更新该会话在消息列表中的提醒（不增加未读数）。
	 */
	public static void addATempChatMsgAlarmForLocal(Context context, int msgType, String uid, String nickName, String content)
	{
		MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider()
				.addATempChatMsgAlarm(context, msgType, uid, nickName, content, System.currentTimeMillis(), 0, false, null);
	}

	/**
	 * 本地发出好友聊天消息成功后，更新该好友在消息列表中的提醒（不增加未读数）。
	 *
	 * @param message 原始消息内容（非文本类型时为JSON），本方法按类型生成预览文字
	 */
	public static void addChatMsgAlarmForLocal(Context context, int msgType, String uid, String nickName, String message, String avatar)
	{
		String preview = MessageExt.parseMessageContentPreview(context, message, msgType, 0);
		MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider()
				.addChatMessageAlarm(context, uid, nickName, System.currentTimeMillis(), preview, 0, false, avatar, true);
	}

	/**
	 * 是否是系统定义的提醒（不允许用户删除）。
	 */
	public static boolean isSystemDefineAlarm(int alarmType)
	{
		return alarmType == ALARM_TYPE_SYSTEM_HELP;
	}

	//------------------------------------------------------------------------------------ 读取

	/**
	 * 消息列表数据（界面可直接以其 getDataList() 为adapter数据源）。
	 */
	public synchronized ArrayListObservable<AlarmDto> getAlarmsData()
	{
		ensureLoaded();
		return alarmsData;
	}

	public BBSAlarmData getBBSAlarmData()
	{
		return bbsAlarmData;
	}

	/**
	 * @param dataId 为null时只按类型匹配
	 * @return 列表中的位置，没有时返回-1
	 */
	public synchronized int getAlarmIndex(int alarmType, String dataId)
	{
		ensureLoaded();
		ArrayList<AlarmDto> list = alarmsData.getDataList();
		for(int i = 0; i < list.size(); i++)
		{
			AlarmDto dto = list.get(i);
			if(dto.getAlarmType() == alarmType && (dataId == null || dataId.equals(dto.getDataId())))
				return i;
		}
		return -1;
	}

	public synchronized boolean checkIndexValid(int index)
	{
		return index >= 0 && index < alarmsData.getDataList().size();
	}

	public synchronized AlarmDto getAlarmDto(int alarmType, String dataId)
	{
		int index = getAlarmIndex(alarmType, dataId);
		return index == -1 ? null : alarmsData.get(index);
	}

	/**
	 * 提醒的扩展字段1（好友/临时聊天为头像文件名，群聊为群头像地址），没有该提醒时返回null。
	 */
	public synchronized String getExtra1String(int alarmType, String dataId)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		return dto == null ? null : dto.getExtraString1();
	}

	public synchronized boolean isAlwaysTop(int alarmType, String dataId)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		return dto != null && dto.isAlwaysTop();
	}

	/**
	 * 单聊会话（好友聊天或临时聊天）是否置顶。
	 */
	public synchronized boolean isAlwaysTop4Single(String uid)
	{
		return isAlwaysTop(ALARM_TYPE_FRIEND_CHAT, uid) || isAlwaysTop(ALARM_TYPE_TEMP_CHAT, uid);
	}

	/**
	 * 列表中全部提醒的未读数之和。
	 */
	public synchronized int getTotalFlagNum()
	{
		ensureLoaded();
		int total = 0;
		for(AlarmDto dto : alarmsData.getDataList())
			total += Math.max(0, CommonUtils.getIntValue(dto.getFlagNum(), 0));
		return total;
	}

	//------------------------------------------------------------------------------------ 删除

	/**
	 * 删除指定位置的提醒（通知观察者并保存）。
	 *
	 * @param clearHistoryMessages true表示同时清空该会话的聊天记录
	 */
	public void removeAlarm(Context context, int index, boolean clearHistoryMessages)
	{
		removeAlarm(context, index, clearHistoryMessages, true, true);
	}

	/**
	 * 删除指定位置的提醒，index无效时什么也不做。
	 *
	 * @param clearHistoryMessages true表示同时清空该会话的聊天记录（内存和本地表）
	 * @param notifyObserver true表示通知观察者
	 * @param saveToSqlite true表示保存到本地表
	 */
	public void removeAlarm(Context context, int index, boolean clearHistoryMessages, boolean notifyObserver, boolean saveToSqlite)
	{
		AlarmDto removed;
		synchronized (this)
		{
			ensureLoaded();
			if(!checkIndexValid(index))
			{
				Log.w(TAG, "removeAlarm时，无效的index=" + index);
				return;
			}
			removed = alarmsData.remove(index, notifyObserver);
			if(saveToSqlite)
				saveIfNotSkipping();
		}

		if(clearHistoryMessages && removed != null && removed.getDataId() != null
				&& (removed.getAlarmType() == ALARM_TYPE_FRIEND_CHAT
					|| removed.getAlarmType() == ALARM_TYPE_TEMP_CHAT
					|| removed.getAlarmType() == ALARM_TYPE_GROUP_CHAT))
		{
			clearHistoryMessages(context, removed.getAlarmType(), removed.getDataId(), true, notifyObserver);
		}
	}

	/**
	 * 删除指定群的聊天提醒（如退群、群被解散时）。
	 */
	public synchronized void removeGroupChatMessageAlarm(String gid)
	{
		int index = getAlarmIndex(ALARM_TYPE_GROUP_CHAT, gid);
		if(index != -1)
		{
			alarmsData.remove(index, true);
			saveIfNotSkipping();
		}
	}

	//------------------------------------------------------------------------------------ 修改

	/**
	 * 设置提醒的内容和时间（如清空聊天记录后内容置为null、时间置为-1）。没有该提醒时什么也不做。
	 */
	public synchronized void updateAlarmContentAndTime(int alarmType, String dataId, String content, long time, boolean notifyObserver)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
			return;
		dto.setAlarmContent(content);
		dto.setDate(time);
		sortConversationAlarms();
		afterChanged(dto, notifyObserver);
	}

	/**
	 * 更新提醒的标题和扩展字段1（头像）。没有该提醒时什么也不做。
	 */
	public synchronized void updateAlarmTitleAndExtra1(int alarmType, String dataId, String title, String extra1, boolean notifyObserver)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
			return;
		dto.setTitle(title);
		setAvatar(dto, extra1);
		afterChanged(dto, notifyObserver);
	}

	/**
	 * 把提醒的未读数设为指定值（为0时一并清除@我的标记）。没有该提醒时什么也不做。
	 *
	 * @param dataId 为null时只按类型匹配
	 */
	public synchronized void resetFlagNum(int alarmType, String dataId, int flagNum, boolean notifyObserver)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
			return;
		setFlagNum(dto, flagNum);
		afterChanged(dto, notifyObserver);
	}

	/**
	 * 在提醒的未读数上累加（可为负，结果最小为0），并通知观察者。没有该提醒时什么也不做。
	 *
	 * @param dataId 为null时只按类型匹配
	 */
	public synchronized void accumulateFlagNum(int alarmType, String dataId, int delta)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
			return;
		setFlagNum(dto, CommonUtils.getIntValue(dto.getFlagNum(), 0) + delta);
		afterChanged(dto, true);
	}

	/**
	 * 清零加好友请求提醒的未读数。
	 */
	public void resetAddFriendReqAlarmFlagNum()
	{
		resetFlagNum(ALARM_TYPE_ADD_FRIEND_REQUEST, null, 0, true);
	}

	/**
	 * 设置（或取消）提醒置顶，之后重新排序、通知观察者并保存。
	 */
	public synchronized void setAlwaysTop(Context context, boolean alwaysTop, AlarmDto dto)
	{
		if(dto == null)
			return;
		dto.setAlwaysTop(alwaysTop);
		sortConversationAlarms();
		afterChanged(dto, true);
	}

	/**
	 * 把会话设为已读（未读数清零）或未读（未读数为1）。
	 */
	public synchronized void setupReadOrUnread(Context context, AlarmDto dto, boolean read)
	{
		if(dto == null)
			return;
		setFlagNum(dto, read ? 0 : 1);
		afterChanged(dto, true);
	}

	/**
	 * 按服务端的云会话数据同步提醒的未读数、置顶状态和头像。没有该提醒时什么也不做。
	 */
	public synchronized void syncAlarmMetaFromServer(Context context, int alarmType, String dataId, int unreadCount
			, boolean alwaysTop, String avatar, boolean notifyObserver)
	{
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
			return;
		setFlagNum(dto, unreadCount);
		dto.setAlwaysTop(alwaysTop);
		if(!CommonUtils.isStringEmpty(avatar, true))
			setAvatar(dto, avatar);
		sortConversationAlarms();
		afterChanged(dto, notifyObserver);
	}

	//------------------------------------------------------------------------------------ 新增（或更新）

	/**
	 * 加好友（或加群）请求的合并提醒：列表中只保留一条，显示最近的一个请求。
	 *
	 * @param uid 请求者uid（加群请求时为群id）
	 * @param nickNameOrContent 请求者昵称（加群请求时为群名或已组织好的提示内容）
	 * @param flagNum 未读数
	 * @param accumulate true表示在原未读数上累加flagNum，false表示直接设为flagNum
	 */
	public synchronized void addAddFriendReqMergeAlarm(String uid, String nickNameOrContent, long time, int flagNum
			, boolean notifyObserver, boolean accumulate)
	{
		// 加群请求的内容原样显示，加好友请求显示为“xx 请求添加你为好友”
		GroupsProvider gp = MyApplication.getInstance(context).getIMClientManager().getGroupsProvider();
		boolean isGroupRequest = gp != null && uid != null && gp.getGroupInfoByUid(uid) != null;
		String content = isGroupRequest ? nickNameOrContent
				: MessageFormat.format(context.getString(R.string.notification_sns_add_friend_reauest_info_text), nickNameOrContent);

		AlarmDto dto = getAlarmDto(ALARM_TYPE_ADD_FRIEND_REQUEST, null);
		if(dto == null)
		{
			dto = putNewAlarm(ALARM_TYPE_ADD_FRIEND_REQUEST, uid
					, context.getString(R.string.notification_sns_add_friend_reauest_info_title), content, time, flagNum);
		}
		else
		{
			dto.setDataId(uid);
			dto.setAlarmContent(content);
			dto.setDate(normalizeTime(time));
			setFlagNum(dto, accumulate ? CommonUtils.getIntValue(dto.getFlagNum(), 0) + flagNum : flagNum);
		}
		sortConversationAlarms();
		afterChanged(dto, notifyObserver);
	}

	/**
	 * “xx 拒绝了你的好友请求”提醒（每个用户一条，未读数加1）。
	 */
	public synchronized void addAddFriendBeRejectAlarm(String uid, String nickName)
	{
		String content = MessageFormat.format(context.getString(R.string.notification_sns_add_friend_reject_info_text), nickName);
		AlarmDto dto = getAlarmDto(ALARM_TYPE_ADD_FRIEND_BE_REJECT, uid);
		if(dto == null)
		{
			dto = putNewAlarm(ALARM_TYPE_ADD_FRIEND_BE_REJECT, uid
					, context.getString(R.string.notification_sns_add_friend_reject_info_title), content, System.currentTimeMillis(), 1);
		}
		else
		{
			dto.setAlarmContent(content);
			dto.setDate(System.currentTimeMillis());
			setFlagNum(dto, CommonUtils.getIntValue(dto.getFlagNum(), 0) + 1);
		}
		sortConversationAlarms();
		afterChanged(dto, true);
	}

	/**
	 * 新好友添加成功后，在该好友的聊天提醒中显示“你和 xx 已成为好友”（本地生成，未读数加1）。
	 */
	public void addChatMsgAlarmForAddSuccess(Context context, String uid, String nickName, String avatar)
	{
		String content = MessageFormat.format(context.getString(R.string.notification_sns_add_friend_success_info_text), nickName);
		addChatMessageAlarm(context, uid, nickName, System.currentTimeMillis(), content, 1, false, avatar, true);
	}

	/**
	 * 好友聊天提醒（类型4）：没有时新建，有则更新标题、内容、时间并累加未读数。
	 *
	 * @param contentPreview 已生成好的预览文字
	 * @param unreadIncrement 未读数增量
	 * @param alwaysTop 为true时设为置顶（为false时不改变已有的置顶状态）
	 */
	public synchronized void addChatMessageAlarm(Context context, String uid, String nickName, long time, String contentPreview
			, int unreadIncrement, boolean alwaysTop, String avatar, boolean notifyObserver)
	{
		AlarmDto dto = putOrUpdateConversation(ALARM_TYPE_FRIEND_CHAT, uid, nickName, contentPreview, time, unreadIncrement, alwaysTop, avatar);
		afterChanged(dto, notifyObserver);
	}

	public void addATempChatMsgAlarm(Context context, int msgType, String uid, String nickName, String message, long time
			, int unreadIncrement, boolean alwaysTop, String avatar)
	{
		addATempChatMsgAlarm(context, msgType, uid, nickName, message, time, unreadIncrement, alwaysTop, avatar, true);
	}

	/**
	 * 临时聊天提醒（类型8）：没有时新建，有则更新并累加未读数。
	 *
	 * @param message 原始消息内容，本方法按类型生成预览文字
	 * @param time 消息时间，<=0 时取当前时间
	 */
	public synchronized void addATempChatMsgAlarm(Context context, int msgType, String uid, String nickName, String message, long time
			, int unreadIncrement, boolean alwaysTop, String avatar, boolean notifyObserver)
	{
		String preview = MessageExt.parseMessageContentPreview(context, message, msgType, 0);
		AlarmDto dto = putOrUpdateConversation(ALARM_TYPE_TEMP_CHAT, uid, nickName, preview, time, unreadIncrement, alwaysTop, avatar);
		afterChanged(dto, notifyObserver);
	}

	public void addAGroupChatMsgAlarm(int msgType, String gid, String gname, String senderNickName, String message, long time
			, int unreadIncrement, int whisper, boolean alwaysTop)
	{
		addAGroupChatMsgAlarm(msgType, gid, gname, senderNickName, message, time, unreadIncrement, whisper, alwaysTop, null, true);
	}

	public void addAGroupChatMsgAlarm(int msgType, String gid, String gname, String senderNickName, String message, long time
			, int unreadIncrement, int whisper, boolean alwaysTop, String groupAvatarUrl)
	{
		addAGroupChatMsgAlarm(msgType, gid, gname, senderNickName, message, time, unreadIncrement, whisper, alwaysTop, groupAvatarUrl, true);
	}

	/**
	 * 群聊提醒（类型9）：内容显示为“发送者: 预览文字”；未读的@消息中@了我时，标记为有人@我。
	 *
	 * @param senderNickName 发送者昵称，为空时只显示预览文字
	 * @param message 原始消息内容，本方法按类型生成预览文字
	 * @param whisper 阅后即焚标记，不为0时只显示提示文字
	 */
	public synchronized void addAGroupChatMsgAlarm(int msgType, String gid, String gname, String senderNickName, String message, long time
			, int unreadIncrement, int whisper, boolean alwaysTop, String groupAvatarUrl, boolean notifyObserver)
	{
		String preview = MessageExt.parseMessageContentPreview(context, message, msgType, whisper);
		String content = CommonUtils.isStringEmpty(senderNickName, true) ? preview : senderNickName + ": " + preview;
		AlarmDto dto = putOrUpdateConversation(ALARM_TYPE_GROUP_CHAT, gid, gname, content, time, unreadIncrement, alwaysTop, groupAvatarUrl);
		if(unreadIncrement > 0 && msgType == 10 && isLocalUserMentioned(message))
			dto.setAiteTpye("1");
		afterChanged(dto, notifyObserver);
	}

	/**
	 * 世界频道（BBS）的新消息提醒。
	 *
	 * @param unreadIncrement 未读数增量
	 */
	public void setBBSMsgAlarm(MsgBody4GroupNew msgBody, int unreadIncrement)
	{
		String preview = MessageExt.parseMessageContentPreview(context, msgBody.getM(), msgBody.getTy(), 0);
		String content = CommonUtils.isStringEmpty(msgBody.getNickName(), true) ? preview : msgBody.getNickName() + ": " + preview;
		bbsAlarmData.update(content, unreadIncrement);
	}

	//------------------------------------------------------------------------------------ 排序、通知和保存

	/**
	 * 重新排序：置顶的在前，其次按时间从新到旧（时间相同的保持原顺序）。
	 */
	public synchronized void sortConversationAlarms()
	{
		Collections.sort(alarmsData.getDataList(), (a, b) -> {
			if(a.isAlwaysTop() != b.isAlwaysTop())
				return a.isAlwaysTop() ? -1 : 1;
			return Long.compare(normalizeTime(b.getDate()), normalizeTime(a.getDate()));
		});
	}

	/**
	 * 通知观察者列表数据整体有变化。
	 */
	public void notifyAlarmsDataChanged()
	{
		alarmsData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<AlarmDto>(ArrayListObservable.UpdateTypeToObserver.unknow, null));
	}

	/**
	 * 在后台把当前登录帐号的整个提醒列表写入本地表（不受 beginSkippingSqliteSaveOnCurrentThread 影响）。
	 */
	public synchronized void saveConversationAlarmsToSqliteAsync(Context context)
	{
		final String uid = getLocalUid();
		if(uid == null || !uid.equals(loadedForUid))
			return;
		// 在当前线程取快照，后台线程只写快照
		final ArrayList<AlarmDto> snapshot = new ArrayList<AlarmDto>(alarmsData.getDataList());
		sqliteSaveExecutor.execute(() -> {
			AlarmsHistoryTable table = null;
			try
			{
				table = AlarmsHistoryTable.getInstance(AlarmsProvider.this.context);
				table.open();
				table.saveAll(uid, snapshot);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				if(table != null)
					table.close();
			}
		});
	}

	/**
	 * 开始在本线程上暂停逐条写本地表（可嵌套，须与 {@link #endSkippingSqliteSaveOnCurrentThread()} 成对调用）。
	 */
	public void beginSkippingSqliteSaveOnCurrentThread()
	{
		Integer n = skippingSqliteSave.get();
		skippingSqliteSave.set(n == null ? 1 : n + 1);
	}

	public void endSkippingSqliteSaveOnCurrentThread()
	{
		Integer n = skippingSqliteSave.get();
		if(n == null || n <= 1)
			skippingSqliteSave.remove();
		else
			skippingSqliteSave.set(n - 1);
	}

	//------------------------------------------------------------------------------------ 内部实现

	private String getLocalUid()
	{
		IMClientManager imc = MyApplication.getInstance(context).getIMClientManager();
		RosterElementEntityNew localUser = imc == null ? null : imc.getLocalUserInfo();
		return localUser == null ? null : localUser.getUser_uid();
	}

	/**
	 * 登录帐号的数据尚未读入时从本地表读入（换帐号后重新读入）。
	 */
	private synchronized void ensureLoaded()
	{
		String uid = getLocalUid();
		if(uid == null || uid.equals(loadedForUid))
			return;

		ArrayList<AlarmDto> loaded = new ArrayList<AlarmDto>();
		AlarmsHistoryTable table = null;
		try
		{
			table = AlarmsHistoryTable.getInstance(context);
			table.open();
			loaded = table.findAll(uid);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		finally
		{
			if(table != null)
				table.close();
		}

		// 头像只保存在扩展字段1中
		for(AlarmDto dto : loaded)
			setAvatar(dto, dto.getExtraString1());
		alarmsData.putDataList(loaded, false);
		loadedForUid = uid;
		sortConversationAlarms();
		Log.i(TAG, "已从本地表读入uid=" + uid + "的消息列表，共" + loaded.size() + "条。");
	}

	/**
	 * 新建一条提醒并加入列表（不排序、不通知、不保存）。
	 */
	private synchronized AlarmDto putNewAlarm(int alarmType, String dataId, String title, String content, long time, int flagNum)
	{
		ensureLoaded();
		AlarmDto dto = new AlarmDto();
		dto.setAlarmType(alarmType);
		dto.setDataId(dataId);
		dto.setTitle(title);
		dto.setAlarmContent(content);
		dto.setDate(normalizeTime(time));
		setFlagNum(dto, flagNum);
		alarmsData.add(0, dto, false);
		return dto;
	}

	/**
	 * 会话类提醒的新增或更新（排序，不通知、不保存）。比现有提醒旧的消息不改变其内容和时间。
	 */
	private AlarmDto putOrUpdateConversation(int alarmType, String dataId, String title, String content, long time
			, int unreadIncrement, boolean alwaysTop, String avatar)
	{
		long t = normalizeTime(time <= 0 ? System.currentTimeMillis() : time);
		AlarmDto dto = getAlarmDto(alarmType, dataId);
		if(dto == null)
		{
			dto = putNewAlarm(alarmType, dataId, title, content, t, Math.max(0, unreadIncrement));
			dto.setAlwaysTop(alwaysTop);
		}
		else
		{
			if(!CommonUtils.isStringEmpty(title, true))
				dto.setTitle(title);
			if(t >= normalizeTime(dto.getDate()))
			{
				dto.setAlarmContent(content);
				dto.setDate(t);
			}
			setFlagNum(dto, CommonUtils.getIntValue(dto.getFlagNum(), 0) + unreadIncrement);
			if(alwaysTop)
				dto.setAlwaysTop(true);
		}
		if(!CommonUtils.isStringEmpty(avatar, true))
			setAvatar(dto, avatar);
		sortConversationAlarms();
		return dto;
	}

	/**
	 * 未读数最小为0；为0时清除@我的标记。
	 */
	private static void setFlagNum(AlarmDto dto, int flagNum)
	{
		int n = Math.max(0, flagNum);
		dto.setFlagNum(String.valueOf(n));
		if(n == 0)
			dto.setAiteTpye(null);
	}

	/**
	 * 头像存入扩展字段1，并按类型设到群头像或用户头像字段上。
	 */
	private static void setAvatar(AlarmDto dto, String avatar)
	{
		dto.setExtraString1(avatar);
		if(dto.getAlarmType() == ALARM_TYPE_GROUP_CHAT)
			dto.setGroupAvatarUrl(avatar);
		else
			dto.setUserAvatarFileName(avatar);
	}

	/**
	 * 10位（单位为秒）的时间换算成毫秒，其它原样返回。
	 */
	private static long normalizeTime(long time)
	{
		return (time > 0 && time < 10000000000L) ? time * 1000 : time;
	}

	private boolean isLocalUserMentioned(String atMessageJson)
	{
		String uid = getLocalUid();
		ATMessage atm = ATMessage.fromJSON(atMessageJson);
		return uid != null && atm != null && atm.getUserIds() != null && atm.getUserIds().contains(uid);
	}

	/**
	 * 单条提醒变动后：按需通知观察者，并保存（本线程暂停保存时除外）。
	 */
	private void afterChanged(AlarmDto dto, boolean notifyObserver)
	{
		if(notifyObserver)
			alarmsData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<AlarmDto>(ArrayListObservable.UpdateTypeToObserver.unknow, dto));
		saveIfNotSkipping();
	}

	private void saveIfNotSkipping()
	{
		if(skippingSqliteSave.get() == null)
			saveConversationAlarmsToSqliteAsync(context);
	}

	/**
	 * 世界频道（BBS）的提醒：最后一条消息的预览和未读数。有变化时通知观察者（数据为其 {@link #getAlarmDto()}）。
	 */
	public static class BBSAlarmData extends Observable
	{
		private final AlarmDto alarmDto = new AlarmDto();

		BBSAlarmData()
		{
			alarmDto.setAlarmType(ALARM_TYPE_GROUP_CHAT);
			alarmDto.setFlagNum("0");
		}

		public AlarmDto getAlarmDto()
		{
			return alarmDto;
		}

		synchronized void update(String content, int unreadIncrement)
		{
			alarmDto.setAlarmContent(content);
			alarmDto.setDate(System.currentTimeMillis());
			alarmDto.setFlagNum(String.valueOf(Math.max(0, CommonUtils.getIntValue(alarmDto.getFlagNum(), 0) + unreadIncrement)));
			setChanged();
			notifyObservers(alarmDto);
		}

		/**
		 * 未读数清零。
		 */
		public synchronized void resetFlagNum(boolean notifyObserver)
		{
			alarmDto.setFlagNum("0");
			if(notifyObserver)
			{
				setChanged();
				notifyObservers(alarmDto);
			}
		}
	}
}
