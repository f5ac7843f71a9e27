// Stand-in for the QQ Open SDK (com.tencent.tauth, not served here): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * QQ entry. Sharing goes through the QQ app, which isn't there: every share reports "QQ not
 * installed", as the SDK does on a device without QQ.
 */
public class Tencent {

    /** Error code of a share that found no QQ app. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Records that the user agreed to the privacy policy, which the SDK needs before it runs. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "QQ is not installed"));
    }
}
