/*
 * Supplies the voice bar for the friend chat screen by inflating it and adding it as the last
 * child of the activity's content frame, so it draws over the existing content.
 */
package com.zk.rbchat.logic.chat_friend.vv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xincc.app.R;

/**
 * 好友聊天界面的实时语音通话：通话条浮在聊天界面内容的上方。
 */
public class RealTimeVoiceWrapper extends IRealTimeVoiceWrapper
{
	public RealTimeVoiceWrapper(Activity parentActivity)
	{
		super(parentActivity);
	}

	@Override
	protected View createLayoutOfRealTimeVoiceOpr()
	{
		ViewGroup content = (ViewGroup) parentActivity.findViewById(android.R.id.content);
		// Inflated with the content frame as parent for its layout params but not attached; it is
		// added on the next line.
		View layout = LayoutInflater.from(parentActivity).inflate(R.layout.chatting_real_time_voice_opr, content, false);
		content.addView(layout);
		return layout;
	}
}
