// Stand-in for the Matisse library (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Kinds of media the picker offers, each with the MIME type pattern it asks the system for.
 */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
