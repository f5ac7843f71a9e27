/*
 * Tracks one real-time voice call on a chat screen and drives its in-call bar. start marks the
 * call active, shows the bar and posts a main-looper ticker that refreshes the elapsed time each
 * second. stop asks for confirmation first. stopNoConfirm clears the state, hides the bar and can
 * send the end-call command to the peer on a background thread. The subclass builds the bar lazily
 * on first use, and the talking flag both guards repeated stops and ends the ticker.
 */
package com.zk.rbchat.logic.chat_friend.vv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;

import java.util.Locale;

/**
 * 聊天界面中的实时语音通话：通话状态和通话条（显示通话时长和“挂断”按钮）。
 * 子类负责提供通话条所在的布局。
 */
public abstract class IRealTimeVoiceWrapper
{
	protected final Activity parentActivity;

	/** 通话条（通话中时显示） */
	private View layoutOfRealTimeVoiceOpr = null;
	private TextView viewHint = null;

	private boolean talking = false;
	/** 通话对方的uid */
	private String talkingWithUid = null;
	/** 通话开始的时间 */
	private long beginTime = 0;
	/** 最长通话时长（秒），<=0 表示不限 */
	private int maxTalkSeconds = -1;

	/**
	 * Bound to the main looper, so the ticker always runs on the UI thread, wherever start is
	 * called from.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 每秒刷新一次通话时长，到达最长时长时结束通话 */
	private final Runnable ticker = new Runnable()
	{
		@Override
		public void run()
		{
			// A tick already queued when the call ended exits here without rescheduling itself.
			if(!talking)
				return;
			// Elapsed whole seconds since beginTime; for example, 125 s passes the limit check
			// with no limit set and shows 02:05.
			long seconds = (System.currentTimeMillis() - beginTime) / 1000;
			// With a limit of 60, the tick at 60 s ends the call and notifies the peer instead of
			// updating the text.
			if(maxTalkSeconds > 0 && seconds >= maxTalkSeconds)
			{
				stopNoConfirm(true);
				return;
			}
			viewHint.setText(String.format(Locale.getDefault(), "语音通话中 %02d:%02d", seconds / 60, seconds % 60));
			handler.postDelayed(this, 1000);
		}
	};

	public IRealTimeVoiceWrapper(Activity parentActivity)
	{
		this.parentActivity = parentActivity;
	}

	/**
	 * 提供通话条布局，其中须有 real_time_voice_opr_hintView 和 real_time_voice_opr_endBtn。
	 */
	protected abstract View createLayoutOfRealTimeVoiceOpr();

	public View getLayoutOfRealTimeVoiceOpr()
	{
		// Built only once, and the hint reference the ticker writes to is set at the same time;
		// start calls this before posting the ticker.
		if(layoutOfRealTimeVoiceOpr == null)
		{
			layoutOfRealTimeVoiceOpr = createLayoutOfRealTimeVoiceOpr();
			viewHint = (TextView) layoutOfRealTimeVoiceOpr.findViewById(R.id.real_time_voice_opr_hintView);
			layoutOfRealTimeVoiceOpr.findViewById(R.id.real_time_voice_opr_endBtn).setOnClickListener(v -> stop());
			// Kept hidden until start makes it visible.
			layoutOfRealTimeVoiceOpr.setVisibility(View.GONE);
		}
		return layoutOfRealTimeVoiceOpr;
	}

	public boolean isTalking()
	{
		return talking;
	}

	/**
	 * 开始通话：显示通话条并开始计时。
	 *
	 * @param isCaller true表示本方是主叫
	 * @param friendUid 通话对方的uid
	 * @param maxTalkSeconds 最长通话时长（秒），<=0 表示不限
	 */
	public void start(boolean isCaller, String friendUid, int maxTalkSeconds)
	{
		this.talking = true;
		this.talkingWithUid = friendUid;
		this.maxTalkSeconds = maxTalkSeconds;
		this.beginTime = System.currentTimeMillis();
		getLayoutOfRealTimeVoiceOpr().setVisibility(View.VISIBLE);
		// Removing the callback first keeps a single ticker running if start is called twice.
		handler.removeCallbacks(ticker);
		handler.post(ticker);
	}

	/**
	 * 确认后结束通话.
	 */
	public void stop()
	{
		if(!talking)
			return;
		new AlertDialog.Builder(parentActivity).setTitle(R.string.general_prompt)
				.setMessage(parentActivity.getString(R.string.real_time_chat_end_chatting))
				.setPositiveButton(R.string.general_yes, (dialog, which) -> stopNoConfirm(true))
				.setNegativeButton(R.string.general_no, null).show();
	}

	/**
	 * 不经确认直接结束通话（不在通话中时什么也不做）。
	 *
	 * @param notifyPeer true表示通知对方本次通话已结束
	 */
	public void stopNoConfirm(boolean notifyPeer)
	{
		if(!talking)
			return;
		talking = false;
		handler.removeCallbacks(ticker);
		getLayoutOfRealTimeVoiceOpr().setVisibility(View.GONE);
		if(notifyPeer)
		{
			// Captured before talkingWithUid is cleared below, because the thread runs later.
			final String uid = talkingWithUid;
			new Thread(() -> RealTimeVoiceMessageHelper.sendRealTimeVoice$EndChatting_from$a(parentActivity, uid)).start();
		}
		talkingWithUid = null;
	}
}
