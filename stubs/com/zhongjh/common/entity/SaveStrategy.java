// Stand-in for the AlbumCameraRecorder library (com.zhongjh.common, not served here): only the members this app calls.
package com.zhongjh.common.entity;

/**
 * Where the library stores the photos and videos it records.
 */
public class SaveStrategy {

    /** True to save into shared (public) storage. */
    public final boolean isPublic;
    /** FileProvider authority that shares the saved files. */
    public final String authority;
    /** Folder name of the saved files. */
    public final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
