package com.selsatec.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 提示音播放辅助类（单例）：播放 res/raw 中的短音频。
 */
public class MediaPlayerHelper {
    private static final String TAG = "MediaPlayerHelper";

    private static MediaPlayerHelper instance;
    private final Context context;

    private MediaPlayerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 单例，首次调用时保存应用级 Context。
     */
    public static synchronized MediaPlayerHelper getInstance(Context context) {
        if (instance == null)
            instance = new MediaPlayerHelper(context);
        return instance;
    }

    /**
     * 播放一次 raw 音频，播放完后自动释放。
     *
     * @param rawResId 音频资源id（R.raw.xxx）
     */
    public void play(int rawResId) {
        MediaPlayer mp = createMediaPlayer(rawResId);
        if (mp == null) {
            Log.w(TAG, "无法播放音频资源：" + rawResId);
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * 为 raw 音频创建一个已准备好的 MediaPlayer（由调用方负责启动和释放），失败时返回null。
     */
    public MediaPlayer createMediaPlayer(int rawResId) {
        return MediaPlayer.create(context, rawResId);
    }
}
