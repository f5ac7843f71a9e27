package com.zk.rbchat.logic.search.content;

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
import com.zk.rbchat.logic.search.model.MsgDetailContentDTO;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;
import com.zk.rbchat.logic.search.viewholder.MsgDetailViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Lists the individual matching messages inside one conversation, which is identified by the
 * summary passed to the constructor.
 */
public class MsgDetailContent extends SearchableContent<MsgDetailContentDTO, MsgDetailViewHolder> {
	private static final String TAG = "MsgDetailContent";
    public static final String CATLOG = "聊天记录";

	/**
	 * The conversation being searched. Clicks also reuse it to open that conversation's chat page.
	 */
	private MsgSummaryContentDTO msgSummaryContentDTO;

	/**
	 * 构造方法。
	 * @param msgSummaryContentDTO
	 */
	public MsgDetailContent(MsgSummaryContentDTO msgSummaryContentDTO) {
		super();
		this.msgSummaryContentDTO = msgSummaryContentDTO;
	}

	@Override
    public MsgDetailViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
    	View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_detail, parent, false);
		return new MsgDetailViewHolder(fragment, view);
	}

	@Override
	public void onBind(Fragment fragment, MsgDetailViewHolder holder, MsgDetailContentDTO t, boolean isWrap) {
		holder.onBind(this.currentKeyword, t, isWrap);
    }

	@Override
	public void doClickImpl(Fragment fragment, MsgDetailViewHolder holder, View view, MsgDetailContentDTO data) {
		// 进入针对搜索到的单个记录的聊天界面（将定位到该条已搜索到的消息记录上）
		MsgSummaryContent.toChattingPage(fragment.getActivity(), msgSummaryContentDTO, data.getFp());
	}

	@Override
	public void doClickMoreImpl(Fragment fragment, View view) {
    	// 不需要实现
	}

	/**
	 * Runs a synchronous HTTP request with execute(), so it blocks the calling thread. On
	 * IOException or an unreadable response it returns the empty list created here.
	 */
	@Override
	public List<MsgDetailContentDTO> doSearchImpl(String keyword, boolean flag) {
    	List<MsgDetailContentDTO> list = new ArrayList<>();
		String dataId = msgSummaryContentDTO.getDataId();// 好友时：userId；群聊时：gid
		// 我自己的id
		String user_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
		// Scoped to one conversation by dataId. The summary search passes an empty id here
		// instead.
		GetRequest<JSONObject> okGoGit = HttpUtil.getEsMessagesQuery(dataId, user_uid, 0, keyword);
		try {
			Response response = okGoGit.execute();
			ResponseBean jsonObject = JSONObject.parseObject(response.body().string(), ResponseBean.class);
			LogUtils.eTag("OKGo", response.request().url().toString() + "\n\n" + response.body().toString());
			list = JSONArray.parseArray(jsonObject.getData(), MsgDetailContentDTO.class);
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
		return R.layout.search_result_item_message_detail;
	}

}
