/*
 * Builds a multipart form from text fields and local files and sends it with a blocking OkHttp
 * call, counting only status 200 as success. All instances share one static client with fixed
 * timeouts. Each instance keeps one address and two maps, and connPost turns them into a fresh
 * request on each call. Every failure path, whether a missing file, a network error or another
 * status, ends in false and a log line rather than an exception.
 */
package com.zk.rbchat.video.widget;

import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 multipart/form-data 方式把表单参数和文件 POST 到指定地址（播放器SDK上报日志文件时使用）。
 * <p>
 * params 的键值为表单字段；filepaths 的键为文件字段名，值为本地文件路径。
 * {@link #connPost()} 为同步调用，不能在主线程中使用。
 */
public class HttpPostUtils {
    private static final String TAG = "HttpPostUtils";

    /**
     * Every file part is declared as generic binary, whatever the file's real content.
     */
    private static final MediaType FILE_TYPE = MediaType.get("application/octet-stream");
    /**
     * One shared client lets all posts reuse its connection pool. It allows 5 s to connect and 30
     * s each for writing and reading.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> filepaths;

    public HttpPostUtils(String url, Map<String, String> params, Map<String, String> filepaths) {
        this.url = url;
        this.params = params;
        this.filepaths = filepaths;
    }

    /**
     * 提交表单和文件。
     *
     * @return 服务端应答 HTTP 200 时返回true，否则（含网络错误、文件不存在）返回false
     */
    public boolean connPost() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet())
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (filepaths != null) {
            for (Map.Entry<String, String> e : filepaths.entrySet()) {
                File file = new File(e.getValue());
                // isFile is false for both missing paths and directories. The check runs before
                // anything is sent, so one bad path cancels the whole post.
                if (!file.isFile()) {
                    Log.w(TAG, "文件不存在：" + e.getValue());
                    return false;
                }
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, FILE_TYPE));
            }
        }
        // try-with-resources closes the response and frees its connection. The body is never read.
        try (Response response = CLIENT.newCall(
                new Request.Builder().url(url).post(builder.build()).build()).execute()) {
            // Only exactly 200 counts, so other 2xx codes such as 201 or 204 return false.
            if (response.code() == 200) {
                Log.i(TAG, "connPost finished, url:" + url);
                return true;
            }
            Log.i(TAG, "connPost, response: " + response.code());
        } catch (Exception ex) {
            Log.e(TAG, "connPost, error: " + ex.getMessage());
        }
        return false;
    }
}
