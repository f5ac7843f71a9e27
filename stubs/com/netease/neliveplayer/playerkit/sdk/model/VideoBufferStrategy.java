// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

/**
 * How the player buffers.
 */
public enum VideoBufferStrategy {
    /** Buffers more to ride out network jitter. */
    ANTI_JITTER
}
