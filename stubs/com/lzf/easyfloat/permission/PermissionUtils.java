// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * The overlay ("draw over other apps") permission that floating windows need.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the permission. The result reports the state
     * as it is now; the user grants it on that page, outside the app.
     */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        result.permissionResult(checkPermission(activity));
    }
}
