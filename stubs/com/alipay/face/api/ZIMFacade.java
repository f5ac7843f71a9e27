// Stand-in for the Aliyun ZIM face verification SDK (com.alipay.face.api, not served here): only the members this app calls.
package com.alipay.face.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cf.msc.sdk.AppVest;
import com.cf.msc.sdk.SecurityConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Face verification. The face service is a host that is not rebuilt: here the server stand-in plays
 * it ({@code aliyunFace/verify}, reached through the tunnel stand-in like the app's HTTP API), and it
 * passes a certify id that the server's {@code realPersonAuth/initFaceVerify} issued and that was not
 * verified before. The device description is real.
 */
public class ZIMFacade {

    /** Codes reported: verified, verification can't run, verification failed. */
    private static final int CODE_OK = 1000;
    private static final int CODE_NOT_AVAILABLE = 1001;
    private static final int CODE_FAILED = 2006;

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
     * Runs the verification of certifyId in the background and reports the outcome to callback on
     * the main thread.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ZIMResponse response;
            try {
                SecurityConnection service = AppVest.getServerIPAndPort("", 8080);
                String body = new JSONObject().put("certifyId", certifyId).toString();
                Request request = new Request.Builder()
                        .url("http://" + service.getServerIp() + ":" + service.getServerPort() + "/api/aliyunFace/verify")
                        .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
                try (Response reply = new OkHttpClient().newCall(request).execute()) {
                    boolean passed = reply.isSuccessful() && new JSONObject(reply.body().string()).optInt("status") == 200;
                    response = passed ? new ZIMResponse(CODE_OK, "verified") : new ZIMResponse(CODE_FAILED, "verification failed");
                }
            } catch (IOException | JSONException e) {
                response = new ZIMResponse(CODE_NOT_AVAILABLE, "not available");
            }
            ZIMResponse outcome = response;
            main.post(() -> callback.response(outcome));
        }, "ZIMFacade-verify").start();
    }
}
