package com.zk.rbchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以滚动的TextView
 */
public class MarqueTextView extends AppCompatTextView 
{

	public MarqueTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public MarqueTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

	}

	public MarqueTextView(Context context) 
	{
		super(context);
	}

	/**
	 * Always reporting focus lets the marquee scroll without real focus. It still needs ellipsize
	 * marquee and a single line.
	 */
	@Override
	public boolean isFocused()
	{
		return true;
	}

}
