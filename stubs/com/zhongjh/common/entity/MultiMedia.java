// Stand-in for the AlbumCameraRecorder library (com.zhongjh.common, not served here): only the members this app calls.
package com.zhongjh.common.entity;

/**
 * A media file as the library's preview screen hands it back.
 */
public class MultiMedia extends LocalFile {

    public MultiMedia(String path, String mimeType) {
        super(path, mimeType);
    }
}
