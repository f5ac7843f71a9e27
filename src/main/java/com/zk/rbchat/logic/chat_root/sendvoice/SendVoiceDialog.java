package com.zk.rbchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.xincc.app.R;

/**
 * Bottom-anchored dialog that records a voice message for one chat target. All recording work is
 * delegated to a SendVoiceWrapper.
 */
public class SendVoiceDialog extends AppCompatDialog {
	private final static String TAG = SendVoiceDialog.class.getSimpleName();
	//configuration
	private Activity parentActivity = null;
	private String friendUid = null;
	private String usedFor;

	//controller
	protected SendVoiceWrapper sendVoiceWrapper = null;

	public SendVoiceDialog(Activity parentContext, String _friendUid, String _usedFor) {
		super(parentContext);
		parentActivity = parentContext;
		friendUid = _friendUid;
		usedFor = _usedFor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		//使它在屏幕底部显示。
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		init();
	}

	private void init() {
		initViews();
		initListeners();
	}

	protected void initViews() {
		setContentView(R.layout.chatting_list_view_voice_recording_popup);
		setCanceledOnTouchOutside(false);
		// The wrapper looks up views through this dialog, so it must be built after
		// setContentView. Its closeUI only hides the dialog, and hide() also stops the recording.
		sendVoiceWrapper = new SendVoiceWrapper(parentActivity, friendUid, usedFor) {
			@Override
			protected View findViewById(int id) {
				return SendVoiceDialog.this.findViewById(id);
			}

			@Override
			public void closeUI() {
				SendVoiceDialog.this.hide();
			}
		};
	}

	protected void initListeners() {
	}

	@Override
	public void show() {
		super.show();
		// On the first show, super.show() runs onCreate, so sendVoiceWrapper already exists when
		// start() is called. Every later show starts a new recording.
		sendVoiceWrapper.start();
	}

	@Override
	public void hide() {
		super.hide();
		sendVoiceWrapper.stop(false);
	}

	/**
	 * 语音发送。
	 */
	public void send() {
		sendVoiceWrapper.sendVoice();
	}

	public void setTip(String tip) {
		sendVoiceWrapper.setTip(tip);
	}

	@Override
	public void dismiss() {
		// Recording is stopped before the dialog is torn down.
		sendVoiceWrapper.stop(false);
		super.dismiss();
	}

}
