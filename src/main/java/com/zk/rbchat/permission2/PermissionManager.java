/*
 * Each public method names one feature's permissions and a label for the toast, then delegates to
 * requestPermissions. That method checks every permission and calls the granted observer when all
 * are held. Otherwise it asks the system for only the missing ones, shows a warning toast, and
 * calls the denied observer at once with that list. The user's answer is not awaited here; it
 * comes back to the activity under REQUEST_CODE_PERMISSION.
 */
package com.zk.rbchat.permission2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selsatec.android.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 运行时权限的申请：所需权限都已授予时立即回调授权观察者；否则向系统申请，
 * 提示用户授权后再操作，并回调拒绝观察者（参数为未授予的权限列表）.
 */
public class PermissionManager {

    /** 向系统申请权限时使用的请求码 */
    public static final int REQUEST_CODE_PERMISSION = 1100;

    /**
     * 申请录音权限（发送语音消息等）.
     *
     * @param obsForGranted 已授权时被回调
     * @param obsForDenied  未授权时被回调，可为null
     */
    public static void requestPermission_RECORD_AUDIO(Activity activity, Observer obsForGranted, Observer obsForDenied) {
        requestPermissions(activity, obsForGranted, obsForDenied, "录音"
                , Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 申请相机和录音权限（拍照、录视频、音视频通话等）.
     *
     * @param obsForGranted 已授权时被回调
     * @param obsForDenied  未授权时被回调，可为null
     */
    public static void requestPermission_CAMERA_$_RECORD_AUDIO(Activity activity, Observer obsForGranted, Observer obsForDenied) {
        requestPermissions(activity, obsForGranted, obsForDenied, "相机和录音"
                , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 申请定位权限（发送位置）.
     *
     * @param obsForGranted 已授权时被回调
     * @param obsForDenied  未授权时被回调，可为null
     */
    public static void requestPermission_LOCATION(Activity activity, Observer obsForGranted, Observer obsForDenied) {
        requestPermissions(activity, obsForGranted, obsForDenied, "定位"
                , Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void requestPermissions(Activity activity, Observer obsForGranted, Observer obsForDenied
            , String permissionDesc, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are collected: with CAMERA granted and RECORD_AUDIO
            // missing, only RECORD_AUDIO is requested and reported.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }

        if (denied.isEmpty()) {
            // The granted observer may be null; when present, update gets null for both the
            // Observable and the data.
            if (obsForGranted != null)
                obsForGranted.update(null, null);
            return;
        }

        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        // permissionDesc fills the toast text, for example the label for camera and audio.
        WidgetUtils.showToast(activity, "需要" + permissionDesc + "权限，请授权后再试", WidgetUtils.ToastType.WARN);
        // The denied observer is called right after the request is issued, before the user
        // responds; its data is the list of missing permission names and its Observable is null.
        if (obsForDenied != null)
            obsForDenied.update(null, denied);
    }
}
