/*
 * Handles the IM library's QoS callbacks by updating the MessagesProvider. Each fingerprint is
 * looked up in the provider's map of messages still waiting for an acknowledgement. The matching
 * message's send status is changed, the provider is told, and the provider's observers are
 * notified.
 */
package com.zk.rbchat.network.im;

import android.content.Context;
import android.util.Log;

import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.MessagesProvider;
import com.zk.rbchat.logic.chat_root.model.Message;

import java.util.ArrayList;

import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * MobileIMSDK的QoS事件实现：把要求应答的已发消息标记为"已送达"或"发送失败"。
 * 未应答的消息由 MessagesProvider 的 ghost 列表按指纹保存。
 */
public class MessageQoSListener implements MessageQoSEvent
{
	private static final String TAG = MessageQoSListener.class.getSimpleName();
	private Context context = null;

	public MessageQoSListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages)
	{
		MessagesProvider mp = MyApplication.getInstance(context).getIMClientManager().getMessagesProvider();
		// The provider is null between a release and the next init; nothing is pending then.
		if (mp == null)
			return;

		for (Protocal p : lostMessages)
		{
			Log.w(TAG, "【QoS】消息未送达，fingerPrint=" + p.getFp());
			Message m = mp.getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
			if (m != null)
				m.setSendStatus(Message.SendStatus.sendFaild);
			// Called for every lost fingerprint, even when no waiting message was found for it.
			mp.sendToFriendFaild(p.getFp());
		}
		// One notification after the whole batch, sent even when the list is empty.
		mp.notifyAllObserver();
	}

	@Override
	public void messagesBeReceived(String theFingerPrint)
	{
		MessagesProvider mp = MyApplication.getInstance(context).getIMClientManager().getMessagesProvider();
		if (mp == null)
			return;

		Message m = mp.getAllFriendsMessagesGhostForNoReceived().get(theFingerPrint);
		// A fingerprint not in the waiting map changes nothing and notifies no observer.
		if (m != null)
		{
			m.setSendStatus(Message.SendStatus.beReceived);
			mp.friendReceivedMessage(theFingerPrint);
			mp.notifyAllObserver();
		}
	}
}
