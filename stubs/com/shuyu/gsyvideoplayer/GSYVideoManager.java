// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer;

/**
 * Manager of the library's video players. The app creates no GSY player (its videos play in
 * other views), so there is never one to release.
 */
public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** Stops and releases every player of this library; there are none here. */
    public static void releaseAllVideos() {
    }
}
