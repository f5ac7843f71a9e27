/*
 * Shows the matched messages of one conversation through SearchFragment in SEARCH_MSG_DETAIL mode;
 * this activity reads no Intent extras itself.
 */
package com.zk.rbchat.logic.search;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

/**
 * 某个会话（Intent 中的 "msgSummarySS"）中搜索到的全部聊天记录。
 * 界面见 {@link SearchFragment}。
 */
public class SearchMsgsDetailActivity extends ActivityRoot {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		SearchFragment.show(this, savedInstanceState, SearchFragment.SEARCH_MSG_DETAIL);
	}
}
