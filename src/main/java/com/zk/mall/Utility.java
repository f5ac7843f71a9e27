/*
 * Converts dp values to pixels with the screen density, rounding to the nearest pixel.
 */
package com.zk.mall;

import android.content.Context;

/**
 * 商城模块的工具方法.
 */
public class Utility
{
	/**
	 * dp值换算成像素值（四舍五入）.
	 */
	public static int dip2px(Context context, int dpValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// For example, 3 dp at density 2.75 gives 8.25, plus 0.5 is 8.75, which truncates to 8.
		return (int) (dpValue * scale + 0.5f);
	}
}
