/*
 * Host-side mall global: a user counts as logged in whenever the IM client manager holds local
 * user info. Actions made while logged out show a toast and open the login screen.
 */
package com.zk.mall;

import android.app.Activity;

import com.selsatec.android.widget.WidgetUtils;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 宿主app的商城全局对象：登录状态取自IM的本地用户。
 */
public class MallGlobalImpl extends MallGlobal
{
	/** 商城服务端的根地址 */
	private final String serverRootUrl;

	/**
	 * One cart per instance, and getShopCarProvider returns this same object on every call.
	 */
	private final ShopCarProvider shopCarProvider = new ShopCarProvider();

	public MallGlobalImpl(String serverRootUrl)
	{
		this.serverRootUrl = serverRootUrl;
	}

	@Override
	public boolean isUserLogin()
	{
		return MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null;
	}

	@Override
	public void processForUserUnLogin(Activity activity)
	{
		WidgetUtils.showToast(activity, "请先登录", WidgetUtils.ToastType.INFO);
		// The calling activity is not finished, so it stays under the login screen.
		activity.startActivity(IntentFactory.createLoginIntent(activity));
	}

	@Override
	public ShopCarProvider getShopCarProvider()
	{
		return shopCarProvider;
	}
}
