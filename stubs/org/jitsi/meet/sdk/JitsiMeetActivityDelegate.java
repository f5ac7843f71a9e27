// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.facebook.react.modules.core.PermissionListener;

/**
 * The host activity forwards its lifecycle here. With no conference engine behind this
 * stand-in, the lifecycle calls have nothing to pause or resume; permission requests are passed
 * to Android and their answers to the waiting listener.
 */
public final class JitsiMeetActivityDelegate {

    private static PermissionListener permissionListener;

    private JitsiMeetActivityDelegate() {
    }

    public static void onHostResume(Activity activity) {
    }

    public static void onHostPause(Activity activity) {
    }

    public static void onHostDestroy(Activity activity) {
        permissionListener = null;
    }

    public static void onBackPressed() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
