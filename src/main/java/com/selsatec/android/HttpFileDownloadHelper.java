package com.selsatec.android;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 文件下载辅助类。
 */
public class HttpFileDownloadHelper {
    private static final String TAG = "HttpFileDownloadHelper";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    /**
     * 把 url 指向的文件下载到 saveDir 目录中。
     * <p>
     * 文件名取自 url 路径的最后一段（不含查询参数）；先写入 ".tmp" 临时文件，完整下载后才改为正式文件名，
     * 以免留下不完整的文件。
     *
     * @param progressListener 下载进度（0~100）的回调，可为null
     * @return 下载完成后的本地文件完整路径
     */
    private static String download(String url, String saveDir, ProgressListener progressListener) throws IOException {
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.length() == 0)
            fileName = "download_" + Integer.toHexString(url.hashCode());

        File dir = new File(saveDir);
        if (!dir.exists())
            dir.mkdirs();
        File target = new File(dir, fileName);
        File tmp = new File(dir, fileName + ".tmp");

        Request request = new Request.Builder().url(url).get().build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code() + " when downloading " + url);
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (progressListener != null && total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progressListener.onProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }

        if (target.exists())
            target.delete();
        if (!tmp.renameTo(target))
            throw new IOException("rename " + tmp + " to " + target + " failed");
        return target.getAbsolutePath();
    }

    /**
     * 下载进度回调。
     */
    private interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * 异步下载任务的基类：在后台下载文件，进度（0~100）通过 {@link #onProgressUpdate(Object[])} 回调，
     * 成功时回调 {@link #onPostExecute_onSucess(String)}（参数为保存后的本地文件路径），
     * 失败时回调 {@link #onPostExecute_onException(Exception)}。
     */
    public static abstract class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object> {
        protected Context context;
        protected String basicURL;
        protected String fileSaveDir;

        /**
         * @param basicURL    文件下载地址
         * @param fileSaveDir 下载后的保存目录
         */
        public DownloadAsyncRoot(Context context, String basicURL, String fileSaveDir) {
            this.context = context;
            this.basicURL = basicURL;
            this.fileSaveDir = fileSaveDir;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return download(basicURL, fileSaveDir, new ProgressListener() {
                    @Override
                    public void onProgress(int percent) {
                        publishProgress(percent);
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "下载文件" + basicURL + "失败：" + e.getMessage(), e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof String)
                onPostExecute_onSucess((String) result);
            else
                onPostExecute_onException(result instanceof Exception ? (Exception) result : new IOException("download failed"));
        }

        /**
         * 下载成功。
         *
         * @param result 下载后的本地文件完整路径
         */
        protected abstract void onPostExecute_onSucess(String result);

        /**
         * 下载失败。
         */
        protected abstract void onPostExecute_onException(Exception e);
    }
}
