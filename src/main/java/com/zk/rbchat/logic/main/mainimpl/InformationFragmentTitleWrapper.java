/*
 * Title wrapper for the information fragment on an ActivityRoot host; loadTitle only calls
 * resetTitle, inherited from AbstractFragmentTitleWrapper, and adds nothing else.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot;
import com.zk.rbchat.fresh.fragment.InformationFragment;

public class InformationFragmentTitleWrapper extends AbstractFragmentTitleWrapper
{
	private InformationFragment fragment = null;
	private Button btnCreateGoup = null;
	
	public InformationFragmentTitleWrapper(ActivityRoot parentActivity, InformationFragment fragment)
	{
		super(parentActivity);
		this.fragment = fragment;
	}
	
	public void loadTitle()
	{
		resetTitle();
	}
	
}
