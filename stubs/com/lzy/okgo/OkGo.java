// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: holds the one shared OkHttpClient every request goes through and the main-thread
 * Handler the callbacks are delivered on.
 */
public class OkGo {

    /** 默认超时时间（毫秒） */
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 回调都经此 Handler 投递到主线程 */
    public Handler getDelivery() {
        return delivery;
    }

    /** 取消所有带此 tag 的请求（排队中的和正在执行的） */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
