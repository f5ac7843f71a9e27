/*
 * Rate-limits sending in group chats, with one checker per group id, kept in a concurrent map and
 * created on demand. Each checker records send times in a sliding window. Once the limit is
 * reached, it starts a main-looper countdown that reports the start, each remaining second and the
 * release to its observer. clear stops every countdown and drops all checkers.
 */
package com.zk.rbchat.logic.chat_group.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群聊防刷屏（发言限制）检查器的提供者（单例），每个群一个检查器。
 */
public class ProhibitSpeechCheckerProvider
{
	private static ProhibitSpeechCheckerProvider instance = null;

	private final ConcurrentHashMap<String, ProhibitSpeechChecker> checkers = new ConcurrentHashMap<String, ProhibitSpeechChecker>();

	private ProhibitSpeechCheckerProvider()
	{
	}

	public static synchronized ProhibitSpeechCheckerProvider getInstance()
	{
		if(instance == null)
			instance = new ProhibitSpeechCheckerProvider();
		return instance;
	}

	/**
	 * 取指定群的检查器，没有时新建.
	 */
	public ProhibitSpeechChecker getChecker(String gid)
	{
		// computeIfAbsent returns the same checker for repeated calls with one gid, so its window
		// and countdown persist between calls.
		return checkers.computeIfAbsent(gid, k -> new ProhibitSpeechChecker());
	}

	/**
	 * 停止全部检查器的计时并清空（注销时调用）.
	 */
	public void clear()
	{
		for(ProhibitSpeechChecker checker : checkers.values())
			checker.stop();
		checkers.clear();
	}

	/**
	 * 一个群的发言限制：{@value #WINDOW_MS} 毫秒内发出 {@value #MAX_MESSAGES_IN_WINDOW} 条消息即被限制发言
	 * {@value #PROHIBIT_SECONDS} 秒。
	 * <p>
	 * 观察者收到的数据为 int[]{状态, 剩余秒数}：状态0表示开始限制（剩余{@value #PROHIBIT_SECONDS}秒），
	 * 2表示限制中（每秒一次），1表示限制已解除。通知都在主线程中发出。
	 */
	public static class ProhibitSpeechChecker
	{
		private static final int MAX_MESSAGES_IN_WINDOW = 5;
		private static final long WINDOW_MS = 10 * 1000;
		private static final int PROHIBIT_SECONDS = 30;

		/** 统计窗口内各条消息的发出时间 */
		private final LinkedList<Long> sendTimes = new LinkedList<Long>();
		/** 限制发言的剩余秒数，0表示未被限制 */
		private int remainingSeconds = 0;
		private Observer prohibitObserver = null;

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable ticker = new Runnable()
		{
			@Override
			public void run()
			{
				remainingSeconds--;
				if(remainingSeconds > 0)
				{
					notifyState(2);
					handler.postDelayed(this, 1000);
				}
				else
				{
					remainingSeconds = 0;
					notifyState(1);
				}
			}
		};

		public void setProhibitObserver(Observer prohibitObserver)
		{
			this.prohibitObserver = prohibitObserver;
		}

		/**
		 * 记录一次发言（消息发出成功后调用），达到上限时开始限制发言.
		 */
		public void updateForSend()
		{
			long now = System.currentTimeMillis();
			sendTimes.addLast(now);
			// Drops times older than the window; for example, sends at 0, 3 and 12 s leave only 3
			// and 12 after the third, since 12 s minus 0 exceeds 10 s.
			while(!sendTimes.isEmpty() && now - sendTimes.getFirst() > WINDOW_MS)
				sendTimes.removeFirst();

			// Only starts when not already restricted. The fifth send within 10 s (for example at
			// 0, 2, 4, 6 and 8 s) triggers it, and the history is cleared so counting restarts
			// after release.
			if(remainingSeconds == 0 && sendTimes.size() >= MAX_MESSAGES_IN_WINDOW)
			{
				sendTimes.clear();
				remainingSeconds = PROHIBIT_SECONDS;
				notifyState(0);
				// The first tick comes after one second: state 2 is reported with 29 down to 1
				// remaining, then state 1 with 0.
				handler.postDelayed(ticker, 1000);
			}
		}

		void stop()
		{
			handler.removeCallbacks(ticker);
			remainingSeconds = 0;
			sendTimes.clear();
		}

		private void notifyState(int state)
		{
			if(prohibitObserver != null)
				prohibitObserver.update(null, new int[]{state, remainingSeconds});
		}
	}
}
