// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.album.engine;

/**
 * The image loader the library's own album would use. The picker here is the system's, which
 * draws its own thumbnails, so an engine is only handed over and never asked to load.
 */
public interface ImageEngine {
}
