/*
 * Search entry screen; SearchFragment.show runs in SEARCH_ALL mode and receives the saved state,
 * so the fragment handles both the first launch and restores.
 */
package com.zk.rbchat.logic.search;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

/**
 * 搜索入口：同时搜索好友、群组和聊天记录，每类只列出前几条。
 * 界面见 {@link SearchFragment}。
 */
public class SearchMainActivity extends ActivityRoot {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		SearchFragment.show(this, savedInstanceState, SearchFragment.SEARCH_ALL);
	}
}
