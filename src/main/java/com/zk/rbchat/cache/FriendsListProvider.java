package com.zk.rbchat.cache;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.RefreshRosterAsync;
import com.zk.rbchat.sqlite.FriendsListTable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * app内部的好友列表缓存管理类。
 */
public class FriendsListProvider{
	private final static String TAG = "FriendsListProvider";
	/** 好友列表全量刷新的最短间隔(ms)。 */
	private static final long ROSTER_REFRESH_MIN_INTERVAL_MS = 5 * 60 * 1000L;
	/** 上次成功触发好友全量刷新的时间戳(ms)。 */
	private volatile long lastRosterRefreshAtMs = 0L;
	/** 当前是否正在刷新好友列表，避免并发刷请求。 */
	private volatile boolean rosterRefreshing = false;

	/** 好友列表 */
	protected final ArrayListObservable<RosterElementEntityNew> rosterData = new ArrayListObservable<RosterElementEntityNew>();
	/** 好友列表的ConcurrentHashMap，主要是为了提高isUserInRoster2()的性能 */
	protected ConcurrentHashMap<String, RosterElementEntityNew> rosterDataHash = new ConcurrentHashMap<String, RosterElementEntityNew>();
	
	/**
	 * Any entry with the same uid is removed first, so the list and hash never hold the uid twice.
	 * The index then applies to the shortened list.
	 */
	public void putFriend(int index , RosterElementEntityNew ree) {
		String tobe_add_friend_user_uid = ree.getUser_uid();
		// 增加判断，确保新添加好友不是已存在于好友列表中的哦
		if(isUserInRoster(tobe_add_friend_user_uid)) {
			int oldindex = getIndex(tobe_add_friend_user_uid);
			// Skips removal if the uid is no longer found at any position.
			if(oldindex != -1) {
				remove(oldindex, tobe_add_friend_user_uid);
			}

			Log.d(TAG, tobe_add_friend_user_uid + "已存在好友列表中，本次将先将老的从数据模型中删除后，再继续正常逻辑。");
		}
		rosterData.add(index, ree);
		// 加入新的好友到哈希表中
		rosterDataHash.put(tobe_add_friend_user_uid, ree);
	}
	/**
	 *
	 * @param ree 添加一个好友数据到好友列表缓存中
	 */
	public void putFriend(RosterElementEntityNew ree) {	
		// Index 0 puts the new friend at the top.
		putFriend(0, ree);
	}

	/**
	 * List<RosterElementEntityNew>的全量刷新方法。
	 *  <br>本方法的核心包括重建列表数据、通知观察者、重建哈希缓存等操作。
	 *
	 * @param contactList 根据此列表重新刷新缓存内的整个List
	 */
	public void putFriends(ArrayList<RosterElementEntityNew> contactList) {
		// 用一份拷贝列表，避免遍历期间外层列表被修改导致异常
		ArrayList<RosterElementEntityNew> safeContactList = (contactList == null)
				? new ArrayList<RosterElementEntityNew>()
				: new ArrayList<RosterElementEntityNew>(contactList.size());
		// A null input gives an empty roster. Entries that are null or have a null uid are
		// dropped, so the list and hash are rebuilt from the same filtered contents.
		if (contactList != null) {
			for (RosterElementEntityNew ree : contactList) {
				if (ree != null && ree.getUser_uid() != null) {
					safeContactList.add(ree);
				}
			}
		}
		rosterData.putDataList(safeContactList, false);
      // 用最后一个元素作为数据通知观察者
		if(rosterData.getDataList().size() > 0){
			// One notification covers the whole replacement, carrying the last element with type
			// unknow. An empty list sends none.
			rosterData.notifyObservers(
            	new ArrayListObservable.UpdateDataToObserver<RosterElementEntityNew>
				(ArrayListObservable.UpdateTypeToObserver.unknow, rosterData.get(rosterData.getDataList().size() - 1)));
		}
		
		// rebuild之前清空
		rosterDataHash.clear();
		// Lookups through the hash see an empty or partial map until this loop finishes.
		for(RosterElementEntityNew ree: safeContactList) {
			if(ree == null || ree.getUser_uid() == null) {
				continue;
			}
			rosterDataHash.put(ree.getUser_uid(), ree);
		}
	}
	
	public boolean remove(String tobe_remove_friend_user_uid) {
		return remove(getIndex(tobe_remove_friend_user_uid), tobe_remove_friend_user_uid);
	}
	
	public boolean remove(int index, String tobe_remove_friend_user_uid) {
		return remove(index, tobe_remove_friend_user_uid, true);
	}
	
