// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callback of an asynchronous request. convertResponse runs on the OkHttp thread and turns the raw
 * response into T; onStart, onSuccess or onError, and then onFinish run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** 请求发出前，主线程 */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** 子线程：把原始响应转换成回调的数据类型，抛出的异常会走 onError */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** 转换成功，主线程 */
    public abstract void onSuccess(Response<T> response);

    /** 网络失败、HTTP 404/5xx 或转换出错，主线程 */
    public void onError(Response<T> response) {
    }

    /** 成功或失败之后最后调用，主线程 */
    public void onFinish() {
    }
}
