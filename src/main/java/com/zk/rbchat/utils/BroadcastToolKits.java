/*
 * Sends and subscribes to the in-app notice that a friend's remark changed, through
 * LocalBroadcastManager, so the broadcast stays inside the app. A receiver registered with the
 * REGISTER method gets the Intents that SEND builds and reads the "friend_uid" and
 * "friend_nickname_with_remark" extras. Its owner should pass it to UNREGISTER when it goes away.
 */
package com.zk.rbchat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用内广播的注册辅助（LocalBroadcastManager）。
 */
public class BroadcastToolKits {

    /**
     * Action of the "friend remark changed" notice; its extras are "friend_uid" and
     * "friend_nickname_with_remark".
     */
    public static final String ACTION_FRIEND_REMARK_CHANGED = "com.zk.rbchat.action.FRIEND_REMARK_CHANGED";

    /**
     * 注册：好友备注被修改的通知。
     */
    public static void friendRemarkChanged_REGISTER(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(ACTION_FRIEND_REMARK_CHANGED));
    }

    /**
     * 发出：好友备注被修改的通知。
     *
     * @param friendNicknameWithRemark 好友带备注的昵称（没有备注时为昵称）
     */
    public static void friendRemarkChanged_SEND(Context context, String friendUid, String friendNicknameWithRemark) {
        // The extra keys written here must match the ones receivers read; renaming one silently
        // gives null on the receiving side.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FRIEND_REMARK_CHANGED)
                .putExtra("friend_uid", friendUid)
                .putExtra("friend_nickname_with_remark", friendNicknameWithRemark));
    }

    /**
     * 注销：好友备注被修改的通知。null 时什么也不做。
     */
    public static void friendRemarkChanged_UNREGISTER(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
