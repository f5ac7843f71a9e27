package com.zk.rbchat.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.xincc.app.R;
import com.zk.rbchat.MyApplication;

/**
 * State is static and shared across the app. ring() must run before startRing() or stopRing();
 * otherwise soundPool is null and the failure is only printed.
 */
public class RingingControl {
    private static MediaPlayer mp;
    private static SoundPool soundPool;
    static int voiceId;
    private static int streamId;

    /**
     * With one stream allowed, starting a new sound in this pool stops the one already playing.
     */
    public static void ring() {
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入最多播放音频数量,
        builder.setMaxStreams(1);
        //AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        //设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        //加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        //通过load方法加载指定音频
        voiceId = soundPool.load(MyApplication.getInstance2(), R.raw.video_request, 1);
    }

    public static void startRing() {
        try {
            // Arguments are full left and right volume, priority 1, loop 28 and normal rate. Loop
            // 28 means 28 repeats after the first play, so 29 plays in total.
            streamId = soundPool.play(voiceId, 1, 1, 1, 28, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void stopRing() {
        try {
            // Only the voice/video request notice (id 5) is cancelled here. The real-time voice
            // notice (id 9) is left as is.
            NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance2().getSystemService(Context.NOTIFICATION_SERVICE); // 获取系统服务
            mNotificationManager.cancel(NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST); // 取消指定id的通知栏图标

        } catch (Exception e) {

        }

        // This sits in a separate try, so a failed notification cancel still pauses the sound.
        try {
            // streamId holds only the latest startRing() stream, so only that stream is paused.
            soundPool.pause(streamId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
