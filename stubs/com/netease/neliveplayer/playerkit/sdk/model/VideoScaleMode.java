// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer, not served here): only the members this app calls.
package com.netease.neliveplayer.playerkit.sdk.model;

/**
 * How the video fits its view.
 */
public enum VideoScaleMode {
    /** Whole picture visible, aspect ratio kept. */
    FIT
}
