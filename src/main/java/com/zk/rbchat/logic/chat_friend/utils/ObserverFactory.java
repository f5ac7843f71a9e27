/*
 * Observers shared by several screens, each reacting in updateInMain to one kind of IM
 * notification: a friend going online or offline, a gift received outside the gift panel, or a
 * video or real-time voice call request. The call-request observers show a notification or a
 * dialog. Its buttons open the chat with the caller, start the call through an
 * IRealTimeVoiceWrapper, or reject it on a background thread through rejectAsync. While its dialog
 * waits, RealTimeVoiceChatRequestObserver also puts a cancel observer on the IM transfer-data
 * listener. That observer is removed when the user answers or the caller cancels.
 */
package com.zk.rbchat.logic.chat_friend.utils;

import android.app.Activity;
import android.view.View;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.selsatec.android.ObserverMain;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.gift.GiftsProvider;
import com.zk.rbchat.logic.chat_friend.gift.model.Gift;
import com.zk.rbchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.NotificationPromptHelper;

import java.text.MessageFormat;
import java.util.Observable;

/**
 * 各界面共用的观察者实现。
 */
public class ObserverFactory
{
	/**
	 * 好友上线/下线的观察者：通知的数据即状态已改变的 {@link RosterElementEntity}。
	 */
	public static abstract class FriendLiveStatusChangeObs extends ObserverMain
	{
		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			// The cast assumes the notifier passes a RosterElementEntity; any other data type
			// throws ClassCastException here.
			RosterElementEntity friend = (RosterElementEntity) data;
			// The online state is read from the entity itself, so one observer covers both
			// transitions and subclasses only decide what each one shows.
			if(friend.isOnline())
				fireOnline(friend.getNickNameWithRemark(), friend.getUser_uid());
			else
				fireOffline(friend.getNickNameWithRemark(), friend.getUser_uid());
		}

		/**
		 * @param name 好友的昵称（有备注时为备注）
		 * @param uid 好友的uid
		 */
		protected abstract void fireOnline(String name, String uid);

