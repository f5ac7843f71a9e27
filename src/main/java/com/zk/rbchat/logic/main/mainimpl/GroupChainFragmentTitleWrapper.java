/*
 * Title wrapper for the group-chain fragment on an ActivityRoot host; loadTitle only calls
 * resetTitle, inherited from AbstractFragmentTitleWrapper, and adds nothing to the bar.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot;
import com.zk.rbchat.fresh.fragment.GroupChainFragment;

public class GroupChainFragmentTitleWrapper extends AbstractFragmentTitleWrapper
{
	private GroupChainFragment fragment = null;
	private Button btnCreateGoup = null;
	
	public GroupChainFragmentTitleWrapper(ActivityRoot parentActivity, GroupChainFragment fragment)
	{
		super(parentActivity);
		this.fragment = fragment;
	}
	
	public void loadTitle()
	{
		resetTitle();
	}
	
}
