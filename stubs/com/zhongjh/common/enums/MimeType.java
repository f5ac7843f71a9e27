// Stand-in for the AlbumCameraRecorder library (com.zhongjh.common, not served here): only the members this app calls.
package com.zhongjh.common.enums;

import java.util.EnumSet;
import java.util.Set;

/**
 * Kinds of media, each with the MIME type pattern it asks the system picker for.
 */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*"),
    AUDIO("audio/*");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
