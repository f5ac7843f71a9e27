package com.zk.rbchat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromClient;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.RefreshGroupsAsync;
import com.zk.rbchat.sqlite.GroupChatHistoryTable;
import com.zk.rbchat.sqlite.GroupsListTable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the local user's groups: an observable ordered list for the UI plus a gid map
 * for lookups.
 */
public class GroupsProvider {

	/**
	 * 5 * 60 * 1000 = 300000 ms between non-forced refreshes.
	 */
	private static final long GROUPS_REFRESH_MIN_INTERVAL_MS = 5 * 60 * 1000L;
	/**
	 * Volatile so the flag cleared in onRefreshComplete and the last start time are seen by
	 * whichever thread calls refreshGroupsListAsync next. The initial 0 makes the first call pass
	 * the cooldown check.
	 */
	private volatile long lastGroupsRefreshAtMs = 0L;
	private volatile boolean groupsRefreshing = false;

	/**
	 * 群列表数据
	 */
	private ArrayListObservable<GroupEntityNew> groupsListData = new ArrayListObservable<GroupEntityNew>();

	/**
	 * Lookup by gid alongside the ordered list. It is read only by getGroupInfoByUid.
	 */
	protected ConcurrentHashMap<String, GroupEntityNew> rosterDataHash  = new ConcurrentHashMap<String, GroupEntityNew>();

	private static final String TAG = "GroupsProvider";

	/**
	 * 更新群信息，主要是更新群名称、创建者、群头像信息等.
	 * <p>
	 * 该方法通常应该在调用 {@link #putGroup(GroupEntityNew)}之前被调用.
	 *
	 * @param obj 最新的群信息
	 * @see #putGroup(GroupEntityNew)
	 * @see #putGroup(int, GroupEntityNew)
	 * @see #putGroups(ArrayList)
	 */
	public void updateGroup(GroupEntityNew obj) {
		if (obj != null) {
			// Does nothing when the gid is not in the list. Otherwise the cached object is changed
			// in place via update.
			GroupEntityNew origGroup = getGroupInfoByGid(obj.getG_id());
			if (origGroup != null)
				origGroup.update(obj);
		}
	}

	/**
	 * 将一个新的群信息添加到缓存的最前面.
	 * <p>
	 * 该方法通常应该在调用 {@link #updateGroup(GroupEntityNew)} 方法后被调用.
	 *
	 * @param newGroup 需要加入内存缓存中的新的群对象
	 * @see #updateGroup(GroupEntityNew)
	 * @see #putGroup(int, GroupEntityNew)
	 * @see #putGroups(ArrayList)
	 */
	public void putGroup(GroupEntityNew newGroup) {
		putGroup(0, newGroup);
	}

	/**
	 * 将一个新的群信息添加到缓存中，并指定要该群信息在缓存中的位置.
     * <p>
     * 注意：<b>如果要加入的群已存在（即gid相同），则加入到已存在的群所在的位置</b>
	 * <p>
	 * 该方法通常应该在调用 {@link #updateGroup(GroupEntityNew)} 方法后被调用.
	 *
	 * @param index 指定的新群信息在缓存中的位置
	 * @param newGroup 需要加入内存缓存中的新的群对象
	 * @see #updateGroup(GroupEntityNew)
	 * @see #putGroup(GroupEntityNew)
	 * @see #putGroups(ArrayList)
	 */
	public void putGroup(int index, GroupEntityNew newGroup) {
		// An existing gid keeps its slot: the new object replaces the cached one there, and the
		// index argument is ignored.
		if (isInGroupList(newGroup.getG_id())) {
			int oldIndex = getIndex(newGroup.getG_id());
			groupsListData.remove(oldIndex, false);
			groupsListData.add(oldIndex, newGroup);
		} else {
			groupsListData.add(index, newGroup);
		}
		rosterDataHash.put(newGroup.getG_id(), newGroup);
	}

