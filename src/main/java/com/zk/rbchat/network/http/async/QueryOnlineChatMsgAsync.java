package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.zk.bean.CloudMessageHome;
import com.zk.bean.OfflineMsgDTONew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通过 http 主动从服务端拉取云会话列表并同步到本地会话列表。
 * 默认走增量同步 getHomePageLiteSync，失败时降级 getHomePageLite。
 */
public class QueryOnlineChatMsgAsync
{
	/**
	 * Cursors, flags and the throttle below are static, so every instance shares one sync state
	 * per process.
	 */
	private static final String TAG = QueryOnlineChatMsgAsync.class.getSimpleName();

	/** 每页会话条数 */
	private static final int HOME_PAGE_SIZE = 20;
	/** 增量同步默认开启 */
	private static final boolean ENABLE_LITE_SYNC_DEFAULT = true;
	/**
	 * The key below is suffixed with the uid, giving one saved sync point per account.
	 */
	private static final String PREF_SESSION_SYNC = "xcc_session_sync";
	private static final String KEY_USE_LITE_SYNC = "use_session_lite_sync";
	private static final String KEY_LAST_SYNC_TIME = "session_last_sync_time_";
	/** 两次触发云会话同步之间的最小间隔 */
	private static final long MIN_SYNC_INTERVAL_MS = 2500L;

	private static final AtomicBoolean SYNC_IN_PROGRESS = new AtomicBoolean(false);
	private static final AtomicBoolean LOAD_MORE_IN_PROGRESS = new AtomicBoolean(false);
	private static volatile long lastSyncTriggerAt = 0L;

	// 旧版 getHomePageLite 游标
	private static volatile Long cursorMsgTime2 = null;
	private static volatile Long cursorRecordId = null;
	// 新版 getHomePageLiteSync 游标（按上次同步点）
	private static volatile Long cursorUpdateTime2 = null;
	private static volatile boolean hasMore = true;
	private static volatile String cursorOwnerUid = null;
	/**
	 * This stays fixed for every page of one chain, so later pages are requested against the same
	 * since value as the first.
	 */
	private static volatile long syncSinceAtStart = 0L;
	/**
	 * This is held in memory and persisted only when the whole chain ends.
	 */
	private static volatile long pendingServerTime = 0L;
	
	private Context context = null;
	
	public QueryOnlineChatMsgAsync(Context context)
	{
		this.context = context;
	}

	public void execute(String onlyForceUserUid)
	{
		this.doInBackground(onlyForceUserUid);
	}

	public void execute()
	{
		this.doInBackground(null);
	}

	protected void doInBackground(String onlyForceUserUid)
	{
		final long now = System.currentTimeMillis();
		if(SYNC_IN_PROGRESS.get())
		{
			Log.d(TAG, "云会话同步跳过：已有同步任务正在执行。");
			return;
		}
		// The first call always passes because lastSyncTriggerAt starts at 0. Calls that are
		// skipped do not move the window, since lastSyncTriggerAt is only written after the
		// compareAndSet succeeds.
		if(now - lastSyncTriggerAt < MIN_SYNC_INTERVAL_MS)
		{
			Log.d(TAG, "云会话同步跳过：触发过于频繁，距离上次仅 " + (now - lastSyncTriggerAt) + "ms。");
			return;
		}

		IMClientManager imManager = MyApplication.getInstance2().getIMClientManager();
		if(imManager == null || imManager.getLocalUserInfo() == null)
		{
			Log.w(TAG, "云会话同步跳过：本地登录用户为空。");
			return;
		}

		// The get() check above is only a quick early exit. Two threads can both pass it, so this
		// compareAndSet is what actually claims the sync.
		if(!SYNC_IN_PROGRESS.compareAndSet(false, true))
		{
			Log.d(TAG, "云会话同步跳过：同步状态已被其它调用抢占。");
			return;
		}
		lastSyncTriggerAt = now;

		final String uid = imManager.getLocalUserInfo().getUser_uid();
		// Cursor state belongs to one account. Calling this first keeps a new user from paging
		// with cursors left by the previous user.
		resetCursorIfUserChanged(uid);
		// Every full sync starts again from the first page, so load-more cursors from an earlier
		// run are dropped.
		cursorUpdateTime2 = null;
		cursorRecordId = null;
		hasMore = true;
		pendingServerTime = 0L;

		if(useLiteSync())
		{
			// This is the per-user server time saved when the last chain finished. A value of 0
			// means a full snapshot, in which deleted records are not applied.
			syncSinceAtStart = loadSessionLastSyncTime(uid);
			requestHomePageLiteSync(uid, syncSinceAtStart, null, null, true);
		}
		else
		{
			syncSinceAtStart = 0L;
			requestHomePageLite(uid, true, null, null);
		}
	}

