package com.zk.rbchat.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoUtils {

    private static final String TAG = "VideoUtils";

    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface VideoDownloadListener {
        void onDownloadCompleted(String savedPath);
        void onDownloadFailed(String errorMsg);
    }

    /**
     * Downloads the URL and saves it to the album under DCIM/fd. Every outcome, including the
     * validation failures below, reaches the listener through the main-thread handler. A null
     * listener is allowed and is simply not called.
     */
    public static void downloadVideo(final Context context, String videoUrl, final VideoDownloadListener listener) {
        if (TextUtils.isEmpty(videoUrl)) {
            notifyFailed(listener, "视频地址为空");
            return;
        }
        if (context == null) {
            notifyFailed(listener, "Context 为空");
            return;
        }
        // The application context is kept because the save runs later, after the caller may have
        // finished.
        final Context appContext = context.getApplicationContext();

        if (client == null) {
            client = new OkHttpClient();
        }

        Request request;
        try {
            // Request.Builder.url throws for malformed or non-HTTP(S) URLs. That case is reported
            // as an invalid address instead of crashing.
            request = new Request.Builder().url(videoUrl).build();
        } catch (Exception e) {
            notifyFailed(listener, "视频地址无效");
            return;
        }

        // OkHttp runs these callbacks on its own background thread, so the file copy below stays
        // off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailed(listener, e != null ? e.getMessage() : "下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    notifyFailed(listener, "下载失败 code=" + response.code());
                    response.close();
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    notifyFailed(listener, "下载内容为空");
                    return;
                }
                InputStream in = null;
                try {
                    in = body.byteStream();
                    String savedPath = saveVideoToAlbum(appContext, in);
                    if (TextUtils.isEmpty(savedPath)) {
                        notifyFailed(listener, "保存到相册失败");
                    } else {
                        notifyCompleted(listener, savedPath);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "save video failed", e);
                    notifyFailed(listener, e.getMessage() != null ? e.getMessage() : "保存失败");
                } finally {
                    if (in != null) {
                        try { in.close(); } catch (IOException ignored) {}
                    }
                    body.close();
                }
            }
        });
    }

    private static String saveVideoToAlbum(Context context, InputStream in) throws IOException {
        // On Android 10 (API 29) and above, the video is written through MediaStore. Older
        // versions write the file directly and then scan it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveVideoToAlbumQ(context, in);
        }
        return saveVideoToAlbumLegacy(context, in);
    }

    /**
     * The row is inserted with IS_PENDING=1, so other apps do not see a partly written file, and
     * the flag is cleared after the copy. DATE_ADDED is in seconds and DATE_TAKEN is in
     * milliseconds. For example, 1700000000123 ms gives 1700000000 s.
     */
    private static String saveVideoToAlbumQ(Context context, InputStream in) throws IOException {
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/fd");
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore insert video failed");
        }

        OutputStream out = null;
        boolean copied = false;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null) {
                throw new IOException("openOutputStream returned null");
            }
            copyStream(in, out);
            out.flush();
            copied = true;
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) {}
            }
            if (!copied) {
                resolver.delete(uri, null, null);
            }
        }

        values.clear();
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);

        return uri.toString();
    }

    @SuppressWarnings("deprecation")
    private static String saveVideoToAlbumLegacy(Context context, InputStream in) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "fd");
        // This fails only when the directory is still missing after mkdirs.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("create album dir failed");
        }
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        boolean copied = false;
        try {
            out = new FileOutputStream(file);
            copyStream(in, out);
            out.flush();
            copied = true;
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ignored) {}
            }
            if (!copied) {
                file.delete();
            }
        }
        // Scanning lets the gallery list the new file. The scan runs asynchronously and its result
        // is ignored.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks. Neither stream is closed here; the callers own both.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void notifyCompleted(final VideoDownloadListener listener, final String savedPath) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadCompleted(savedPath);
            }
        });
    }

    private static void notifyFailed(final VideoDownloadListener listener, final String errorMsg) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A null message is replaced so the listener never receives null.
                listener.onDownloadFailed(errorMsg != null ? errorMsg : "未知错误");
            }
        });
    }
}
