// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.sdk.model;

/**
 * Automatic retry after a playback error.
 */
public class NEAutoRetryConfig {

    /** Hears each retry. */
    public interface OnRetryListener {
        void onRetry(int what, int extra);
    }
}
