// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;

/**
 * How a player retries after an error.
 */
public class AutoRetryConfig {
    /** Number of retries; 0 for none. */
    public int count;
    /** Wait before each retry, in milliseconds. */
    public long delayDefault;
    public NEAutoRetryConfig.OnRetryListener retryListener;
}
