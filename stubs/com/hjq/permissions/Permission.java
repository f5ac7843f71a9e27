// Stand-in for the XXPermissions library (com.hjq.permissions, not served here): only the members this app calls.
package com.hjq.permissions;

/**
 * Permission names, with the same string values as android.Manifest.permission.
 */
public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}
