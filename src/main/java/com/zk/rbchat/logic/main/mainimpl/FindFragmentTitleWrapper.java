/*
 * Title wrapper for the find tab whose loadTitle only runs the inherited resetTitle, leaving an
 * empty title and all three cached buttons hidden, without text or listeners.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot2;
import com.zk.rbchat.fresh.fragment.FindFragment;

public class FindFragmentTitleWrapper extends AbstractFragmentTitleWrapper2
{
	private FindFragment fragment = null;
	private Button btnCreateGoup = null;
	
	public FindFragmentTitleWrapper(ActivityRoot2 parentActivity, FindFragment fragment)
	{
		super(parentActivity);
		this.fragment = fragment;
	}
	
	public void loadTitle()
	{
		resetTitle();
	}
}
