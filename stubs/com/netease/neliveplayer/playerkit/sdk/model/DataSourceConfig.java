// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

/**
 * Settings of the data source.
 */
public class DataSourceConfig {
    public CacheConfig cacheConfig;
}
