/*
 * Header value holding the unread friend-request count, fixed at construction and read through
 * getUnreadRequestCount.
 */
package com.zk.rbchat.logic.contact.model;

/**
 * 通讯录头部"新的朋友"项的数据：未读的加好友请求数。
 */
public class FriendRequestHeaderItemValue extends HeaderItemValue {

	/** 未读的加好友请求数 */
	private int unreadRequestCount;

	public FriendRequestHeaderItemValue(int unreadRequestCount)
	{
		this.unreadRequestCount = unreadRequestCount;
	}

	public int getUnreadRequestCount() {
		return unreadRequestCount;
	}
}
