// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.listener;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MultiMedia;

import java.util.List;

/**
 * Hears the files picked through {@link com.zhongjh.albumcamerarecorder.settings.GlobalSetting#forResult}.
 */
public interface OnResultCallbackListener {

    /** The picked files, at least one. */
    void onResult(List<? extends LocalFile> result);

    /** The files coming back from the library's preview screen; isEdit tells whether they were edited. */
    void onResultFromPreview(List<? extends MultiMedia> result, boolean isEdit);
}