	/** 加载下一页云会话 */
	public void executeLoadMore()
	{
		IMClientManager imManager = MyApplication.getInstance2().getIMClientManager();
		if(imManager == null || imManager.getLocalUserInfo() == null)
		{
			Log.w(TAG, "云会话加载更多跳过：本地登录用户为空。");
			return;
		}
		String uid = imManager.getLocalUserInfo().getUser_uid();
		resetCursorIfUserChanged(uid);
		// Both modes share cursorRecordId, so without it there is no next page in either mode.
		if(!hasMore || cursorRecordId == null)
			return;
		// A running full sync rewrites the shared cursors, so load-more waits until it finishes.
		if(SYNC_IN_PROGRESS.get())
			return;
		if(!LOAD_MORE_IN_PROGRESS.compareAndSet(false, true))
			return;

		if(useLiteSync() && cursorUpdateTime2 != null)
		{
			requestHomePageLiteSync(uid, syncSinceAtStart, cursorUpdateTime2, cursorRecordId, false);
		}
		else if(cursorMsgTime2 != null)
		{
			requestHomePageLite(uid, false, cursorMsgTime2, cursorRecordId);
		}
		else
		{
			// No request is sent on this branch, so the flag must be released here or load-more
			// could never run again.
			LOAD_MORE_IN_PROGRESS.set(false);
		}
	}

	private boolean useLiteSync()
	{
		return context.getApplicationContext()
				.getSharedPreferences(PREF_SESSION_SYNC, Context.MODE_PRIVATE)
				.getBoolean(KEY_USE_LITE_SYNC, ENABLE_LITE_SYNC_DEFAULT);
	}

	private long loadSessionLastSyncTime(String uid)
	{
		// An empty uid gives 0, which makes the caller do a full sync.
		if(CommonUtils.isStringEmpty(uid, true))
			return 0L;
		return context.getApplicationContext()
				.getSharedPreferences(PREF_SESSION_SYNC, Context.MODE_PRIVATE)
				.getLong(KEY_LAST_SYNC_TIME + uid, 0L);
	}

	private void saveSessionLastSyncTime(String uid, long serverTime)
	{
		// A response without a positive server time keeps the previously saved sync point.
		if(CommonUtils.isStringEmpty(uid, true) || serverTime <= 0)
			return;
		context.getApplicationContext()
				.getSharedPreferences(PREF_SESSION_SYNC, Context.MODE_PRIVATE)
				.edit()
				.putLong(KEY_LAST_SYNC_TIME + uid, serverTime)
				.apply();
		Log.i(TAG, "已保存 session_last_sync_time=" + serverTime + " uid=" + uid);
	}

	/**
	 * This is synchronized because the static cursor fields are reset together and must not
	 * interleave with another caller.
	 */
	private static synchronized void resetCursorIfUserChanged(String uid)
	{
		if(cursorOwnerUid == null || !cursorOwnerUid.equals(uid))
		{
			cursorOwnerUid = uid;
			cursorMsgTime2 = null;
			cursorRecordId = null;
			cursorUpdateTime2 = null;
			hasMore = true;
			syncSinceAtStart = 0L;
			pendingServerTime = 0L;
		}
	}

