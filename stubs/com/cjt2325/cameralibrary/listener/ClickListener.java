// Stand-in for the CameraView library (com.cjt2325.cameralibrary, not served here): only the members this app calls.
package com.cjt2325.cameralibrary.listener;

/**
 * Hears a tap on one of a {@link com.cjt2325.cameralibrary.JCameraView}'s buttons.
 */
public interface ClickListener {
    void onClick();
}
