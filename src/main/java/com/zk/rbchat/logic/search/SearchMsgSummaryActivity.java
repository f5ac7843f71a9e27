/*
 * Lists conversations with matching chat records by handing SEARCH_MSG_SUMMARY to
 * SearchFragment.show, which builds the whole screen.
 */
package com.zk.rbchat.logic.search;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

/**
 * 聊天记录搜索的全部结果（每个会话一行）。
 * 界面见 {@link SearchFragment}。
 */
public class SearchMsgSummaryActivity extends ActivityRoot {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		SearchFragment.show(this, savedInstanceState, SearchFragment.SEARCH_MSG_SUMMARY);
	}
}
