package com.zk.rbchat.logic.search.content;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.ArrayListObservable;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.search.SearchFriendsActivity;
import com.zk.rbchat.logic.search.viewholder.FriendViewHolder;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Friend search category. It asks the server first and falls back to matching the local friend
 * cache when the server gives no results.
 */
public class FriendsContent extends SearchableContent<RosterElementEntityNew, FriendViewHolder> {
	private static final String TAG = "FriendsContent";
	private static final int SEARCH_PAGE_SIZE = 50;
	public static final String CATLOG = "好友";

	@Override
	public FriendViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_friend, parent, false);
		return new FriendViewHolder(fragment, view);
	}

	@Override
	public void onBind(Fragment fragment, FriendViewHolder holder, RosterElementEntityNew t, boolean isWrap) {
		holder.onBind(this.currentKeyword, t, isWrap);
	}

	@Override
	public void doClickImpl(Fragment fragment, FriendViewHolder holder, View view, RosterElementEntityNew result) {
		AlarmsFragment.gotoSingleChattingActivity(fragment.getActivity(), result.getUser_uid(), result.getNickNameWithRemark(), null);
	}

	@Override
	public void doClickMoreImpl(Fragment fragment, View view) {
		Intent intent = new Intent(fragment.getActivity(), SearchFriendsActivity.class);
		intent.putExtra("keyword", currentKeyword);
		intent.putExtra("showAllResult", true);
		intent.putExtra("autoFocusSearchInputView", false);
		fragment.startActivity(intent);
	}

	/**
	 * Blocks the calling thread for up to 8 seconds while it waits for the HTTP callback. Returns
	 * an empty list for a null or blank keyword.
	 */
	@Override
	public List<RosterElementEntityNew> doSearchImpl(String keyword, boolean flag) {
		ArrayList<RosterElementEntityNew> result = new ArrayList<>();
		if (keyword == null || keyword.trim().isEmpty()) {
			return result;
		}
		// The keyword is trimmed once here, so the server query and the local fallback both use
		// the trimmed value.
		String k = keyword.trim();
		// The latch is released only in onFinish, so the success and error paths both release it
		// and the wait ends.
		CountDownLatch cdl = new CountDownLatch(1);
		// Carries the parsed list from the callback to the waiting thread. It stays null on error,
		// on a parse failure or on a missing "list".
		AtomicReference<List<RosterElementEntityNew>> remoteResult = new AtomicReference<>();
		// Requests page 1 with at most SEARCH_PAGE_SIZE (50) results. There is no paging beyond
		// that.
		String gsonString = new Gson().toJson(HttpRestHelper.submitGetFriendsSearchFromServer(k, 1, SEARCH_PAGE_SIZE));
		String responseOfKeyTag = TAG;
		HttpUtil.queryFriendsSearch(gsonString, responseOfKeyTag, new HttpCallback() {
			@Override
			public void onSuccess(int resultCode, String resultMessage, String resultContent) {
				try {
					JSONObject jo = JSONObject.parseObject(resultContent);
					if (jo != null) {
						List<RosterElementEntityNew> list = JSONArray.parseArray(jo.getString("list"),
								RosterElementEntityNew.class);
						if (list != null) {
							remoteResult.set(list);
						}
					}
				} catch (Exception e) {
					Log.w(TAG, "解析好友搜索结果失败", e);
				}
			}

			@Override
			public void onError(int error, String errorMsg) {
				Log.w(TAG, "好友搜索失败 code=" + error + ", msg=" + errorMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cdl.countDown();
			}
		});
		try {
			// On timeout the code still continues. Whatever remoteResult holds by then decides
			// between the remote and local results.
			if (!cdl.await(8, TimeUnit.SECONDS)) {
				Log.w(TAG, "好友搜索超时 keyword=" + k);
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller, then still falls back to the local
			// search below.
			Thread.currentThread().interrupt();
		}
		// An empty server list is handled like a failure, so "no remote hits" always ends in the
		// local cache search.
		if (remoteResult.get() != null && !remoteResult.get().isEmpty()) {
			result.addAll(remoteResult.get());
			return result;
		}
		// 离线/异常兜底：用本地好友缓存匹配关键词（昵称/备注）
		return searchFromLocalCache(k);
	}

	/**
	 * 本地好友缓存兜底搜索。
	 */
	private List<RosterElementEntityNew> searchFromLocalCache(String keyword) {
		ArrayList<RosterElementEntityNew> result = new ArrayList<>();
		try {
			ArrayListObservable<RosterElementEntityNew> friends = MyApplication.getInstance2().getIMClientManager()
					.getFriendsListProvider().getRosterData(null, false);
			if (friends == null || friends.getDataList() == null) {
				return result;
			}
			// Both sides are lowercased, so matching ignores case.
			String key = keyword.toLowerCase();
			for (RosterElementEntityNew it : friends.getDataList()) {
				if (it == null) {
					continue;
				}
				boolean hit = false;
				// 昵称匹配
				if (it.getNickname() != null
						&& it.getNickname().toLowerCase().contains(key)) {
					hit = true;
				}
				// 备注匹配
				if ( it.getNickNameWithRemark() != null
						&& it.getNickNameWithRemark().toLowerCase().contains(key)) {
					hit = true;
				}
				if (hit) {
					result.add(it);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "本地好友搜索兜底失败", e);
		}
		return result;
	}

	@Override
	public String getCategory() {
		return CATLOG;
	}

	@Override
	public int getViewType() {
		return R.layout.search_result_item_friend;
	}

}
