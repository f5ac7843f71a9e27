/*
 * Reuses the order screen's WebView, token header and back handling, replacing only its title and
 * page address.
 */
package com.zk.mall.logic.shop;

/**
 * 商城的购物车：和订单一样是网页商城的页面，带上当前用户的token打开。
 */
public class ShopCarActivity extends OrderManageActivity
{
	/** 商城购物车页地址（与商城首页 ShopFragment 的 home_url 一样尚未配置） */
	private static final String CART_URL = "";

	@Override
	protected String pageTitle()
	{
		return "购物车";
	}

	@Override
	protected String pageUrl()
	{
		return CART_URL;
	}
}
