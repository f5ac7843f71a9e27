// Stand-in for the Aliyun ZIM face verification SDK (com.alipay.face.api, not served here): only the members this app calls.
package com.alipay.face.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Face verification. There is no verification service behind this stand-in: the device
 * description is real, and every verification fails with "not available".
 */
public class ZIMFacade {

    /** Code reported when verification can't run. */
    private static final int CODE_NOT_AVAILABLE = 1001;

    ZIMFacade() {
    }

    /** Prepares the SDK; nothing to prepare here. */
    public static void install(Context context) {
    }

    /**
     * A JSON description of this device and app, which the server passes on when it starts a
     * verification.
     */
    public static String getMetaInfos(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceType", "android");
            json.put("deviceModel", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("appName", context.getPackageName());
            String version;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "";
            }
            json.put("appVersion", version);
        } catch (JSONException e) {
            // put only throws for non-finite numbers.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Runs the verification of certifyId and reports the outcome to callback.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        callback.response(new ZIMResponse(CODE_NOT_AVAILABLE, "not available"));
    }
}
