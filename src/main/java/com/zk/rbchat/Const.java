package com.zk.rbchat;

/**
 * 全局常量。
 */
public class Const {

	/**
	 * 聊天类型：一对一好友聊天。值与好友聊天界面的 chatType（0）一致，
	 * 界面中以 String.valueOf(chatType) 传给发送处理器。
	 */
	public static final String CHAT_TYPE_FREIDN$CHAT = "0";
	/** 聊天类型：临时聊天（陌生人聊天），对应临时聊天界面的 chatType（1） */
	public static final String CHAT_TYPE_GUEST$CHAT = "1";
	/** 聊天类型：群聊，对应群聊界面的 chatType（2） */
	public static final String CHAT_TYPE_GROUP$CHAT = "2";
	/** 聊天类型：群发（同一内容发给多个好友） */
	public static final String CHAT_TYPE_MASS$CHAT = "3";
}
