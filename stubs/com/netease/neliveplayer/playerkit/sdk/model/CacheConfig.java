// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

/**
 * Caching of the played stream while it plays.
 */
public class CacheConfig {
    public final boolean isCache;
    /** Cache folder, or null for the SDK's own. */
    public final String cachePath;

    public CacheConfig(boolean isCache, String cachePath) {
        this.isCache = isCache;
        this.cachePath = cachePath;
    }
}
