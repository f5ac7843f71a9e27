// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.constant;

/**
 * States a player reports to its observers.
 */
public enum PlayerState {
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED
}
