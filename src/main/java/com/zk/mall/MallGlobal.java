/*
 * Abstract mall global: subclasses report login state, handle actions made while logged out, and
 * hand out a cart. getMallProviderInstance returns the host app's IM client manager as the
 * provider, so the host decides which MallGlobal is used.
 */
package com.zk.mall;

import android.app.Activity;
import android.content.Context;

import com.zk.rbchat.MyApplication;

import java.util.LinkedHashMap;

/**
 * 商城模块的全局对象：登录状态、未登录时的处理和购物车。由宿主app（{@link RobotimeMallProvider}）提供。
 */
public abstract class MallGlobal
{
	/**
	 * 商城全局对象的提供者（宿主app的IM管理对象实现此接口）.
	 */
	public interface RobotimeMallProvider
	{
		MallGlobal getRobotimeMall();
	}

	/**
	 * 取宿主app中的商城全局对象提供者.
	 */
	public static RobotimeMallProvider getMallProviderInstance(Context context)
	{
		return MyApplication.getInstance(context).getIMClientManager();
	}

	/**
	 * 当前是否有用户登录.
	 */
	public abstract boolean isUserLogin();

	/**
	 * 需要登录的操作在未登录时的处理（如提示并转到登录界面）.
	 */
	public abstract void processForUserUnLogin(Activity activity);

	/**
	 * 购物车.
	 */
	public abstract ShopCarProvider getShopCarProvider();

	/**
	 * 购物车：商品id -> 数量.
	 */
	public static class ShopCarProvider
	{
		/**
		 * Maps goods id to quantity in insertion order; the instance lock taken by getGoodsCount
		 * guards reads.
		 */
		private final LinkedHashMap<String, Integer> goods = new LinkedHashMap<String, Integer>();

		/**
		 * 购物车中的商品总件数.
		 */
		public synchronized int getGoodsCount()
		{
			// Sums the quantities across all ids. For example, two ids holding 3 and 2 give 5, and
			// an empty cart gives 0.
			int count = 0;
			for(Integer c : goods.values())
				count += c;
			return count;
		}
	}
}
