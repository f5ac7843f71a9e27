/*
 * Process-wide holder of the uid currently logged into the audio/video channel. getInstance lazily
 * creates the single instance, login records the uid and release clears it. All three are
 * synchronized, and login and release also log the uid.
 */
package com.zk.rbchat.logic.chat_friend.vv;

import android.content.Context;
import android.util.Log;

/**
 * 音视频P2P通道的提供者（单例）。本版本的通话走 LiveKit，这里不连接任何P2P服务，只记住
 * 当前登录到通道上的用户。
 */
public class VVP2PProvider
{
	private static final String TAG = VVP2PProvider.class.getSimpleName();

	private static VVP2PProvider instance = null;

	private final Context context;
	/** 已登录到通道的用户uid，未登录时为null */
	private String loginedUid = null;

	private VVP2PProvider(Context context)
	{
		this.context = context;
	}

	public static synchronized VVP2PProvider getInstance(Context context)
	{
		// Created on the first call; keeping the application context means the singleton does not
		// hold on to an activity.
		if(instance == null)
			instance = new VVP2PProvider(context.getApplicationContext());
		return instance;
	}

	/**
	 * 以指定用户登录通道（IM登录成功后调用）。
	 */
	public synchronized void login(String uid)
	{
		this.loginedUid = uid;
		Log.d(TAG, "【VV】用户" + uid + "已登录。");
	}

	/**
	 * 退出通道（IM注销时调用）。
	 */
	public synchronized void release()
	{
		Log.d(TAG, "【VV】用户" + loginedUid + "已退出。");
		this.loginedUid = null;
	}
}
