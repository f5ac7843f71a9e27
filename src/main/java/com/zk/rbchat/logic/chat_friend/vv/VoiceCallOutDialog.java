/*
 * Outgoing call dialog. show registers callOutObserver on the IM transfer-data listener, arms a
 * 30-second timeout and sends the call request on a background thread. The first outcome calls
 * end, which removes the timeout, unregisters the observer and dismisses the dialog. That outcome
 * is a peer answer, a failed send, the timeout or the cancel button. The matching subclass
 * callback then runs, and the isShowing checks let only the first outcome take effect.
 */
package com.zk.rbchat.logic.chat_friend.vv;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.selsatec.android.ObserverMain;
import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;

import java.util.Observable;

/**
 * 实时语音通话的呼出对话框：显示后向好友发出通话请求并等待应答。对方同意时调用
 * {@link #fireWhenFriendAccept()}；对方拒绝、无应答（30秒）或本方取消时调用 {@link #fireEndExtra()}。
 */
public abstract class VoiceCallOutDialog extends Dialog
{
	/** 等待对方应答的最长时间 */
	private static final long CALL_TIMEOUT_MS = 30 * 1000;

	private final Activity parentActivity;
	private final String friendUid;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 对方应答的观察者：通知的数据为1表示同意，0表示拒绝 */
	private final ObserverMain callOutObserver = new ObserverMain()
	{
		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			// A reply that arrives after the dialog already ended is dropped here.
			if(!isShowing())
				return;
			end();
			// Anything other than Integer 1, whether 0 or another type, is treated as a refusal.
			if(data instanceof Integer && (Integer) data == 1)
			{
				fireWhenFriendAccept();
			}
			else
			{
				WidgetUtils.showToast(parentActivity, "对方拒绝了你的通话请求", WidgetUtils.ToastType.INFO);
				fireEndExtra();
			}
		}
	};

	private final Runnable timeoutRunnable = this::onCallTimeout;

	public VoiceCallOutDialog(Activity parentActivity, String friendUid)
	{
		super(parentActivity);
		this.parentActivity = parentActivity;
		this.friendUid = friendUid;

		// Must be requested before setContentView for the no-title window feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.real_time_voice_call_out_dialog);
		// Not cancelable, so the back key can't close it without sending the abort; the cancel
		// button is the way out.
		setCancelable(false);

		RosterElementEntityNew friend = imc().getFriendsListProvider().getFriendInfoByUid2(friendUid);
		String name = friend == null ? friendUid : friend.getNickNameWithRemark();
		((TextView) findViewById(R.id.real_time_voice_call_out_dialog_hintView)).setText("正在呼叫 " + name + "，等待对方接受…");
		findViewById(R.id.real_time_voice_call_out_dialog_cancelBtn).setOnClickListener(v -> cancelCall());
	}

	/**
	 * 显示对话框并发出通话请求.
	 */
	@Override
	public void show()
	{
		super.show();
		// The observer is registered before the request goes out, so a fast answer is not missed.
		imc().getTransDataListener().setRealTimeVoiceCallOutObserver(callOutObserver);
		handler.postDelayed(timeoutRunnable, CALL_TIMEOUT_MS);
		new Thread(() -> {
			int code = RealTimeVoiceMessageHelper.sendRealTimeVoiceRequest$Requestting_from$a(parentActivity, friendUid);
			// A non-zero code means the request was not sent; the failure is posted back to the
			// main thread before the dialog is touched.
			if(code != 0)
			{
				handler.post(() -> {
					if(!isShowing())
						return;
					end();
					WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
					fireEndExtra();
				});
			}
		}).start();
	}

	/**
	 * 对方在规定时间内没有应答：按取消处理.
	 */
	private void onCallTimeout()
	{
		WidgetUtils.showToast(parentActivity, "对方暂时无应答，请稍后再试", WidgetUtils.ToastType.WARN);
		// The timeout goes through cancelCall, so the peer also receives the abort command.
		cancelCall();
	}

	/**
	 * 本方取消呼叫：通知对方并结束.
	 */
	private void cancelCall()
	{
		if(!isShowing())
			return;
		end();
		// The abort is sent on its own thread after the dialog has already closed, so the UI does
		// not wait on it.
		new Thread(() -> RealTimeVoiceMessageHelper.sendRealTimeVoiceRequest$Abort_from$a(parentActivity, friendUid)).start();
		fireEndExtra();
	}

	private void end()
	{
		handler.removeCallbacks(timeoutRunnable);
		imc().getTransDataListener().setRealTimeVoiceCallOutObserver(null);
		dismiss();
	}

	private IMClientManager imc()
	{
		return MyApplication.getInstance(parentActivity).getIMClientManager();
	}

	/**
	 * 对方同意了通话请求.
	 */
	protected abstract void fireWhenFriendAccept();

	/**
	 * 呼叫结束（被拒绝、无应答或本方取消）后的额外处理.
	 */
	protected abstract void fireEndExtra();
}
