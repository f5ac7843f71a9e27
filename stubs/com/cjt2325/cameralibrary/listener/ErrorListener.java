// Stand-in for the CameraView library (com.cjt2325.cameralibrary, not served here): only the members this app calls.
package com.cjt2325.cameralibrary.listener;

/**
 * Hears the failures of a {@link com.cjt2325.cameralibrary.JCameraView}.
 */
public interface ErrorListener {
    /** The camera could not be opened. */
    void onError();

    /** Recording was refused because the audio permission is missing. */
    void AudioPermissionError();
}
