package com.zk.rbchat.logic.chat_root.impl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 撤回中的消息（已发出撤回指令、还未完成的）的登记，按消息指纹索引。注销时由 IMClientManager 清空。
 */
public class MessageRevokingManager
{
	/** 消息指纹 -> 会话对方的uid或群id */
	private final ConcurrentHashMap<String, String> revokingMessages = new ConcurrentHashMap<String, String>();

	public MessageRevokingManager()
	{
	}

	/**
	 * 清空全部登记.
	 */
	public void clear()
	{
		revokingMessages.clear();
	}
}
