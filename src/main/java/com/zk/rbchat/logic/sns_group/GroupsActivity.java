package com.zk.rbchat.logic.sns_group;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.logic.main.mainimpl.GroupsFragmentTitleWrapper;
import com.zk.rbchat.utils.IntentFactory;

import java.util.ArrayList;

public class GroupsActivity extends ActivityRoot {

	private boolean goHomeOnBackPressedForIntent = true;

	private GroupsFragment fragment = null;
	private GroupsFragmentTitleWrapper fragmentTitleWrapper = null;
	private int type=0;

	@Override
	protected void initDataFromIntent() {
		// An optional first element is a boolean for whether back goes home. It defaults to true
		// when the list is empty.
		ArrayList<Object> s = IntentFactory.parseGroupsIntent(this.getIntent());
		if(s.size() > 0)
			goHomeOnBackPressedForIntent = (boolean)s.get(0);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Type 2 opens the list for picking a group. The type is passed on to the fragment through
		// its arguments.
		this.type = getIntent().getIntExtra("type",0);
		this.customeTitleBarResId = R.id.groupchat_groups_list_view_titleBar;
		super.setContentView(R.layout.groupchat_groups_activity);
		if(type==2){
			this.setTitle("选择群聊");
		} else {
			this.setTitle("群聊");
		}
		this.goHomeOnBackPressed =goHomeOnBackPressedForIntent;

		this.fragment = new GroupsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		fragment.setArguments(bundle);
		// replace swaps out any fragment already in contentLayout for the new instance.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.contentLayout, fragment)
				.commit();
		// The title wrapper needs the fragment instance, so it is built after the fragment.
		fragmentTitleWrapper = new GroupsFragmentTitleWrapper(this, fragment);
		fragmentTitleWrapper.loadTitle();
	}

}
