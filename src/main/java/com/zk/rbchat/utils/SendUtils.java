package com.zk.rbchat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;

/**
 * 发送控制消息工具类（内部统一使用 AsyncTask，调用处无感知）
 */
public class SendUtils {

    /**
     * Fire-and-forget: each call starts its own AsyncTask. The returned code is discarded, so
     * callers never learn whether the send failed. The same pattern is used by every method below.
     */
    public static void sendWhisper(final Activity context, final String toUserId, final String fbId) {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... objects) {
                return MessageHelper.sendWhisperRequest(context, toUserId, fbId);
            }
            @Override
            protected void onPostExecute(Integer code) {
                // 结果无需处理，调用者不需要关心
            }
        }.execute();
    }

    public static void sendFriendRevoke(final Activity context, final String toUserId, final String targetId) {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... objects) {
                return MessageHelper.sendRevokeRequest(context, toUserId, targetId);
            }
            @Override
            protected void onPostExecute(Integer code) { }
        }.execute();
    }

    public static void sendGroupRevoke(final Activity context, final String groupId, final String targetId) {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... objects) {
                return GMessageHelper.sendRevokeRequest(context, groupId);
            }
            @Override
            protected void onPostExecute(Integer code) { }
        }.execute();
    }

	public static void sendEntering(final Activity context, final String dstUid, final String fpContent) {
		new AsyncTask<Object, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Object... params)
			{
				return MessageHelper.sendEnteringRequest(context, dstUid, fpContent);
			}
			@Override
			protected void onPostExecute(Integer code)
			{
			}
		}.execute();
	}

	public static void sendChangeHead(final Activity context, final String dstUid, final String fpContent) {
		new AsyncTask<Object, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Object... params)
			{
				return MessageHelper.sendChangeHeadRequest(context, dstUid, fpContent);
			}
			@Override
			protected void onPostExecute(Integer code)
			{
			}
		}.execute();
	}

    /**
     * 发送已读回执
     */
    public static void sendRead(Context context, String dstUid, final String fpContent) {
        // Unlike the other senders, this one takes any Context, and its parameters are not
        // declared final. The anonymous task can still capture them because they are never
        // reassigned.
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                return MessageHelper.sendReadRequest(context, dstUid, fpContent);
            }
            @Override
            protected void onPostExecute(Integer code) { }
        }.execute();
    }
}
