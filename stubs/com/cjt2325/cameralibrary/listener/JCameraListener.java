// Stand-in for the CameraView library (com.cjt2325.cameralibrary, not served here): only the members this app calls.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Hears what a {@link com.cjt2325.cameralibrary.JCameraView} captured.
 */
public interface JCameraListener {
    /** A photo was taken. */
    void captureSuccess(Bitmap bitmap);

    /** A video was recorded to url; firstFrame is its first picture. */
    void recordSuccess(String url, Bitmap firstFrame);
}
