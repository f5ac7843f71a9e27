// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.neliveplayer.playerkit.sdk.constant.PlayerState;
import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * A VOD player for one URL. There is no decoder behind this stand-in: the player keeps its data
 * source and settings, goes through the prepared/playing/paused/stopped states on the calls that
 * move it, and reports them to its observers on the main thread. No picture is rendered.
 */
public class VodPlayer {

    private final String url;
    private final VideoOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VodPlayerObserver> observers = new ArrayList<>();
    private AutoRetryConfig autoRetryConfig;
    private AdvanceTextureView renderView;
    private VideoScaleMode scaleMode;
    private PlayerState state;
    private int bufferSize;
    private long position;
    private boolean mute;

    VodPlayer(String url, VideoOptions options) {
        this.url = url;
        this.options = options;
        this.bufferSize = options.bufferSize;
    }

    /** Adds (register true) or removes (register false) an observer. */
    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void setAutoRetryConfig(AutoRetryConfig autoRetryConfig) {
        this.autoRetryConfig = autoRetryConfig;
    }

    public void setupRenderView(AdvanceTextureView renderView, VideoScaleMode scaleMode) {
        this.renderView = renderView;
        this.scaleMode = scaleMode;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Moves the play position, in milliseconds. */
    public void seekTo(long position) {
        this.position = position;
    }

    /** Prepares the data source on the first call, then plays. */
    public void start() {
        if (state == null || state == PlayerState.STOPPED) {
            moveTo(PlayerState.PREPARING);
            moveTo(PlayerState.PREPARED);
        }
        moveTo(PlayerState.PLAYING);
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            moveTo(PlayerState.PAUSED);
        }
    }

    /** Ends playback; a later start prepares the data source again. */
    public void stop() {
        position = 0;
        moveTo(PlayerState.STOPPED);
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    private void moveTo(PlayerState newState) {
        state = newState;
        mainHandler.post(() -> {
            for (VodPlayerObserver observer : new ArrayList<>(observers)) {
                if (newState == PlayerState.PREPARING) {
                    observer.onPreparing();
                } else if (newState == PlayerState.PREPARED) {
                    observer.onPrepared();
                }
                observer.onStateChanged(newState);
            }
        });
    }
}
