/*
 * Plays one local audio file at a time, using a new MediaPlayer for each call. speakerOn picks
 * whether the sound goes out as media audio or as voice-call audio. play() stops any current
 * player, then prepares and starts a new one and keeps it in mediaPlayer; stop() and release()
 * shut that player down. When a file ends, the completion listener stops the player and hands the
 * finished file path to the registered Observer.
 */
package com.selsatec.android;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Observer;

/**
 * 语音（音频文件）播放器：同一时间只播放一个文件，播放完成后通知观察者。
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";

    protected Context context;
    /** true表示用扬声器（媒体音频）播放，false表示用听筒（通话音频）播放 */
    protected boolean speakerOn;
    /**
     * The current player, or null when nothing is playing; stop() checks this before touching it.
     */
    private MediaPlayer mediaPlayer;
    private Observer onCompletionObserver;

    public VoicePlayer(Context context, boolean speakerOn) {
        this.context = context;
        this.speakerOn = speakerOn;
    }

    /**
     * 播放指定的本地音频文件（正在播放的会先被停止）。
     *
     * @param filePath 音频文件完整路径
     * @throws Exception 文件无法打开或播放时抛出
     */
    public void play(String filePath) throws Exception {
        // Any earlier player is released first, so starting a new file cuts off the previous one.
        stop();
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(speakerOn ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        // The player is released before the observer is told, and update receives null as the
        // Observable and the file path as data.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                stop();
                if (onCompletionObserver != null)
                    onCompletionObserver.update(null, filePath);
            }
        });
        try {
            mp.setDataSource(filePath);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            // If the file fails to open or prepare, the new player is released here and the
            // exception rethrown, so mediaPlayer stays null (stop() already cleared it).
            mp.release();
            throw e;
        }
        // The player is only stored once start() has succeeded.
        mediaPlayer = mp;
    }

    /**
     * 停止播放（未在播放时什么也不做）。
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // isPlaying or stop can throw when the player is in a bad state; the error is
                // logged and release below still runs.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放并释放资源，不再通知观察者。
     */
    public void release() {
        stop();
        // With the observer cleared, a later completion notifies nobody.
        onCompletionObserver = null;
    }

    /**
     * 设置播放完成时的观察者，update 的 data 参数为播放完成的文件路径。
     */
    public void setOnCompletionObserver(Observer onCompletionObserver) {
        this.onCompletionObserver = onCompletionObserver;
    }
}