	private void requestHomePageLiteSync(final String uid, long since, Long cursorUpdateTime2, Long cursorRecordId, boolean isFirstPage)
	{
		HttpUtil.cloudMessagesGetHomePageLiteSync(
				since, HOME_PAGE_SIZE, cursorUpdateTime2, cursorRecordId,
				uid, "cloud",
				new HttpCallback()
				{
					@Override
					public void onSuccess(int code, String msg, String obj)
					{
						handleSyncSuccess(obj, uid, isFirstPage);
					}

					@Override
					public void onError(int code, String msg)
					{
						Log.w(TAG, "getHomePageLiteSync 失败，降级 getHomePageLite。code=" + code + " msg=" + msg);
						// If the incremental first page fails, the whole run falls back to the
						// lite snapshot. since is cleared because the fallback is not incremental.
						if(isFirstPage)
						{
							syncSinceAtStart = 0L;
							requestHomePageLite(uid, true, null, null);
						}
						else
						{
							// A failed later page ends the chain without saving a sync point, so
							// the next run requests from the old point again.
							LOAD_MORE_IN_PROGRESS.set(false);
							SYNC_IN_PROGRESS.set(false);
							super.onError(code, msg);
						}
					}
				});
	}

	/** 旧版 getHomePageLite：cursorMsgTime2 + cursorRecordId */
	private void requestHomePageLite(final String uid, boolean isFirstPage, Long cursorMsgTime2, Long cursorRecordId)
	{
		HttpUtil.cloudMessagesGetHomePageLite(
				HOME_PAGE_SIZE, cursorMsgTime2, cursorRecordId,
				uid, "cloud",
				new HttpCallback()
				{
					@Override
					public void onSuccess(int code, String msg, String obj)
					{
						handleLiteSuccess(obj, isFirstPage);
					}
					
					@Override
					public void onError(int code, String msg)
					{
						// If the lite first page fails, there is one more fallback to page 1 of
						// getHomePage. Its result also goes through handleLiteSuccess as a first
						// page, which releases SYNC_IN_PROGRESS.
						if(isFirstPage)
							requestFallbackHomePage(uid);
						else
						{
							LOAD_MORE_IN_PROGRESS.set(false);
							super.onError(code, msg);
						}
					}
				});
	}

	private void requestFallbackHomePage(final String uid)
	{
		HttpUtil.cloudMessagesGetHomePage(
				1, HOME_PAGE_SIZE, uid, "cloud",
				new HttpCallback()
				{
					@Override
					public void onSuccess(int code, String msg, String obj)
					{
						handleLiteSuccess(obj, true);
					}
					
					@Override
					public void onError(int code, String msg)
					{
						// This is the last fallback, so the flag must be released here or no later
						// sync could start.
						SYNC_IN_PROGRESS.set(false);
						super.onError(code, msg);
					}
				});
	}

