package com.zk.rbchat.logic.contact;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot2;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.mainimpl.FriendListFragmentTitleWrapper;

/**
 * Hosts a FriendListFragment with the letter index bar shown, and lets the fragment fill this
 * activity's title area.
 */
public class FriendListActivity extends ActivityRoot2 {

	private FriendListFragmentTitleWrapper fragmentTitleWrapper = null;
	private FriendListFragment fragment = null;

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.contact_list_activity_titleBar;
		setContentView(R.layout.contact_list_activity);

		setTitle(R.string.portal_activity_partner);
		this.goHomeOnBackPressed = false;
		getCustomeTitleBar().setLeftBackButtonVisible(true);

		// The fragment has no view yet, so this only stores the flag, which initSubViews applies
		// later.
		fragment = new FriendListFragment().showLetterIndexBar(true);
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();

		// 设置本activity上title区的内容
		fragmentTitleWrapper = new FriendListFragmentTitleWrapper(this, fragment);
		fragmentTitleWrapper.loadTitle();
	}
}
