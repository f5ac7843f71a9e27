/*
 * An abstract player callback tied to one page index, which is fixed when the observer is built.
 * The lifecycle callbacks shown here only log, each tagged with that index. The other
 * VodPlayerObserver callbacks are left to subclasses.
 */
package com.zk.rbchat.video.advance;

import android.util.Log;

import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.constant.PlayerState;

/**
 * 短视频列表中某一页播放器的回调：记住该播放器所在的页码（{@link #getPosition()}），
 * 其余回调只记日志，出错和首帧由使用者处理。
 */
public abstract class ShortPlayerObserver implements VodPlayerObserver {
    private static final String TAG = "ShortPlayerObserver";

    /** 播放器所在页的位置 */
    private final int position;

    public ShortPlayerObserver(int position) {
        // The position is final, so an observer stays tied to the page it was created for.
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onPreparing() {
        // Each log line includes the position so that several players' events can be told apart.
        Log.i(TAG, "onPreparing, position:" + position);
    }

    @Override
    public void onPrepared() {
        Log.i(TAG, "onPrepared, position:" + position);
    }

    @Override
    public void onStateChanged(PlayerState state) {
        Log.i(TAG, "onStateChanged, position:" + position + ", state:" + state);
    }

    @Override
    public void onCompletion() {
        Log.i(TAG, "onCompletion, position:" + position);
    }
}
