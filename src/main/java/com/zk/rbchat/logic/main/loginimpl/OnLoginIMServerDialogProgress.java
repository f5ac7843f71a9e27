package com.zk.rbchat.logic.main.loginimpl;

import android.app.Activity;

import com.selsatec.android.widget.ProgressDialogTimmer;
import com.xincc.app.R;

public class OnLoginIMServerDialogProgress extends ProgressDialogTimmer
{
	private final static String TAG = OnLoginIMServerDialogProgress.class.getSimpleName();
	/*** 连接过程应在这个时间（毫秒）内有结果 */
	public final static int RETRY_DELAY = 6000;

	/**
	 * One dialog is shared while the same Activity asks for it. Another Activity gets a new one
	 * (the old one is closed), since a dialog can only show on its own Activity's window.
	 */
	private static OnLoginIMServerDialogProgress instance = null;
	
	public static OnLoginIMServerDialogProgress getInstance(Activity parent)
	{
		if (instance == null || parent == null || instance.parent != parent)
		{
			if (instance != null)
				instance.showProgressDialogForPairing(false);
			instance = new OnLoginIMServerDialogProgress(parent);
		}
		return instance;
	}
	
	private OnLoginIMServerDialogProgress(Activity parent)
	{
		// RETRY_DELAY of 6000 ms is the dialog timer's duration.
		super(parent, parent.getString(R.string.login_form_connect_chat_server), OnLoginIMServerDialogProgress.RETRY_DELAY);	// 正在连接chat服务器
	}
}
