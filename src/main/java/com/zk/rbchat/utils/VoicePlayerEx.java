package com.zk.rbchat.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.selsatec.android.VoicePlayer;

/**
 * 语音消息播放器：在 {@link VoicePlayer} 的基础上，播放期间占用音频焦点（其它应用的音乐暂停或压低），
 * 停止或播放完毕后归还。
 */
public class VoicePlayerEx extends VoicePlayer {

    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /** Another app taking the focus for good (e.g. an incoming call) stops the clip. */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stop();
        }
    };

    public VoicePlayerEx(Context context, boolean speakerOn) {
        super(context, speakerOn);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The focus is taken once playback has started: super.play first calls stop(), which would
     * give back a focus taken earlier.
     */
    @Override
    public void play(String filePath) throws Exception {
        super.play(filePath);
        requestFocus();
    }

    /**
     * Also runs when a clip ends, so the focus is given back then too.
     */
    @Override
    public void stop() {
        super.stop();
        abandonFocus();
    }

    private void requestFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(speakerOn ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build();
            }
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusChangeListener,
                    speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
    }

    private void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }
}
