// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Base of the request builders: url, tag, headers and parameters, sent through OkGo's shared
 * OkHttpClient either synchronously ({@link #execute()}) or asynchronously with a callback whose
 * methods are delivered on the main thread.
 *
 * @param <T> 回调数据类型
 * @param <R> 具体的请求类，链式调用时返回它
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    /**
     * Unlike OkGo, whose request constructor also adds the common headers and params set globally
     * on OkGo, this stub sends only the headers and params set on this request.
     */
    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** 由子类按请求方法生成 OkHttp 请求 */
    protected abstract okhttp3.Request generateRequest();

    /** 带上请求头和 tag 的 OkHttp 请求构建器 */
    protected okhttp3.Request.Builder newRequestBuilder(String requestUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** 同步执行，调用方负责关闭返回的响应 */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /** 异步执行，回调在主线程 */
    public void execute(AbsCallback<?> callback) {
        enqueue(callback);
    }

    @SuppressWarnings("unchecked")
    private <C> void enqueue(final AbsCallback<C> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request<C, ? extends Request> self = (Request<C, ? extends Request>) (Request) this;
        delivery.post(() -> callback.onStart(self));

        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (Exception e) {
            // 地址无法解析等：和网络失败一样走 onError
            deliverError(delivery, callback, null, e);
            return;
        }
        // Unlike OkGo, which retries a call that timed out up to the request's retry count, this
        // stub never retries, so a failure goes straight to onError and onFinish.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    // 按 tag 取消的请求只收尾，不再报错
                    delivery.post(callback::onFinish);
                    return;
                }
                deliverError(delivery, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    int code = rawResponse.code();
                    if (code == 404 || code >= 500) {
                        deliverError(delivery, callback, rawResponse,
                                new IOException("HTTP " + code + " " + rawResponse.message()));
                        return;
                    }
                    C body;
                    try {
                        body = callback.convertResponse(rawResponse);
                    } catch (Throwable e) {
                        deliverError(delivery, callback, rawResponse, e);
                        return;
                    }
                    Response<C> success = Response.success(body, rawResponse);
                    delivery.post(() -> {
                        callback.onSuccess(success);
                        callback.onFinish();
                    });
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <C> void deliverError(Handler delivery, AbsCallback<C> callback,
                                         okhttp3.Response rawResponse, Throwable e) {
        Response<C> error = Response.error(rawResponse, e);
        delivery.post(() -> {
            callback.onError(error);
            callback.onFinish();
        });
    }
}