	/**
	 * 从好友列表缓存中删除指定好友。
	 *
	 * @param index
	 * @param tobe_remove_friend_user_uid
	 * @param needNotifyChange 为true代表触发变化回调
	 * @return
	 */
	private boolean remove(int index, String tobe_remove_friend_user_uid, boolean needNotifyChange) {
		// The hash entry is removed even when the list removal returned null, so both stores end
		// up without the uid.
		boolean r = rosterData.remove(index, needNotifyChange) != null;
		rosterDataHash.remove(tobe_remove_friend_user_uid);
		
		return r;
	}

	
	/**
	 * 从服务端拉取好友列表并刷新缓存。
	 *
	 * @param appContext
	 * @return
	 */
	public boolean refreshRosterSync(Context appContext){
		// Returns true as soon as the request is issued. The cache is replaced only when onSuccess
		// runs.
		HttpUtil.queryFriendsList(new Gson().toJson(getRosterDatasFromServer(appContext)), "f", new HttpCallback(){
			@Override
			public void onSuccess(int resultCode, String resultMsg, String resultDesc) {
				DataFromServer data = new DataFromServer();
				data.setSuccess(true);
				data.setReturnValue(resultDesc);

				putFriends(HttpRestHelper.parseGetRosterFromServer((String) data.getReturnValue()));
			}
		});

		return true;
	}

	/** 异步刷新好友列表 */
	public void refreshRosterAsync(Context appContext){

		refreshRosterAsync(appContext, false);

	}

	public void refreshRosterAsync(Context appContext, boolean forceRefresh){
		long now = System.currentTimeMillis();
		boolean hasCache = rosterData != null
				&& rosterData.getDataList() != null
				&& rosterData.getDataList().size() > 0;
		// Skips when the cache is non-empty and the last start was under 300000 ms ago
		// (5*60*1000). For example, a start at t blocks calls up to t+299999, and t+300000
		// proceeds. An empty cache or forceRefresh bypasses the cooldown but not the in-flight
		// check.
		if (!forceRefresh && hasCache && (now - lastRosterRefreshAtMs) < ROSTER_REFRESH_MIN_INTERVAL_MS) {
			Log.d(TAG, "跳过好友全量刷新：缓存仍在冷却期内");
			return;
		}
		if (rosterRefreshing) {
			Log.d(TAG, "跳过好友全量刷新：已有刷新进行中");
			return;
		}

		rosterRefreshing = true;
		// The time is stamped at request start, so a refresh that fails still begins the cooldown.
		lastRosterRefreshAtMs = now;

		new RefreshRosterAsync(appContext){
			@Override
			protected void postData(ArrayList<RosterElementEntityNew> contactListInfosFromServer) {
				// 把新刷新的数据缓存到本类中
				putFriends(contactListInfosFromServer);
			}

			@Override
			protected void onRefreshComplete() {
				// Only this callback clears the flag that blocks later refreshes.
				rosterRefreshing = false;
			}
		}.execute();
	}


