// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

/**
 * Settings of the library's camera: what it may record and how long a video may run.
 */
public class CameraSetting {

    Set<MimeType> mimeTypes;
    /** Longest video, in seconds. */
    int duration;
    /** Shortest video, in milliseconds. */
    int minDuration;

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public CameraSetting duration(int duration) {
        this.duration = duration;
        return this;
    }

    public CameraSetting minDuration(int minDuration) {
        this.minDuration = minDuration;
        return this;
    }
}
