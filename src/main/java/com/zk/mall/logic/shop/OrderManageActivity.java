/*
 * Shows a web page in a WebView, loaded with the current user's token as the Authorization header.
 * Subclasses choose the page by overriding pageTitle and pageUrl, which init reads once. Back
 * presses step back through the WebView history before the screen closes.
 */
package com.zk.mall.logic.shop;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatec.android.widget.BaseNewActivity;
import com.xincc.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城的"我的订单"：商城是网页商城，订单管理也是它的网页，带上当前用户的token（Authorization头）打开。
 */
public class OrderManageActivity extends BaseNewActivity
{
	/** 商城订单页地址（与商城首页 ShopFragment 的 home_url 一样尚未配置） */
	private static final String ORDER_URL = "";

	private WebView webView;

	@Override
	public int setInflateId()
	{
		customeTitleBarResId = R.id.title;
		return R.layout.activity_order_manage;
	}

	@Override
	public void initToolbar() throws Exception
	{
	}

	@Override
	public void init() throws Exception
	{
		setTitle(pageTitle());
		webView = findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// The page needs JavaScript and DOM storage enabled; without them a script-driven page
		// would not run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 订单页内的链接仍在本界面中打开
		webView.setWebViewClient(new WebViewClient());
		Map<String, String> headers = new HashMap<>();
		// The header map applies only to this loadUrl call, so links opened later inside the
		// WebView are requested without it.
		headers.put("Authorization", u.getToken());
		webView.loadUrl(pageUrl(), headers);
	}

	/**
	 * Overridden by ShopCarActivity; init reads it once, before loading.
	 */
	protected String pageTitle()
	{
		return "我的订单";
	}

	/**
	 * Overridden by ShopCarActivity; it is loaded once in init with the token header.
	 */
	protected String pageUrl()
	{
		return ORDER_URL;
	}

	@Override
	public void onBackPressed()
	{
		// 先在订单页内后退
		if (webView != null && webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}
}
