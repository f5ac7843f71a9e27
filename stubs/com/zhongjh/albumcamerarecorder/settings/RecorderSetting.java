// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

/**
 * Settings of the library's sound recorder; the app keeps its defaults.
 */
public class RecorderSetting {
}
