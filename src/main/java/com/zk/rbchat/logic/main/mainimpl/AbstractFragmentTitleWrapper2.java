/*
 * Base for per-tab title-bar helpers of an ActivityRoot2 host. The constructor caches the title
 * bar's left general, right general and left back buttons. resetTitle blanks the activity title
 * and strips each cached button of its text, listeners and visibility, so a subclass can rebuild
 * the bar from scratch.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.view.View;
import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot2;
import com.selsatec.android.widget.CustomeTitleBar3;

public abstract class AbstractFragmentTitleWrapper2
{
	protected ActivityRoot2 parentActivity = null;
	protected Button leftGeneralBtn = null;
	protected Button rightGeneralBtn = null;
	protected Button rightBackBtn = null;
	
	public AbstractFragmentTitleWrapper2(ActivityRoot2 parentActivity)
	{
		this.parentActivity = parentActivity;
		this.leftGeneralBtn = this.getTitleBar().getLeftGeneralButton();
		this.rightGeneralBtn = this.getTitleBar().getRightGeneralButton();
		this.rightBackBtn = this.getTitleBar().getLeftBackButton();
	}
	
	public void resetTitle()
	{
		this.parentActivity.setTitle("");
		resetButton(this.leftGeneralBtn);
		resetButton(this.rightGeneralBtn);
		resetButton(this.rightBackBtn);
	}
	
	/**
	 * Null-safe, so a title bar that lacks one of the buttons is skipped; GONE undoes any
	 * visibility a subclass set earlier.
	 */
	protected void resetButton(Button btn)
	{
		if(btn != null)
		{
			btn.setText("");
			btn.setOnClickListener(null);
			btn.setVisibility(View.GONE);
			btn.setOnTouchListener(null);
		}
	}
	
	protected CustomeTitleBar3 getTitleBar()
	{
		return this.parentActivity.getCustomeTitleBar();
	}
}