	/**
	 * 将新的群列表批量添加到缓存中（全部新缓存）.
	 *
	 * @param newGroupsList 新的群信息列表
	 * @see #putGroup(GroupEntityNew)
	 * @see #putGroup(int, GroupEntityNew)
	 * @see #updateGroup(GroupEntityNew)
	 */
	public void putGroups(ArrayList<GroupEntityNew> newGroupsList) {
		// Observers get a single add notification carrying the last group, rather than one per
		// item.
		groupsListData.putDataList(newGroupsList, false);

		// 以列表中最后一个群通知观察者数据已添加
		if (groupsListData.getDataList().size() > 0) {
			GroupEntity ge = groupsListData.get(groupsListData.getDataList().size() - 1);
			ArrayListObservable.UpdateDataToObserver newMO = new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.add, ge);
			groupsListData.notifyObservers(newMO);
		}

		rosterDataHash.clear();
		// newGroupsList must be non-null. Null items are skipped here because ConcurrentHashMap
		// rejects null values, but putDataList has already put them in the list.
		for (GroupEntityNew obj : newGroupsList) {
		    if(obj != null)
			    rosterDataHash.put(obj.getG_id(), obj);
		}
	}

	/**
	 * 从缓存中删除指定位置的一个群信息，并通知观察者.
	 *
	 * @param index 要删除的群信息对象在缓存中的位置（<b>数组开始位置（即第1条）的index是0</b>）
	 * @return 删除成功返回true，否则返回false
	 */
	public boolean remove(int index) {
		return remove(index, true);
	}

	/**
	 * 从缓存中删除指定位置的群信息.
	 *
	 * @param index 要删除的群信息对象在缓存中的位置（<b>数组开始位置（即第1条）的index是0</b>）
	 * @param notifyObserver 是否通知观察者刷新.
	 * @return 删除成功返回true，否则返回false
	 */
	public boolean remove(int index, boolean notifyObserver) {
		if (checkIndexValid(index)) {
			Object removed = groupsListData.remove(index, notifyObserver);
			return removed != null;
		}
		return false;
	}

	/**
	 * 从缓存中删除指定群（gid）的一个群信息.
	 *
	 * @param gid 要被删除的群gid
	 * @return 删除成功返回true，否则返回false
	 */
	public boolean remove(String gid) {
		rosterDataHash.remove(gid);// removeRosterData_fromCache
		return remove(gid, true);
	}

	/**
	 * 从缓存中删除指定群id（gid）的群信息.
	 *
	 * @param gid 要被删除的群gid
	 * @param notifyObserver 是否通知观察者刷新.
	 * @return 删除成功返回true，否则返回false
	 */
	public boolean remove(String gid, boolean notifyObserver) {
		rosterDataHash.remove(gid);// removeRosterData_fromCache
		// An unknown gid gives index -1, which checkIndexValid rejects, so this returns false
		// after the map entry has already been removed.
		return remove(getIndex(gid), notifyObserver);
	}


	/**
	 * Reads the map, not the list, so the result can differ from getGroupInfoByGid.
	 */
	public GroupEntityNew getGroupInfoByUid(String gid) {
		return rosterDataHash.get(gid);
	}

	/**
	 * 根据指定gid在缓存列表中判断该群是否已存在.
	 *
	 * @param gid 要判断的gid
	 * @return 如果该群已存在则返回true，否则返回false
	 */
	public boolean isInGroupList(String gid) {
		if (groupsListData != null) {
			for (GroupEntity ge : groupsListData.getDataList()) {
				if (ge.getG_id().equals(gid)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 从缓存中查找指定gid的群信息.
	 *
	 * @param gid 群的gid号
	 * @return 不为null表示找到了，否则返回null表示群没找到
	 */
	public GroupEntityNew getGroupInfoByGid(String gid) {
		if (groupsListData != null) {
			for (GroupEntityNew ge : groupsListData.getDataList()) {
				if (ge.getG_id().equals(gid)) {
					return ge;
				}
			}
		}

		return null;
	}

	/**
	 * 从缓存中根据指定群gid找到其对应的群信息对象，然后返回该对象在缓存中的位置index.<br>
	 *
	 * @param gid 群的gid
	 * @return 该群信息在缓存中的位置，如果该群信息不存在则将返回-1
	 */
	public int getIndex(String gid) {
		if (groupsListData != null) {
			for (int i = 0; i < groupsListData.getDataList().size(); i++) {
				if (groupsListData.get(i).getG_id().equals(gid)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 从缓存中根据指定群信息的gid找到其对应的群信息对象、然后返回该对象在缓存中的位置index.<br>
	 * <p>
	 * 该方法相当于 {@link #getIndex(String)}的重载版.
	 *
	 * @see #getIndex(String)
	 */
	public int getIndex(GroupEntity ge) {
		return getIndex(ge.getG_id());
	}

	/**
	 * 校验指定的群在缓存中的位置是否有效.
	 *
	 * @param index
	 * @return true表示该下标的群在缓存区范围内，否则表示该index参数值越界
	 */
	public boolean checkIndexValid(int index) {
		// Valid range is 0 to size()-1, so on an empty list every index is rejected.
		return (index >= 0 && index <= size() - 1);
	}

	/**
	 * 返回缓存列表中群的数量.
	 *
	 * @return 缓存中群的数量
	 */
	public int size() {
		return groupsListData.getDataList().size();
	}

	public boolean refreshGroupsListSync(Context ctx) {
		DataFromClient dfc = getGroupsListFromServer(ctx);

		// Only onSuccess is handled. The method returns true whatever the outcome, and the cache
		// changes only when the callback runs.
		HttpUtil.queryGroupList(new Gson().toJson(dfc), "list", new HttpCallback(){
			@Override
			public void onSuccess(int statusCode, String message, String response) {
				putGroups(HttpRestHelper.parseGetGroupsListFromServer(response));
			}
		});

		return true;
	}

	/**
	 * 异步刷新群列表（默认启用 5 分钟冷却）。
	 *
	 * @see #refreshGroupsListAsync(Context, boolean)
	 */
	public void refreshGroupsListAsync(Context ctx) {
		refreshGroupsListAsync(ctx, false);
	}

	/**
	 * 异步刷新群列表；已有刷新进行中时跳过.
	 *
	 * @param ctx          上下文
	 * @param forceRefresh true：跳过冷却时间；false：若距上次刷新未满 {@link #GROUPS_REFRESH_MIN_INTERVAL_MS}，
	 *                     且缓存中已有数据，则跳过网络请求
	 */
	public void refreshGroupsListAsync(Context ctx, boolean forceRefresh) {
		long nowMs = System.currentTimeMillis();
		boolean hasCache = groupsListData != null && groupsListData.getDataList() != null
				&& groupsListData.getDataList().size() > 0;
		// The cooldown only applies when the cache already holds groups, so an empty cache always
		// triggers a request. Example: last refresh at t, a call at t+200000 ms is skipped, and a
		// call at t+300000 ms goes ahead.
		if (!forceRefresh && hasCache
				&& (nowMs - lastGroupsRefreshAtMs) < GROUPS_REFRESH_MIN_INTERVAL_MS) {
			Log.d(TAG, "跳过群列表全量刷新：缓存仍在冷却期内");
			return;
		}
		// This check runs even for forced refreshes, so forceRefresh never starts a second request
		// while one is running.
		if (groupsRefreshing) {
			Log.d(TAG, "跳过群列表全量刷新：已有刷新进行中");
			return;
		}
		groupsRefreshing = true;
		// The timestamp is taken when the request starts, not when it finishes, so a request that
		// returns nothing still starts a new cooldown.
		lastGroupsRefreshAtMs = nowMs;

		new RefreshGroupsAsync(ctx) {
			@Override
			protected void postData(ArrayList<GroupEntityNew> retValue) {
				putGroups(retValue);
			}

			@Override
			protected void onRefreshComplete() {
				groupsRefreshing = false;
			}
		}.execute();
	}

	/**
	 * 从本地缓存加载群列表.
	 * 
	 * @param ctx 上下文
	 * @return 从缓存加载的群列表
	 */
	public ArrayList<GroupEntityNew> loadFromLocalCache(Context ctx) {
		GroupsListTable table = null;
		try {
			table = GroupsListTable.getInstance(ctx);
			table.open();
			ArrayList<GroupEntityNew> cachedList = table.findAll(MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo().getUser_uid());
			
			// A null or empty table result leaves the in-memory list untouched.
			if (cachedList != null && cachedList.size() > 0) {
				Log.d(TAG, "从本地缓存加载群组列表成功，共 " + cachedList.size() + " 个。");
				groupsListData.putDataList(cachedList, false);
				rosterDataHash.clear();
				for (GroupEntityNew obj : cachedList) {
					if (obj != null)
						rosterDataHash.put(obj.getG_id(), obj);
				}
			}
			// Returns what findAll gave, which may be null. Any exception yields a new empty list
			// instead.
			return cachedList;
		} catch (Exception e) {
			Log.w(TAG, "从本地缓存加载群组列表失败: " + e.getMessage(), e);
			return new ArrayList<GroupEntityNew>();
		} finally {
			if (table != null) {
				try {
					table.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 将群列表保存到本地缓存
	 * 
	 * @param ctx 上下文
	 * @param groups 要缓存的群列表
	 */
	public void saveToLocalCache(Context ctx, ArrayList<GroupEntityNew> groups) {
		// Nothing is written for a null or empty list, so previously stored rows stay as they
		// were.
		if (groups == null || groups.size() == 0) return;
		GroupsListTable table = null;
		try {
			table = GroupsListTable.getInstance(ctx);
			table.open();
			table.saveAll(MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo().getUser_uid(), groups);
			Log.d(TAG, "群组列表已保存到本地缓存，共 " + groups.size() + " 个。");
		} catch (Exception e) {
			Log.w(TAG, "保存群组列表到本地缓存失败: " + e.getMessage(), e);
		} finally {
			if (table != null) {
				try {
					table.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 获取群列表数据.
	 *
	 * @param ctx 上下文
	 * @param isForceRefresh true表示强制从服务端获取一次群列表数据，否则表示只需返回当前内存缓存中的群列表数据供调用者使用
	 * @return 当前所有群列表的集合
	 */
	public ArrayListObservable<GroupEntityNew> getGroupsListData(Context ctx, boolean isForceRefresh) {
		// The same observable instance is returned at once, so a forced refresh shows up later
		// through its observers.
		if(isForceRefresh)
			refreshGroupsListSync(ctx);
		return groupsListData;
	}

	public static GroupEntity getDefaultWordChatEntity(String g_id){
		GroupEntity dwce = new GroupEntity();
		dwce.setG_id(g_id);
		dwce.setG_name("联盟大厅");
		return dwce;
	}

	/**
	 * 构建获取当前登陆用户(local用户)群列表的请求数据.
	 *
	 * @param ctx 上下文
	 * @return 请求数据
	 */
	public static DataFromClient getGroupsListFromServer(Context ctx){
		return HttpRestHelper.submitGetGroupsListFromServer(MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo().getUser_uid());
	}

	public static boolean isThisGroupOwner(String gid) {
		if (gid == null) {
			return false;
		}
		try {
			MyApplication app = MyApplication.getInstance2();
			if (app == null) {
				return false;
			}
			IMClientManager imm = app.getIMClientManager();
			if (imm == null || imm.getGroupsProvider() == null) {
				return false;
			}
			// Only groups present in the in-memory list count. Any exception on the way is logged
			// and treated as not the owner.
			GroupEntity ge = imm.getGroupsProvider().getGroupInfoByGid(gid);
			if (ge != null) {
				return isGroupOwner(ge.getG_owner_user_uid());
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return false;
	}

	public static boolean isGroupOwner(String owner_user_uid) {
		if (owner_user_uid == null) {
			return false;
		}
		try {
			MyApplication app = MyApplication.getInstance2();
			if (app == null) {
				return false;
			}
			IMClientManager imm = app.getIMClientManager();
			if (imm == null) {
				return false;
			}
			RosterElementEntityNew user = imm.getLocalUserInfo();
			if (user != null && user.getUser_uid() != null) {
				return user.getUser_uid().equals(owner_user_uid);
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return false;
	}

	public static String getMyNickNameInGroupEx(Context ctx, String gid) {
		String mygroupnickname = null;
		try {
			GroupEntity ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
			if (ge != null) {
				mygroupnickname = getMyNickNameInGroup(ctx, ge.getNickname_ingroup());
			} else {
				mygroupnickname = getMyNickNameInGroup(ctx, null);
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		// Null if an exception was thrown, and an empty string when no local user is available.
		return mygroupnickname;
	}

	public static String getMyNickNameInGroup(Context ctx, String nickname_ingroup) {
		// The group nickname wins unless CommonUtils.isStringEmpty reports it empty, in which case
		// the local user's own nickname is used.
		if(!CommonUtils.isStringEmpty(nickname_ingroup, true))
			return nickname_ingroup;
		else {
			// 本地用户的昵称未在群里单独设置则返回其昵称

			RosterElementEntity user = MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo();
			if (user != null) {
				return user.getNickname();
			}
			return "";
		}
	}

	public static String getNickNameInGroup(String nickName, String nicknameInGroup) {
		if(!CommonUtils.isStringEmpty(nicknameInGroup, true))
			return nicknameInGroup;
		else {
			return nickName;
		}
	}

	/**
	 * 根据指定的gid，刷新内存缓存中该群的头像时间戳为当前时间.
	 * 
	 * @param groupid 要被刷新内存缓存中头像时间戳的群gid
	 * @see #refreshGroupImageUpdateTimestamp(GroupEntity)
	 */
	public void refreshGroupImageUpdateTimestamp(String groupid) {
		if(groupid != null)
			refreshGroupImageUpdateTimestamp(getGroupInfoByGid(groupid));
	}

	/**
	 * 刷新指定群对象的头像时间戳为当前时间.
	 * 
	 * @param groupEntity 群实体对象实例，为null时不做任何处理
	 */
	public void refreshGroupImageUpdateTimestamp(GroupEntity groupEntity) {
		if(groupEntity != null) {
			groupEntity.setGroupImageUpdateTimestamp(System.currentTimeMillis());
			Log.v(TAG, "注意：正在刷新群id="+groupEntity.getG_id()+", gname="+groupEntity.getG_name()+" 的GroupImageUpdateTimestamp！");
		}
	}

	/**
	 * 获取指定（gid）群的头像最后更新时间戳.
	 * 
	 * @param gid 指定要获取的群的gid
	 * @return 如果找到指定的群信息且时间戳大于0，则返回其头像最后更新时间戳，否则返回null
	 */
	public String getGroupImageUpdateTimestampS(String gid)
	{
		GroupEntity g = getGroupInfoByGid(gid);
		// A timestamp of 0 or less is treated as never set.
		return g != null && g.getGroupImageUpdateTimestamp() > 0 ? String.valueOf(g.getGroupImageUpdateTimestamp()) : null;
	}

	public int selectFP(Context ctx, String gid, String time, String msg_type) {
		ArrayList<Message> listMes = new ArrayList<>();
		GroupChatHistoryTable chtb = null;
		try {
			chtb = GroupChatHistoryTable.getInstance(ctx);
			chtb.open();
			listMes = chtb.findAllHistoryToGidFp(gid, time, msg_type);

			// Returns 1 if at least one matching history row exists, otherwise 0, including when
			// the query throws.
			if (listMes != null && listMes.size() > 0)
				return 1;

		} catch (Exception e) {
		} finally {
			if (chtb != null) {
				try {
					chtb.close();
				} catch (Exception e) {
				}
			}
		}

		return 0;

	}

	public long updateData(String gid, String key, long time, String red_packet_msg_body_json){

		GroupChatHistoryTable chtb = null;
		try {
			chtb = GroupChatHistoryTable.getInstance(MyApplication.getInstance2());
			chtb.open();

			// The table result is returned, and the finally block still closes the table
			// afterwards. -1 means an exception occurred.
			return chtb.updateData(gid, key, time, red_packet_msg_body_json);
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			if (chtb != null) {
				try {
					chtb.close();
				} catch (Exception e) {
				}
			}
		}

		return -1;
	}

	public boolean deleteTable(){

		GroupChatHistoryTable chtb = null;
		try {
			chtb = GroupChatHistoryTable.getInstance(MyApplication.getInstance2());
			chtb.open();
			// false here may come from the table or from a caught exception.
			return chtb.deleteTable();
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			if (chtb != null) {
				try {
					chtb.close();
				} catch (Exception e) {
				}
			}
		}

		return false;

	}

	public void updateRedPacket(Context ctx ,String gid, String msg) {
		GroupChatHistoryTable chtb = null;
		try {
			chtb = GroupChatHistoryTable.getInstance(ctx);

			chtb.open();

			chtb.updateRedPacket(gid, msg);
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			if (chtb != null) {
				try {
					chtb.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