		protected abstract void fireOffline(String name, String uid);
	}

	/**
	 * 不在礼物面板中时收到礼物的观察者：提示收到了什么礼物。通知的数据为 Object[]{礼物标识, 礼物包}。
	 */
	public static class ReceivedGiftObserverForCommonUI extends ObserverMain
	{
		private final Activity parentActivity;

		public ReceivedGiftObserverForCommonUI(Activity parentActivity)
		{
			this.parentActivity = parentActivity;
		}

		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			// Only element 0, the gift ident, is read; the gift package at index 1 is not used
			// here.
			String giftIdent = (String) ((Object[]) data)[0];
			// An unknown ident yields null, and the toast then just says a gift arrived, without a
			// name.
			Gift gift = GiftsProvider.getIntance().getGiftsMeta(false).getGift(giftIdent);
			WidgetUtils.showToast(parentActivity, "收到一个礼物" + (gift == null ? "" : "：" + gift.getName()), WidgetUtils.ToastType.OK);
		}
	}

	/**
	 * 收到视频通话请求的观察者：通知的数据为请求者uid，以通知栏提示，点击后进入与其的聊天界面。
	 */
	public static class ViodeoChatRequestObserver extends ObserverMain
	{
		private final Activity parentActivity;

		public ViodeoChatRequestObserver(Activity parentActivity)
		{
			this.parentActivity = parentActivity;
		}

		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			String fromUid = (String) data;
			// The notification carries a chat intent for the caller, so tapping it opens the
			// friend chat; for a uid not in the friends list the raw uid is shown as the name.
			NotificationPromptHelper.showVoiceAndVideoRequestNotivication(parentActivity
					, IntentFactory.createChatIntent(parentActivity, fromUid), fromUid, friendName(fromUid));
		}
	}

	/**
	 * 不在聊天界面时收到实时语音通话请求的观察者：通知的数据为请求者uid，提示用户进入与其的聊天界面接听，
	 * 忽略时拒绝该请求。
	 */
	public static class RealTimeVoiceChatRequestForNotIntChatUIObserver extends ObserverMain
	{
		private final Activity parentActivity;

		public RealTimeVoiceChatRequestForNotIntChatUIObserver(Activity parentActivity)
		{
			this.parentActivity = parentActivity;
		}

		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			String fromUid = (String) data;
			// Not cancelable, so the user must pick one button. Accepting only opens the chat
			// screen with the caller and does not start the call. Rejecting sends the reject
			// command off the main thread.
			new AlertDialog.Builder(parentActivity)
					.setTitle(R.string.notification_real_time_chat_request_info_title)
					.setMessage(MessageFormat.format(parentActivity.getString(R.string.notification_real_time_chat_request_info_text), friendName(fromUid)))
					.setCancelable(false)
					.setPositiveButton("去接听", (dialog, which) -> parentActivity.startActivity(IntentFactory.createChatIntent(parentActivity, fromUid)))
					.setNegativeButton("拒绝", (dialog, which) -> rejectAsync(parentActivity, fromUid))
					.show();
		}
	}

	/**
	 * 聊天界面中收到实时语音通话请求的观察者：通知的数据为请求者uid。通话中时直接拒绝（占线），
	 * 否则由用户选择接听或拒绝；等待期间对方取消请求时关闭提示。
	 */
	public static class RealTimeVoiceChatRequestObserver extends ObserverMain
	{
		private final Activity parentActivity;
		/** 通话条，接听后由 realTimeVoiceWrapper 显示 */
		private final View layoutOfRealTimeVoiceOpr;
		private final IRealTimeVoiceWrapper realTimeVoiceWrapper;

		public RealTimeVoiceChatRequestObserver(Activity parentActivity, View layoutOfRealTimeVoiceOpr, IRealTimeVoiceWrapper realTimeVoiceWrapper)
		{
			this.parentActivity = parentActivity;
			this.layoutOfRealTimeVoiceOpr = layoutOfRealTimeVoiceOpr;
			this.realTimeVoiceWrapper = realTimeVoiceWrapper;
		}

		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			final String fromUid = (String) data;
			// If a call is already running, a new request is rejected at once as busy and no
			// dialog is shown.
			if(realTimeVoiceWrapper.isTalking())
			{
				rejectAsync(parentActivity, fromUid);
				return;
			}

			// The dialog reference is kept so the cancel observer registered below can dismiss it.
			final AlertDialog dialog = new AlertDialog.Builder(parentActivity)
					.setTitle(R.string.notification_real_time_chat_request_info_title)
					.setMessage(MessageFormat.format(parentActivity.getString(R.string.notification_real_time_chat_request_info_text), friendName(fromUid)))
					.setCancelable(false)
					.setPositiveButton("接听", (d, which) -> {
						// The cancel observer is cleared before acting, so a later cancel for this
						// request can no longer touch the dialog.
						clearCallComeObserver();
						// Starts as the callee (false) with -1, which start treats as no time
						// limit.
						realTimeVoiceWrapper.start(false, fromUid, -1);
					})
					.setNegativeButton("拒绝", (d, which) -> {
						clearCallComeObserver();
						rejectAsync(parentActivity, fromUid);
					})
					.show();

			// 对方在本方应答前取消了请求：关闭提示
			MyApplication.getInstance(parentActivity).getIMClientManager().getTransDataListener().setRealTimeVoiceCallComeObserver((o, cancelFromUid) ->
					layoutOfRealTimeVoiceOpr.post(() -> {
						// Posted to the voice bar view so the dialog and toast are handled on its
						// UI thread. It only acts when the cancel comes from this caller and the
						// dialog is still open, so a cancel from another user or after answering
						// is dropped.
						if(fromUid.equals(cancelFromUid) && dialog.isShowing())
						{
							dialog.dismiss();
							clearCallComeObserver();
							WidgetUtils.showToast(parentActivity, "对方已取消通话请求", WidgetUtils.ToastType.INFO);
						}
					}));
		}

		private void clearCallComeObserver()
		{
			MyApplication.getInstance(parentActivity).getIMClientManager().getTransDataListener().setRealTimeVoiceCallComeObserver(null);
		}
	}

	/**
	 * Sends the reject command (MT34) on a fresh thread, so the dialog and observer callbacks here
	 * don't wait on the IM send.
	 */
	private static void rejectAsync(Activity activity, String fromUid)
	{
		new Thread(() -> RealTimeVoiceMessageHelper.sendRealTimeVoiceRequest$Reject_to$a(activity, fromUid)).start();
	}

	/**
	 * 好友的昵称（有备注时为备注），不在好友列表中时为其uid.
	 */
	private static String friendName(String uid)
	{
		// Looks the uid up in the friends list; for example, a uid not in the list is shown as the
		// uid itself.
		RosterElementEntityNew friend = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(uid);
		return friend == null ? uid : friend.getNickNameWithRemark();
	}
}
