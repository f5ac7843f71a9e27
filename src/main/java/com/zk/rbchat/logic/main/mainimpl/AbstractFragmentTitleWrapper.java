/*
 * Base for objects that let a fragment drive the shared title bar of its host activity. The
 * constructor caches three buttons of that bar once, and resetTitle blanks the title and strips
 * those buttons. A subclass therefore starts from an empty bar before adding its own title and
 * buttons.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.view.View;
import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.CustomeTitleBar;

/**
 * 由 Fragment 决定标题栏内容时使用的标题栏包装类的基类（宿主为普通界面 {@link ActivityRoot}）。
 * 子类在 loadTitle 中先调用 {@link #resetTitle()} 清空标题和按钮，再设置自己的内容.
 */
public abstract class AbstractFragmentTitleWrapper
{
	protected ActivityRoot parentActivity = null;
	protected Button leftGeneralBtn = null;
	protected Button rightGeneralBtn = null;
	protected Button rightBackBtn = null;
	
	public AbstractFragmentTitleWrapper(ActivityRoot parentActivity)
	{
		this.parentActivity = parentActivity;
		// The host's title bar must already exist when the wrapper is built, because the buttons
		// are fetched here once and never re-read; the field rightBackBtn holds the bar's left
		// back button.
		this.leftGeneralBtn = this.getTitleBar().getLeftGeneralButton();
		this.rightGeneralBtn = this.getTitleBar().getRightGeneralButton();
		this.rightBackBtn = this.getTitleBar().getLeftBackButton();
	}
	
	/**
	 * 清空标题文字，并隐藏、清除各按钮的文字和事件.
	 */
	public void resetTitle()
	{
		this.parentActivity.setTitle("");
		resetButton(this.leftGeneralBtn);
		resetButton(this.rightGeneralBtn);
		resetButton(this.rightBackBtn);
	}
	
	protected void resetButton(Button btn)
	{
		if(btn != null)
		{
			btn.setText("");
			btn.setOnClickListener(null);
			// Clearing the text and both listeners, not just hiding, means a subclass that only
			// makes a button visible again does not inherit a stale label or click action.
			btn.setVisibility(View.GONE);
			btn.setOnTouchListener(null);
		}
	}
	
	protected CustomeTitleBar getTitleBar()
	{
		return this.parentActivity.getCustomeTitleBar();
	}
}
