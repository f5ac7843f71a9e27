// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.constant.PlayerState;

/**
 * Hears a {@link VodPlayer}. Calls arrive on the main thread.
 */
public interface VodPlayerObserver {

    /** The data source is being opened. */
    void onPreparing();

    /** The data source is open and playback can start. */
    void onPrepared();

    /** The first picture is on screen. */
    void onFirstVideoRendered();

    /** The player moved to a new state. */
    void onStateChanged(PlayerState state);

    /** Playback reached the end. */
    void onCompletion();

    /** Playback failed. */
    void onError(int code, int extra);
}
