package com.zk.rbchat.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.SPUtils;
import com.selsatec.android.MediaPlayerHelper;
import com.xincc.app.R;

/**
 * 各类提示音的播放辅助类。
 */
public class PromtHelper {
    /**
     * Every prompt in this class plays only while the app message-tone setting is on. When it is
     * off, the call does nothing.
     */
    public static void toJifenPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_tojifen);
    }
    public static void voiceRecordingPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_recording);
    }
    public static void voiceSendPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_send);
    }
    public static void voiceStopedPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_stoped);
    }

    public static void newFriendAddSucessPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_new_friend_add_sucess);
    }

    public static void tixintPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_prompt);
    }

    public static void messagePromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context)) {
           // Reads the user's ring choice. If nothing is stored, the default 0 selects the
           // standard message sound.
           int index =  SPUtils.getInstance().getInt("SELECT_RING",0);
           // This value is the fallback. Any index outside 0–10 plays audio_msg. For example, 3
           // plays lingyin3, and 11 or -1 plays audio_msg.
           int currentRing = R.raw.audio_msg;
            switch (index){
                case 0:
                    currentRing = R.raw.audio_msg;
                    break;
                case 1:
                    currentRing = R.raw.lingyin1;
                    break;
                case 2:
                    currentRing = R.raw.lingyin2;
                    break;
                case 3:
                    currentRing = R.raw.lingyin3;
                    break;
                case 4:
                    currentRing = R.raw.lingyin4;
                    break;
                case 5:
                    currentRing = R.raw.lingyin5;
                    break;
                case 6:
                    currentRing = R.raw.lingyin6;
                    break;
                case 7:
                    currentRing = R.raw.lingyin7;
                    break;
                case 8:
                    currentRing = R.raw.lingyin8;
                    break;
                case 9:
                    currentRing = R.raw.lingyin9;
                    break;
                case 10:
                    currentRing = R.raw.lingyin10;
                    break;
            }
            MediaPlayerHelper.getInstance(context).play(currentRing);
        }
    }


    public static void playendPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context))
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_playend);
    }


    /**
     * Returns a player that loops until stopped. The caller owns it and must stop and release it.
     * It returns null while tones are off, so callers must check for null.
     */
    public static MediaPlayer callingPromt(Context context, String tips_msg) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context)) {
            MediaPlayer player = MediaPlayerHelper.getInstance(context).createMediaPlayer(R.raw.audio_calling);
            player.setLooping(true);
            player.start();
            return player;
        } else
            return null;
    }
    /**
     * Same contract as callingPromt, but it plays audio_calling2.
     */
    public static MediaPlayer calling2Promt(Context context, String tips_msg) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context)) {
            MediaPlayer player = MediaPlayerHelper.getInstance(context).createMediaPlayer(R.raw.audio_calling2);
            player.setLooping(true);
            player.start();
            return player;
        } else
            return null;
    }


    public static void rapidDidongdidongdiPromt(Context context) {
        if (PreferencesToolkits.isAPPMsgToneOpen(context)) {
            MediaPlayerHelper.getInstance(context).play(R.raw.audio_rapid_didongdidongdi);
        }
    }


}
