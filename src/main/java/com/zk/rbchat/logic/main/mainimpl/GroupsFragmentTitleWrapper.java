/*
 * Builds the groups-tab title bar on an ActivityRoot host through AbstractFragmentTitleWrapper.
 * After resetTitle, the right general button is shown as a create-group button, and the left back
 * button is shown and finishes the fragment's activity.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.view.View;
import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.sns_group.GroupsFragment;

public class GroupsFragmentTitleWrapper extends AbstractFragmentTitleWrapper
{
	private GroupsFragment fragment = null;
	private Button btnCreateGoup = null;
	
	public GroupsFragmentTitleWrapper(ActivityRoot parentActivity, GroupsFragment fragment)
	{
		super(parentActivity);
		this.fragment = fragment;
	}
	
	public void loadTitle()
	{
		resetTitle();
		
		btnCreateGoup = getTitleBar().getRightGeneralButton(R.drawable.groupchat_groups_list_creategroup_btn_pressed2);
		
		getTitleBar().getLeftBackButton().setVisibility(View.VISIBLE);
		getTitleBar().getLeftBackButton().setOnClickListener((v)->{
			this.fragment.getActivity().finish();
		});

		MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

		// 普通闲聊群聊
		btnCreateGoup.setVisibility(View.VISIBLE);
		btnCreateGoup.setOnClickListener((v)->{
			// The fragment must be attached when this is clicked, because its activity starts the
			// create-group flow; null is passed as the second argument.
			GroupsFragment.gotoCreateGroup(fragment.getActivity(), null);
		});
	}
	
}