	/** getHomePageLiteSync 成功后应用 records（含 deleted 删会话） */
	private void handleSyncSuccess(final String responseJson, final String uid, final boolean isFirstPage)
	{
		// Parsing and filtering run on a worker thread. Applying to the providers and notifying
		// listeners are posted to the main thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final long begin = System.currentTimeMillis();
				List<CloudMessageHome.RecordsBean> recordsToApply = Collections.emptyList();
				boolean processed = false;
				CloudMessageHome home = null;
				try
				{
					home = new Gson().fromJson(responseJson, CloudMessageHome.class);
					if(home != null)
					{
						hasMore = home.isHasMore();
						if(home.getServerTime() > 0)
							pendingServerTime = home.getServerTime();
						// The cursor only moves when both parts are positive. A 0 from the server
						// means it sent no next cursor.
						if(home.getNextCursorUpdateTime2() > 0 && home.getNextCursorRecordId() > 0)
						{
							cursorUpdateTime2 = home.getNextCursorUpdateTime2();
							cursorRecordId = home.getNextCursorRecordId();
						}
						else
						{
							cursorUpdateTime2 = null;
							cursorRecordId = null;
						}
						// Deletions are only meaningful against an earlier sync point. A full
						// snapshot filters deleted records out instead.
						boolean includeDeleted = syncSinceAtStart > 0;
						recordsToApply = prepareCloudHomeRecords(home.getRecords(), includeDeleted);
						// The chain only continues when the server says there is more and a
						// complete cursor is present. Otherwise this page ends the run.
						processed = hasMore && cursorUpdateTime2 != null && cursorRecordId != null;
					}
					else
						pendingServerTime = 0L;
				}
				catch(Exception e)
				{
					Log.w(TAG, "云会话增量同步解析失败。", e);
					pendingServerTime = 0L;
				}
				int recordCount = (home == null || home.getRecords() == null) ? 0 : home.getRecords().size();
				final int recordTotal = recordCount;
				final boolean hasNextPage = processed;
				final boolean includeDeleted = syncSinceAtStart > 0;
				final List<CloudMessageHome.RecordsBean> toApply = recordsToApply;
				final String requestUid = uid;
				new Handler(Looper.getMainLooper()).post(() -> {
					try
					{
						IMClientManager imManager = MyApplication.getInstance2().getIMClientManager();
						AlarmsProvider alarmsProvider = imManager == null ? null : imManager.getAlarmsProvider();
						boolean changed;
						// Per-item SQLite saves are suppressed while the batch is applied. If
						// anything changed, one async save follows. The finally block ends the
						// suppression even when applying throws.
						if(alarmsProvider != null)
							alarmsProvider.beginSkippingSqliteSaveOnCurrentThread();
						try
						{
							changed = processCloudHomeRecords(toApply, includeDeleted);
							if(changed && alarmsProvider != null)
							{
								alarmsProvider.sortConversationAlarms();
								alarmsProvider.notifyAlarmsDataChanged();
								alarmsProvider.saveConversationAlarmsToSqliteAsync(context);
							}
						}
						finally
						{
							if(alarmsProvider != null)
								alarmsProvider.endSkippingSqliteSaveOnCurrentThread();
						}
						Log.i(TAG, "云会话"
								+ "增量同步页完成，firstPage=" + isFirstPage
								+ "，since=" + syncSinceAtStart
								+ "，records=" + recordTotal
								+ "，applied=" + toApply.size()
								+ "，changed=" + changed
								+ "，hasMore=" + hasMore
								+ "，serverTime=" + pendingServerTime
								+ "，耗时=" + (System.currentTimeMillis() - begin) + "ms");
						// The next page is requested only after this page is applied on the main
						// thread, so pages are applied in server order and SYNC_IN_PROGRESS stays
						// held across the chain.
						if(hasNextPage)
						{
							requestHomePageLiteSync(requestUid, syncSinceAtStart, cursorUpdateTime2, cursorRecordId, false);
						}
						else
						{
							// 本轮同步链路结束（首屏或全部增量分页完成）
							saveSessionLastSyncTime(requestUid, pendingServerTime);
							SYNC_IN_PROGRESS.set(false);
							LOAD_MORE_IN_PROGRESS.set(false);
						}
					}
					catch(Exception e)
					{
						// Nothing is saved on failure. Both flags are released so a later trigger
						// can retry.
						Log.w(TAG, "云会话增量同步应用失败，不推进游标。", e);
						SYNC_IN_PROGRESS.set(false);
						LOAD_MORE_IN_PROGRESS.set(false);
					}
				});
			}
		}, isFirstPage ? "cloud-home-sync-first" : "cloud-home-sync-more").start();
	}

	/** getHomePageLite 成功后应用 records 到本地会话列表 */
	private void handleLiteSuccess(final String responseJson, final boolean isFirstPage)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final long begin = System.currentTimeMillis();
				List<CloudMessageHome.RecordsBean> recordsToApply = Collections.emptyList();
				CloudMessageHome home = null;
				try
				{
					home = new Gson().fromJson(responseJson, CloudMessageHome.class);
					if(home != null)
					{
						hasMore = home.isHasMore();
						// Lite paging uses msgTime2 with recordId. Lite never pages on its own;
						// further pages come through executeLoadMore.
						if(home.getNextCursorMsgTime2() > 0 && home.getNextCursorRecordId() > 0)
						{
							cursorMsgTime2 = home.getNextCursorMsgTime2();
							cursorRecordId = home.getNextCursorRecordId();
						}
						else
						{
							cursorMsgTime2 = null;
							cursorRecordId = null;
						}
						recordsToApply = prepareCloudHomeRecords(home.getRecords(), false);
					}
				}
				catch(Exception e)
				{
					Log.w(TAG, "云会话同步解析失败。", e);
				}

				int recordCount = (home == null || home.getRecords() == null) ? 0 : home.getRecords().size();
				final int recordTotal = recordCount;
				final List<CloudMessageHome.RecordsBean> toApply = recordsToApply;
				new Handler(Looper.getMainLooper()).post(() -> {
					try
					{
						IMClientManager imManager = MyApplication.getInstance2().getIMClientManager();
						AlarmsProvider alarmsProvider = imManager == null ? null : imManager.getAlarmsProvider();
						boolean changed;
						if(alarmsProvider != null)
							alarmsProvider.beginSkippingSqliteSaveOnCurrentThread();
						try
						{
							changed = processCloudHomeRecords(toApply, false);
							if(changed && alarmsProvider != null)
							{
								alarmsProvider.sortConversationAlarms();
								alarmsProvider.notifyAlarmsDataChanged();
								alarmsProvider.saveConversationAlarmsToSqliteAsync(context);
							}
						}
						finally
						{
							if(alarmsProvider != null)
								alarmsProvider.endSkippingSqliteSaveOnCurrentThread();
						}
						Log.i(TAG, "云会话同步完成(lite降级)，firstPage=" + isFirstPage
								+ "，records=" + recordTotal
								+ "，appliedRecords=" + toApply.size()
								+ "，changed=" + changed
								+ "，hasMore=" + hasMore
								+ "，耗时=" + (System.currentTimeMillis() - begin) + "ms");
					}
					finally
					{
						// The first page of the lite path holds SYNC_IN_PROGRESS, while later
						// pages hold LOAD_MORE_IN_PROGRESS. The finally block releases whichever
						// one was taken, even on error.
						if(isFirstPage)
							SYNC_IN_PROGRESS.set(false);
						else
							LOAD_MORE_IN_PROGRESS.set(false);
					}
				});
			}
		}, isFirstPage ? "cloud-home-lite-first" : "cloud-home-lite-more").start();
	}

	/**
	 * Records that are null, have an empty id, or have an id containing "_" are dropped. Deleted
	 * records are also dropped unless includeDeleted is set. The rest are sorted pinned first,
	 * then by msgTime2 descending, then by recordId descending. After that they are deduplicated
	 * by chatType and id, keeping the first. Example: two records for chatType 2 and id "g1", with
	 * msgTime2 100 and 200 and neither pinned, keep only the one with 200.
	 */
	private List<CloudMessageHome.RecordsBean> prepareCloudHomeRecords(List<CloudMessageHome.RecordsBean> records, boolean includeDeleted)
	{
		if(records == null || records.size() == 0)
			return Collections.emptyList();

		List<CloudMessageHome.RecordsBean> sourceRecords = new ArrayList<>();
		for(CloudMessageHome.RecordsBean record : records)
		{
			String peerUid = record == null ? null : record.getId();
			if(record == null || CommonUtils.isStringEmpty(peerUid, true) || peerUid.contains("_"))
				continue;
			if(!includeDeleted && record.getDeleted() != 0)
				continue;
			sourceRecords.add(record);
		}
		Collections.sort(sourceRecords, (left, right) -> {
			int topping = Integer.compare(right.getTopping(), left.getTopping());
			if(topping != 0)
				return topping;
			int msgTime = Long.compare(right.getMsgTime2(), left.getMsgTime2());
			if(msgTime != 0)
				return msgTime;
			return Long.compare(right.getRecordId(), left.getRecordId());
		});

		Set<String> uniqueKeys = new HashSet<>();
		List<CloudMessageHome.RecordsBean> normalized = new ArrayList<>();
		for(CloudMessageHome.RecordsBean record : sourceRecords)
		{
			String peerUid = record.getId();
			String uniqueKey = record.getChatType() + "_" + peerUid;
			if(uniqueKeys.add(uniqueKey))
				normalized.add(record);
		}
		return normalized;
	}

	/**
	 * This returns true if any record was applied or removed, and the caller then re-sorts and
	 * saves. Server chatType 2 maps to local type 9. Other records map to 4 if the peer is in the
	 * roster, else to 8.
	 */
	private boolean processCloudHomeRecords(List<CloudMessageHome.RecordsBean> records, boolean includeDeleted)
	{
		if(records == null || records.size() == 0)
			return false;

		IMClientManager imManager = MyApplication.getInstance2().getIMClientManager();
		if(imManager == null || imManager.getLocalUserInfo() == null)
			return false;

		boolean changed = false;

		for(CloudMessageHome.RecordsBean cloudItem : records)
		{
			String peerUid = cloudItem == null ? null : cloudItem.getId();
			if(cloudItem == null || CommonUtils.isStringEmpty(peerUid, true))
				continue;

			// This branch is reachable only in incremental mode, because prepareCloudHomeRecords
			// keeps deleted records only then.
			if(includeDeleted && cloudItem.getDeleted() != 0)
			{
				if(removeLocalConversation(imManager, cloudItem))
					changed = true;
				continue;
			}

			if(cloudItem.getChatType() == 2)
			{
				// 9：群聊会话
				int totalNum = resolveCloudHomeUnread(imManager, 9, peerUid, cloudItem, cloudItem.getUnreadEntries());
				imManager.getAlarmsProvider().addAGroupChatMsgAlarm(
						cloudItem.getMsgType(), peerUid, cloudItem.getNickName(),
						cloudItem.getLastNickName(), cloudItem.getMessage(), cloudItem.getMsgTime2(), 0,
						cloudItem.getWhiser(), cloudItem.getTopping() != 0, cloudItem.getGroupAvatarUrl(),
						false);
				imManager.getAlarmsProvider().syncAlarmMetaFromServer(context, 9, peerUid,
						totalNum, cloudItem.getTopping() != 0,
						cloudItem.getGroupAvatarUrl(), false);
				changed = true;
				continue;
			}

			FriendsListProvider friendsCache = imManager.getFriendsListProvider();
			boolean inRoster = friendsCache != null && friendsCache.isUserInRoster2(peerUid);
			// 4：好友会话，8：临时聊天会话
			int chatType = inRoster ? 4 : 8;
			AlarmDto alarmDto = imManager.getAlarmsProvider().getAlarmDto(chatType, peerUid);
			RosterElementEntityNew friend = inRoster ? friendsCache.getFriendInfoByUid2(peerUid) : null;
			String friendUid = friend == null ? peerUid : friend.getUser_uid();
			String displayName = friend == null ? cloudItem.getNickName() : friend.getNickNameWithRemark();
			// The current local unread count is passed in so ChatDataHelper can reconcile it with
			// the server entries.
			int oldUnreadCount = alarmDto == null ? 0 : CommonUtils.getIntValue(alarmDto.getFlagNum(), 0);
			int newUnreadCount = resolveCloudHomeUnread(imManager, chatType, peerUid, cloudItem,
					ChatDataHelper.resolveFriendUnreadForServerSync(peerUid, cloudItem.getUnreadEntries(), oldUnreadCount));
			String contentPreview = MessageExt.parseMessageContentPreview(context, cloudItem.getMessage(),
					cloudItem.getMsgType(), cloudItem.getWhiser());

			String avatarUrl = cloudItem.getAvatarUrl();
			// Avatar precedence for friends is the OSS URL, then the avatar file name, then the
			// cloud record's URL.
			if(friend != null)
			{
				if(friend.getAvatarOssUrl() != null && !friend.getAvatarOssUrl().isEmpty())
					avatarUrl = friend.getAvatarOssUrl();
				else if(friend.getUserAvatarFileName() != null && !friend.getUserAvatarFileName().isEmpty())
					avatarUrl = friend.getUserAvatarFileName();
			}
			
			if(inRoster)
				imManager.getAlarmsProvider().addChatMessageAlarm(context, friendUid, displayName, cloudItem.getMsgTime2(),
						contentPreview, 0, cloudItem.getTopping() != 0, avatarUrl, false);
			else
				imManager.getAlarmsProvider().addATempChatMsgAlarm(context, cloudItem.getMsgType(), peerUid, displayName,
						cloudItem.getMessage(), cloudItem.getMsgTime2(), 0,
						cloudItem.getTopping() != 0, cloudItem.getAvatarUrl(), false);
			imManager.getAlarmsProvider().syncAlarmMetaFromServer(context, chatType, peerUid, newUnreadCount,
					cloudItem.getTopping() != 0, avatarUrl, false);
			changed = true;
		}

		return changed;
	}

	/**
	 * A group is looked up only as type 9. A single chat may be stored as a friend (4) or a temp
	 * chat (8), so both types are checked and any match is removed.
	 */
	private boolean removeLocalConversation(IMClientManager imManager, CloudMessageHome.RecordsBean cloudItem)
	{
		if(imManager == null || cloudItem == null)
			return false;

		AlarmsProvider provider = imManager.getAlarmsProvider();
		String peerUid = cloudItem.getId();
		if(provider == null || CommonUtils.isStringEmpty(peerUid, true))
			return false;

		// 群聊只查 9；单聊可能是好友(4)或临时聊天(8)
		int[] candidateTypes = cloudItem.getChatType() == 2
				? new int[]{9}
				: new int[]{4, 8};
		boolean changed = false;
		for(int chatType : candidateTypes)
		{
			int index = provider.getAlarmIndex(chatType, peerUid);
			if(provider.checkIndexValid(index))
			{
				provider.removeAlarm(context, index, false, true, true);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Negative counts clamp to 0. Unread is also forced to 0 when the last message came from the
	 * local user or the conversation is open on screen. Examples: -3 becomes 0; 5 with lastUid
	 * equal to myUid becomes 0; 5 otherwise stays 5.
	 */
	private int resolveCloudHomeUnread(IMClientManager imManager, int chatType, String peerUid,
			CloudMessageHome.RecordsBean cloudItem, int unreadCount)
	{
		int safeUnread = Math.max(0, unreadCount);
		if(safeUnread <= 0 || imManager == null || imManager.getLocalUserInfo() == null || cloudItem == null)
			return safeUnread;

		String myUid = imManager.getLocalUserInfo().getUser_uid();
		if(!CommonUtils.isStringEmpty(cloudItem.getLastUid(), true)
				&& cloudItem.getLastUid().equals(myUid))
			return 0;
		if(isConversationOnScreen(imManager, chatType, peerUid))
			return 0;

		return safeUnread;
	}

	private boolean isConversationOnScreen(IMClientManager imManager, int chatType, String peerUid)
	{
		if(imManager == null || CommonUtils.isStringEmpty(peerUid, true))
			return false;
		// Type 9 compares against the front group, and type 8 against the front temp chat. Any
		// other type is compared with the front friend chat.
		if(chatType == 9)
			return peerUid.equals(imManager.getCurrentFrontGroupChattingGroupID());
		if(chatType == 8)
			return peerUid.equals(imManager.getCurrentFrontTempChattingUserUID());
		return peerUid.equals(imManager.getCurrentFrontChattingUserUID());
	}

	/**
	 * Each offline message is matched by its fingerprint (msg_content2). If a stored copy exists
	 * it is updated, otherwise the message is inserted. Server chat_type 2 means a group message.
	 */
	protected void onPostExecute(String result)
	{
		if(result != null)
		{			
			if(result != null)
			{
				IMClientManager im = MyApplication.getInstance2().getIMClientManager();
				ArrayList<OfflineMsgDTONew> offlineMsgs = HttpRestHelper.parseGetOfflineChatMessagesFromServer(result);
				if(offlineMsgs != null && offlineMsgs.size() > 0)
				{
					Log.d(TAG, "离线消息读取成功，共有消息条数："+offlineMsgs.size());
					
					for (OfflineMsgDTONew omdton: offlineMsgs)
					{
						Log.i(TAG, "正在处理离线消息数据DTO->" + omdton);
						// 群聊离线消息
						if (CommonUtils.getIntValue(omdton.getChat_type(), -1) == 2){
							int first = MyApplication.getInstance(context).getIMClientManager()
									.getGroupsProvider().selectFP(context,im.getLocalUserInfo().getUser_uid(),
											omdton.getGroup_id(), omdton.getMsg_content2());
							// A non-zero selectFP result means the fingerprint is already stored
							// locally.
							if(first != 0){
								MyApplication.getInstance2().getIMClientManager().getGroupsProvider()
										.updateData(im.getLocalUserInfo().getUser_uid(), omdton.getMsg_content2(),
												CommonUtils.getLongValue(omdton.getHistory_time2()), omdton.getMsg_content());
							}else{
								// 解析收到的消息内容
								MsgBody4Group msgBody4Group = MsgBody4Group.constructGroupChatMsgBody(
										omdton.getMsg_type(), omdton.getUser_uid(), omdton.getNickName(),
										omdton.getGroup_id(), omdton.getMsg_content(), omdton.getParent_fp());
								// A missing or non-positive history time is replaced with the
								// current timestamp.
								Message message = MessageExt.prepareChatMessageData_incoming(msgBody4Group.getF(), msgBody4Group.getNickName(),
										msgBody4Group.getM(), context, CommonUtils.getLongValue(omdton.getHistory_time2()) <= 0 ? ToolKits.getTimeStamp() : CommonUtils.getLongValue(omdton.getHistory_time2()),
										msgBody4Group.getTy());
								if(message != null){
									message.setWhisper(omdton.getWhiser());
									message.setFingerPrintOfProtocal(omdton.getMsg_content2());
									message.setFingerPrintOfParent(msgBody4Group.getParentFp());
									MyApplication.getInstance(context).getIMClientManager().getGroupsMessagesProvider().putMessage(context, omdton.getGroup_id(), message);
								}
							}
						}else {
							// 单聊/临时聊天离线消息：已存在则更新，否则新增
							int first = MyApplication.getInstance(context).getIMClientManager()
									.getMessagesProvider().selectFP(context, im.getLocalUserInfo().getUser_uid(),
											omdton.getUser_uid(), omdton.getMsg_content2());
							if (first != 0) {
								MyApplication.getInstance(context).getIMClientManager()
										.getMessagesProvider().updateData(context, im.getLocalUserInfo().getUser_uid(), omdton.getMsg_content2(),
												CommonUtils.getLongValue(omdton.getHistory_time2()), omdton.getReadState(), omdton.getMsg_content());
							}else{
								FriendsListProvider flp = im.getFriendsListProvider();
								if(flp != null && flp.isUserInRoster2(omdton.getUser_uid()))
								{
									RosterElementEntityNew fine = flp.getFriendInfoByUid2(omdton.getUser_uid());
									if(fine != null){
										// 解析收到的消息内容
										Message message = MessageExt.prepareChatMessageData_incoming(fine.getUser_uid(), fine.getNickNameWithRemark(),
												omdton.getMsg_content(), context, CommonUtils.getLongValue(omdton.getHistory_time2()),
												omdton.getMsg_type());
										message.setFingerPrintOfProtocal(omdton.getMsg_content2());
										message.setWhisper(omdton.getWhiser());
										message.setReadState(omdton.getReadState());
										im.getMessagesProvider().putMessage(context, fine.getUser_uid(), message);
									}
								}else {
									// When the sender is the local user, the message is filed
									// under friend_user_uid rather than under the sender.
									if(omdton.getUser_uid().equals(im.getLocalUserInfo().getUser_uid())){
										RosterElementEntityNew fine = im.getLocalUserInfo();
										if(fine != null){
											// 解析收到的消息内容
											Message message = MessageExt.prepareChatMessageData_incoming(fine.getUser_uid(), fine.getNickNameWithRemark(),
													omdton.getMsg_content(), context, CommonUtils.getLongValue(omdton.getHistory_time2()),
													omdton.getMsg_type());
											message.setFingerPrintOfProtocal(omdton.getMsg_content2());
											message.setWhisper(omdton.getWhiser());
											im.getMessagesProvider().putMessage(context, omdton.getFriend_user_uid(), message);
										}
									}else {
										// 解析收到的临时聊天消息体
										MsgBody4Guest msgBody4Tmp = TMessageHelper.constructTempChatMsgDTO(
												omdton.getMsg_type(), omdton.getUser_uid(),
												omdton.getNickName(), omdton.getFriend_user_uid(),
												omdton.getMsg_content());
										Message message4 = MessageExt.prepareChatMessageData_incoming(msgBody4Tmp.getF(),
												msgBody4Tmp.getNickName(), msgBody4Tmp.getM(), context,
												CommonUtils.getLongValue(omdton.getHistory_time2()) <= 0 ? ToolKits.getTimeStamp() : CommonUtils.getLongValue(omdton.getHistory_time2()),
												msgBody4Tmp.getTy());
										if(message4 != null){
											message4.setFingerPrintOfProtocal(omdton.getMsg_content2());
											MyApplication.getInstance(context).getIMClientManager()
													.getMessagesProvider().putMessage(context, msgBody4Tmp.getF(), message4);
										}
									}
								}
							}
						}
					}
				}
			}
			else
			{
				Log.e(TAG, "离线消息从服务端获取失败.");
			}
		}
	}
}
