/*
 * Full-results screen for friend search; all layout and search work is delegated to
 * SearchFragment.show in SEARCH_FRIENDS mode.
 */
package com.zk.rbchat.logic.search;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

/**
 * 好友搜索的全部结果。
 * 界面见 {@link SearchFragment}。
 */
public class SearchFriendsActivity extends ActivityRoot {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		SearchFragment.show(this, savedInstanceState, SearchFragment.SEARCH_FRIENDS);
	}
}
