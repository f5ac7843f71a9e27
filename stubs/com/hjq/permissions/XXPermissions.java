// Stand-in for the XXPermissions library (com.hjq.permissions, not served here): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions through Android's own permission API. When everything is already granted
 * the callback hears onGranted(list, true) at once; otherwise the system request is started on
 * the activity and the callback hears the grant state as it stands now.
 */
public final class XXPermissions {

    /** Request code used for ActivityCompat.requestPermissions. */
    private static final int REQUEST_CODE = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }

        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        // The request has only just been put to the user, so this is not a permanent denial.
        callback.onDenied(denied, false);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions by
     * hand.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private boolean isGranted(String permission) {
        // All-files access is not a runtime permission: from Android 11 the system reports it
        // through Environment.isExternalStorageManager().
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
