// Stand-in for the AlbumCameraRecorder library (com.zhongjh.common, not served here): only the members this app calls.
package com.zhongjh.common.entity;

/**
 * A picked media file on this device.
 */
public class LocalFile {

    private final String path;
    private final String mimeType;

    public LocalFile(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** Absolute path of the file. */
    public String getPath() {
        return path;
    }

    /** For example "image/jpeg" or "video/mp4". */
    public String getMimeType() {
        return mimeType;
    }
}
