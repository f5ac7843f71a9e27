package com.zk.rbchat.logic.search.content;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.example.http.ResponseBean;
import com.lzy.okgo.request.GetRequest;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.search.SearchMsgSummaryActivity;
import com.zk.rbchat.logic.search.SearchMsgsDetailActivity;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;
import com.zk.rbchat.logic.search.viewholder.MsgSummaryViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class MsgSummaryContent extends SearchableContent<MsgSummaryContentDTO, MsgSummaryViewHolder> {
	private static final String TAG = "MsgSummaryContent";
    public static final String CATLOG = "聊天记录";

	@Override
    public MsgSummaryViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_summary, parent, false);
		return new MsgSummaryViewHolder(fragment, view);
	}

	@Override
	public void onBind(Fragment fragment, MsgSummaryViewHolder holder, MsgSummaryContentDTO t, boolean isWrap) {
		holder.onBind(this.currentKeyword, t, isWrap);
    }

	/**
	 * A summary with exactly one hit opens the chat positioned on that message. A count of 3, for
	 * example, opens the detail list for that conversation instead.
	 */
	@Override
	public void doClickImpl(Fragment fragment, MsgSummaryViewHolder holder, View view, MsgSummaryContentDTO data) {
		// A null item is ignored.
		if(data != null) {
			int resultCount = data.getResultCount();
			if(resultCount == 1) {
				toChattingPage(fragment.getActivity(), data, data.getFp());
			} else {
				fragment.startActivity(createSearhMsgDetailIntent(fragment.getActivity(), currentKeyword, data));
			}
		}
	}

	@Override
	public void doClickMoreImpl(Fragment fragment, View view) {
		Intent intent = new Intent(fragment.getActivity(), SearchMsgSummaryActivity.class);
		intent.putExtra("keyword", this.currentKeyword);
		intent.putExtra("showAllResult", true);
		intent.putExtra("autoFocusSearchInputView", false);
		fragment.startActivity(intent);
	}

	/**
	 * Synchronous, blocking search across all conversations, since the conversation id is empty.
	 * On IOException it returns the empty list.
	 */
	@Override
	public List<MsgSummaryContentDTO> doSearchImpl(String keyword, boolean flag) {
		List<MsgSummaryContentDTO> list = new ArrayList<>();
		GetRequest<JSONObject> okGoGit = HttpUtil.getEsMessagesQuery("", MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid(), 0, keyword);
		try {
			Response response = okGoGit.execute();
			ResponseBean jsonObject = JSONObject.parseObject(response.body().string(), ResponseBean.class);
			LogUtils.eTag("OKGo", response.request().url().toString() + "\n\n" + response.body().toString());
			list = JSONArray.parseArray(jsonObject.getData(), MsgSummaryContentDTO.class);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public String getCategory() {
		return CATLOG;
	}

	@Override
	public int getViewType() {
		return R.layout.search_result_item_message_summary;
	}

	/**
	 * 创建进入聊天记录详细搜索结果页面的Intent。
	 * 
	 * @param context
	 * @param keyword
	 * @param msgSummaryContentDTO
	 */
	public static Intent createSearhMsgDetailIntent(Context context, String keyword, MsgSummaryContentDTO msgSummaryContentDTO) {
		Intent intent = new Intent(context, SearchMsgsDetailActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("showAllResult", true);
		intent.putExtra("autoFocusSearchInputView", false);
		// 此时传递"搜索聊天记录摘要数据"时将区别于其它内容搜索分类时的值，不再是
		// RosterElementEntity了，而是MsgSummaryContentDTO对象：里面有聊天双方的id、
		// 聊天记录条数（条数>=1）、聊天记录指纹码等
		intent.putExtra("msgSummarySS", msgSummaryContentDTO);
		return intent;
	}

	/**
	 * 根据搜索到的聊天数据摘要，直接跳到它的聊天记录上（单聊或群聊由chatType区分）。
	 * 
	 * @param context
	 * @param data
	 * @param fp
	 */
	public static void toChattingPage(Context context, MsgSummaryContentDTO data, String fp) {
		// chatType 0 is treated as a single chat. Every other value goes to the group chat branch.
		int chatType = data.getChatType();
		if (chatType == 0) {
			// 进入针对单个列表项的单聊页面（数据源只用了“userId”而已）
			String userId = data.getDataId();
			boolean isFriendNew = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(userId);
			String localTitle = null;
			// Friends get a null title. For non-friends, a guest nickname is looked up to use as
			// the title.
			if (!isFriendNew) {
				localTitle = MsgSummaryViewHolder.tryGetGustNickname(userId);
			}
			AlarmsFragment.gotoSingleChattingActivity(context, userId, localTitle, fp);
		} else {
			// Passes no group entity, only the group id and the message fingerprint to position
			// on.
			AlarmsFragment.gotoGroupChattingActivity(context, data.getDataId(), null, fp);
		}
	}

}
