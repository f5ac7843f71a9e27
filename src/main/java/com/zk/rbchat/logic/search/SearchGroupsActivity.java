/*
 * Full-results screen for group search; all layout and search work is delegated to
 * SearchFragment.show in SEARCH_GROUPS mode.
 */
package com.zk.rbchat.logic.search;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

/**
 * 群组搜索的全部结果。
 * 界面见 {@link SearchFragment}。
 */
public class SearchGroupsActivity extends ActivityRoot {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		SearchFragment.show(this, savedInstanceState, SearchFragment.SEARCH_GROUPS);
	}
}