	/**
	 * 从app的SqlLite数据库中加载好友数据。（和从服务器端获取的好友数据不同，这里是从sqllite数据库中得到的）
	 *
	 * @param context
	 * @return
	 */
	public ArrayList<RosterElementEntityNew> loadFromLocalCache(android.content.Context context) {
		ArrayList<RosterElementEntityNew> friendsDatasFromSqlLite = null;
		try {
			//从sqlite数据库中加载
			FriendsListTable flt = FriendsListTable.getInstance(context);
			flt.open();
			try {
				// Requires the local user in IMClientManager. Any exception yields an empty list, but
				// a null from findAll is returned as null.
				friendsDatasFromSqlLite = flt.findAll(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid());
			} finally {
				flt.close();
			}

			if(friendsDatasFromSqlLite != null && friendsDatasFromSqlLite.size() > 0){
				Log.d(TAG, "从本地缓存加载好友列表成功，共 "+friendsDatasFromSqlLite.size()+" 人。");

				// The hash is cleared and rebuilt from the stored list.
				rosterData.putDataList(friendsDatasFromSqlLite, false);
				rosterDataHash.clear();

				for(RosterElementEntityNew ree: friendsDatasFromSqlLite) {
					if(ree == null) {
						continue;
					}
					rosterDataHash.put(ree.getUser_uid(), ree);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "从本地缓存加载好友列表失败: " + e.getMessage(), e);
			friendsDatasFromSqlLite = new ArrayList<>();
		}

        return friendsDatasFromSqlLite;
	}

	/**
	 * 保存好友列表到本地缓存，失败不抛异常，避免影响接口正常返回与后续逻辑。
	 *
	 * @param context
	 * @param rosterList 好友列表
	 */
	public void saveToLocalCache(android.content.Context context, ArrayList<RosterElementEntityNew> rosterList) {
		// Null or empty lists are never written, so an empty server roster leaves the stored table
		// as it was.
		if (rosterList == null || rosterList.size() == 0) {
			return;
		}
		//将从服务器刷新最新的好友列表保存到sqlite数据库
		try {
			FriendsListTable towt= FriendsListTable.getInstance(context);
			towt.open();
			try {
				towt.saveAll(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid(), rosterList);
			} finally {
				towt.close();
			}
			Log.d(TAG, "好友列表已保存到本地缓存，共 " + rosterList.size() + " 人。");
		} catch (Exception e) {
			Log.w(TAG, "保存好友列表到本地缓存失败: " + e.getMessage(), e);
		}
    }

	/**
	 * 获得好友列表数据。<br>
	 * syncRefresh为true时先从服务端刷新好友列表，再返回当前缓存的好友列表。
	 *
	 * @return
	 */
	public ArrayListObservable<RosterElementEntityNew> getRosterData(android.content.Context context, boolean syncRefresh) {
    	// Only starts the request. The returned object is the current cache, updated later when
    	// the response arrives.
    	if((syncRefresh))
    		refreshRosterSync(context);
    	
    	return rosterData;
	}
	
	/**
	 * 	返回指定好友uid的完整的好友信息。
	 *  @param uid
	 *  @return
	 */
	@Deprecated
	public RosterElementEntityNew getFriendInfoByUid(String uid) {
		if(rosterData != null) {
			for(RosterElementEntityNew ree : rosterData.getDataList()) {
				if(ree != null && ree.getUser_uid() != null) {
					if(ree.getUser_uid().equals(uid))
						return ree;
				}
			}
		}
		return null;
	}
	
	/**
	 * 	返回指定好友uid的完整的好友信息，注本方法不遍历直接从自身的hash缓存HashMap中得到。
	 *  @param uid
	 *  @return
	 */
	public RosterElementEntityNew getFriendInfoByUid2(String uid) {
		return rosterDataHash.get(uid);
	}

	/**
	 *  判断指定的用户uid是否存在现有的好友列表数据集合中。
	 *  @param uid
	 *  @return
	 */
	@Deprecated
	public boolean isUserInRoster(String uid){
		if(rosterData != null) {
			for(RosterElementEntityNew ree : rosterData.getDataList()) {
				if(ree != null && ree.getUser_uid() != null) {
					if(ree.getUser_uid().equals(uid))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 *  判断指定的用户uid是否存在现有的好友列表数据集合中。<br>
	 * 同{@link #isUserInRoster(String)}的功能是一样的, 但本方法基于哈希表的体性能可以提升好多很多哦.
	 *  @param uid
	 *  @return
	 */
	public boolean isUserInRoster2(String uid){
		return rosterDataHash.containsKey(uid);
	}
	
	/**
	 * 	用户的index(指UI上的位置)。
	 *  @param uid.
	 *  @return
	 */
	public int getIndex(String uid){
		if(rosterData != null) {
			for(int i = 0; i < rosterData.getDataList().size(); i++) {
				RosterElementEntityNew ree = rosterData.get(i);
				if(ree != null && ree.getUser_uid() != null) {
					if(ree.getUser_uid().equals(uid))
						return i;
				}
			}
		}
		return -1; // 用户没有找到将返回-1
	}
	
	/**
	 * 	用户的index(指UI上的位置)。
	 *  @param user
	 *  @return
	 */
	public int getIndex(RosterElementEntityNew user){
		return getIndex(user.getUser_uid());
	}

	/**
	 * 	好友列表中在线人数。
	 *  @return
	 */
	public int onlineCount(){
		int count = 0;
		if(rosterData != null) {
			for(RosterElementEntityNew ree : rosterData.getDataList()){
				if(ree.isOnline())
					count++;
			}
		}
		return count;
	}

	/**
	 * 	好友列表中好友总人数。
	 *  @return
	 */
	public int size(){
		return rosterData.getDataList().size();
	}

	/**
	 * 	把好友列表中的所有好友标记为离线。
	 */
	public void offlineAll(){
		if(rosterData != null) {
			for(RosterElementEntityNew ree : rosterData.getDataList()) {
				if(ree != null) {
					ree.offline();
				}
			}
		}
	}


	/**
	 * 	构造向服务端获取好友列表的请求数据。
	 *  @param context
	 *  @return
	 */
	public static DataFromClient getRosterDatasFromServer(android.content.Context context){
		// Needs the local user to be set in IMClientManager.
		return HttpRestHelper.submitGetRosterToServer(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid());
	}

}
