/*
 * Downloads a new APK into app storage while a non-cancelable progress dialog shows its percent,
 * then hands the file to the system package installer through a URI. doUpdate builds the dialog
 * and starts an HttpFileDownloadHelper.DownloadAsyncRoot subclass whose callbacks show, update and
 * dismiss it. The success callback receives the saved path and opens the installer; the failure
 * callback logs and shows a toast.
 */
package com.selsatec.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * 客户端自动升级：下载新版APK（显示下载进度），下载完成后启动系统安装界面。
 */
public class AutoUpdateDaemon {
    private static final String TAG = "AutoUpdateDaemon";

    private final Context context;
    /** 新版本的版本号 */
    private final int latestVersionCode;
    /** 新版本APK文件大小（字节，仅用于日志） */
    private final long latestFileSize;
    /** 新版本APK的下载地址 */
    private final String latestApkUrl;

    public AutoUpdateDaemon(Context context, int latestVersionCode, long latestFileSize, String latestApkUrl) {
        this.context = context;
        this.latestVersionCode = latestVersionCode;
        this.latestFileSize = latestFileSize;
        this.latestApkUrl = latestApkUrl;
    }

    /**
     * 开始下载新版APK，完成后打开安装界面；下载失败时提示用户。
     */
    public void doUpdate() {
        Log.i(TAG, "开始下载新版本" + latestVersionCode + "（大小：" + latestFileSize + "）：" + latestApkUrl);

        // getExternalFilesDir returns null when external storage is unavailable, in which case the
        // internal cache directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null)
            dir = context.getCacheDir();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, values[0] from the downloader is shown as a percentage.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载新版本...");

        new HttpFileDownloadHelper.DownloadAsyncRoot(context, latestApkUrl, dir.getAbsolutePath()) {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                progressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute_onSucess(String apkPath) {
                progressDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // OpenFileUtil.getUri supplies the URI; FLAG_GRANT_READ_URI_PERMISSION lets the
                // installer read it, and FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
                // the installer.
                intent.setDataAndType(OpenFileUtil.getUri(context, new File(apkPath)), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            @Override
            protected void onPostExecute_onException(Exception e) {
                progressDialog.dismiss();
                Log.w(TAG, "新版本下载失败：" + e.getMessage(), e);
                Toast.makeText(context, "新版本下载失败，请稍后再试！", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }
}
