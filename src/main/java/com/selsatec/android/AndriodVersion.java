package com.selsatec.android;

import android.os.Build;

/**
 * Android系统版本判断工具。
 */
public class AndriodVersion {

    /**
     * 是否 Android 4.4（KitKat，API 19）及以上。
     */
    public static boolean isAndroidKitKat_greater$equal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 是否 Android 10（Q，API 29）及以上（分区存储生效的版本）。
     */
    public static boolean isAndroidQ_greater$equal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 用于日志TAG的版本标识：Android Q及以上返回 "[Q]"，否则返回空串。
     */
    public static String QFlag() {
        return isAndroidQ_greater$equal() ? "[Q]" : "";
    }
}
