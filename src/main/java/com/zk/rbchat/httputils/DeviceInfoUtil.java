package com.zk.rbchat.httputils;

import android.provider.Settings;

import com.zk.rbchat.MyApplication;

public class DeviceInfoUtil {

    private static String cachedDeviceId;

    public static String getDeviceId() {
        // Once set, the cached value is returned for the rest of the process, including the
        // "unknown" fallback, so a failed lookup is never retried.
        if (cachedDeviceId != null && !cachedDeviceId.isEmpty()) {
            return cachedDeviceId;
        }
        try {
            String androidId = Settings.Secure.getString(
                    MyApplication.getInstance2().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            if (androidId != null && !androidId.isEmpty()) {
                cachedDeviceId = androidId;
                return cachedDeviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cachedDeviceId = "unknown";
        return cachedDeviceId;
    }
}
