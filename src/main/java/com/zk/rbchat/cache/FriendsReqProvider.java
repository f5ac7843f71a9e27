package com.zk.rbchat.cache;

import java.util.Observable;
import java.util.Observer;

/**
 * 加好友（加群）请求的未读数提供者。未读数变化时通知观察者，通知的数据为新的未读数（Integer）。
 */
public class FriendsReqProvider
{
	/** 未读的加好友请求数，最小为0 */
	private int unreadCount = 0;

	private final Observable unreadChangedObservable = new Observable()
	{
		@Override
		public void notifyObservers(Object arg)
		{
			setChanged();
			super.notifyObservers(arg);
		}
	};

	public FriendsReqProvider()
	{
	}

	public synchronized int getUnreadCount()
	{
		return unreadCount;
	}

	/**
	 * @param notifyObserver true表示通知观察者
	 */
	public void setUnreadCount(int count, boolean notifyObserver)
	{
		int newCount;
		synchronized (this)
		{
			unreadCount = Math.max(0, count);
			newCount = unreadCount;
		}
		if(notifyObserver)
			unreadChangedObservable.notifyObservers(newCount);
	}

	/**
	 * 在未读数上累加（可为负，结果最小为0）。
	 */
	public void addUnreadCount(int delta, boolean notifyObserver)
	{
		setUnreadCount(getUnreadCount() + delta, notifyObserver);
	}

	public void incrementUnreadCount(boolean notifyObserver)
	{
		addUnreadCount(1, notifyObserver);
	}

	public void clearUnreadCount(boolean notifyObserver)
	{
		setUnreadCount(0, notifyObserver);
	}

	public void addUnreadChangedObserver(Observer observer)
	{
		unreadChangedObservable.addObserver(observer);
	}

	public void removeUnreadChangedObserver(Observer observer)
	{
		unreadChangedObservable.deleteObserver(observer);
	}
}
