// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

/**
 * Settings of one VOD player.
 */
public class VideoOptions {
    /** Buffer size in bytes. */
    public int bufferSize;
    public boolean hardwareDecode;
    public VideoBufferStrategy bufferStrategy;
    /** Times to play; -1 loops for ever. */
    public int loopCount;
    public boolean isAccurateSeek;
    public DataSourceConfig dataSourceConfig;
}
