/*
 * Watches the system's close-system-dialogs broadcast through a receiver registered on the given
 * context, and maps its reason extra to a home-press or recent-apps callback.
 * setOnHomePressedListener must come before startWatch, because it creates the receiver. mWatching
 * pairs each register with one unregister.
 */
package com.zk.rbchat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键：系统关闭对话框的广播里 reason 为 homekey 时是短按 Home，recentapps 时是长按（最近任务）。
 */
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;
    /**
     * True only between a register and the matching unregister. It prevents registering twice and
     * unregistering a receiver that is not registered, which throws IllegalArgumentException.
     */
    private boolean mWatching;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver is created once and reused. A later listener swap keeps the current
        // registration, because the receiver reads mListener each time a broadcast arrives.
        if (mReceiver == null) {
            mReceiver = new InnerReceiver();
        }
    }

    /**
     * Does nothing until a listener has been set.
     */
    public void startWatch() {
        if (mReceiver != null && !mWatching) {
            mContext.registerReceiver(mReceiver, mFilter);
            mWatching = true;
        }
    }

    /**
     * Callers may stop twice (screen teardown paths overlap); only a running watch is unregistered.
     */
    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }

    /**
     * Home 键回调。
     */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mListener == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Any other reason, or none, is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
