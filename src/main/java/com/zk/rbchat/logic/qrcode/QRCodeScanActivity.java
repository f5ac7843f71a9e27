/*
 * Runs the QR scanner screen and interprets what it reads. gotoQrCodeScan opens it for a result.
 * The screen checks for a camera and the CAMERA permission, then adds a BarcodeView that decodes
 * one code and finishes with RESULT_OK and the text. Every failure path shows a toast and finishes
 * with RESULT_CANCELED. processQRCodeScanResult is the static counterpart for that returned text:
 * it routes add-user codes, join-group codes, web addresses and any other text to different
 * screens. The preview is paused and resumed along with the activity.
 */
package com.zk.rbchat.logic.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.king.zxing.CameraScan;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 扫一扫：用相机扫描二维码，扫到后把内容（key 为 {@link CameraScan#SCAN_RESULT}，
 * 即 CameraScan.parseScanResult 读取的 key）放入结果 Intent 返回给调用方。
 * <p>
 * 设备没有可用的相机、相机打不开或用户不授予相机权限时，提示后直接关闭（不返回结果）。
 */
public class QRCodeScanActivity extends ActivityRoot {
    private static final String TAG = QRCodeScanActivity.class.getSimpleName();

    /** 启动扫码界面的请求码，调用方在 onActivityResult 中据此取扫码结果 */
    public static final int REQUEST_CODE_FOR_SCAN = 1016;
    /**
     * Used only for this screen's own permission request, separate from REQUEST_CODE_FOR_SCAN.
     */
    private static final int REQUEST_CODE_FOR_CAMERA_PERMISSION = 1;

    private FrameLayout layoutPreview = null;
    /**
     * Stays null until startScan runs, so the lifecycle hooks skip it when there is no camera or
     * no permission.
     */
    private BarcodeView barcodeView = null;

    /**
     * 打开扫码界面，扫码结果以请求码 {@link #REQUEST_CODE_FOR_SCAN} 返回给 activity.
     */
    public static void gotoQrCodeScan(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), REQUEST_CODE_FOR_SCAN);
    }

    /**
     * 处理扫码结果：加好友二维码进入该用户的资料界面，加群二维码进入扫码加群界面，
     * 网址用网页界面打开，其它内容直接显示出来.
     */
    public static void processQRCodeScanResult(Activity activity, String scanResult) {
        // Checked first so null or empty text never reaches the prefix tests.
        if (TextUtils.isEmpty(scanResult)) {
            WidgetUtils.showToast(activity, "未识别到二维码内容", WidgetUtils.ToastType.WARN);
            return;
        }

        if (QRCodeScheme.isAddUserQRCode(scanResult)) {
            // The content after the prefix is the uid, e.g. rbchat_adduser:123 gives 123.
            String uid = QRCodeScheme.getCodeContent(scanResult);
            QueryFriendInfo.gotoWatchUserInfo(activity, uid, null, "", 3); // 3：扫二维码到的资料页（加我的方式 → 二维码）
        } else if (QRCodeScheme.isJoinGroupQRCode(scanResult)) {
            // For a join-group code the content is passed whole, e.g. rbchat_joingroup:88_123
            // gives 88_123; it is not split into group id and sharer uid here.
            activity.startActivity(IntentFactory.createJoinGroupIntent(activity, QRCodeScheme.getCodeContent(scanResult)));
        } else if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
            // Any http or https text opens in the in-app web screen, not only this app's own
            // pages.
            activity.startActivity(IntentFactory.createCommonWebActivity2Intent(activity, scanResult, "", true));
        } else {
            // Fallback for plain text: the raw content is shown in a dialog and nothing else
            // happens.
            new AlertDialog.Builder(activity)
                    .setTitle("扫描结果")
                    .setMessage(scanResult)
                    .setPositiveButton(R.string.general_ok, null)
                    .show();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.qrcode_scan_activity_titleBar;
        setContentView(R.layout.qrcode_scan_activity);
        setTitle("扫一扫");

        layoutPreview = findViewById(R.id.qrcode_scan_activity_previewFL);

        // Checked before the permission request, so a device without a camera closes at once
        // without prompting.
        if (!hasCamera()) {
            closeWithHint("无法打开相机，不能扫描二维码");
            return;
        }

        // With the permission already granted the preview starts right away; otherwise startScan
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_FOR_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FOR_CAMERA_PERMISSION) {
            // An empty result array, which means the request was interrupted, counts as denial and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 随后的 onResume 中开始预览
                startScan();
            } else {
                closeWithHint("需要相机权限才能扫描二维码");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the camera only once startScan has created the view; before that, or without
        // permission, this is skipped.
        if (barcodeView != null)
            barcodeView.resume();
    }

    @Override
    protected void onPause() {
        // Pausing releases the camera while the view is kept for the next onResume.
        if (barcodeView != null)
            barcodeView.pause();
        super.onPause();
    }

    /**
     * 设备上是否有相机可用.
     */
    private boolean hasCamera() {
        // Any error while listing camera ids is treated as no camera.
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // A null service and an empty id list both mean there is no usable camera.
            return cameraManager != null && cameraManager.getCameraIdList().length > 0;
        } catch (Exception e) {
            Log.w(TAG, e);
            return false;
        }
    }

    /**
     * 显示相机预览并开始识别，识别到一个二维码后返回其内容并关闭.
     */
    private void startScan() {
        barcodeView = new BarcodeView(this);
        layoutPreview.addView(barcodeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Of these callbacks only cameraError acts; the other four are left empty.
        barcodeView.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
                Log.w(TAG, "相机打开失败", error);
                // A camera that fails to open after permission was granted still ends the screen
                // with RESULT_CANCELED.
                closeWithHint("无法打开相机，不能扫描二维码");
            }

            @Override
            public void cameraClosed() {
            }
        });

        // decodeSingle reports one result and then stops decoding, so the result is set and finish
        // runs once per scan.
        barcodeView.decodeSingle(result -> {
            Log.v(TAG, "扫码结果：" + result.getText());
            Intent data = new Intent();
            data.putExtra(CameraScan.SCAN_RESULT, result.getText());
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Shared exit for every failure: a toast, then RESULT_CANCELED, so the caller receives no scan
     * text.
     */
    private void closeWithHint(String hint) {
        WidgetUtils.showToast(this, hint, WidgetUtils.ToastType.WARN);
        setResult(RESULT_CANCELED);
        finish();
    }
}
