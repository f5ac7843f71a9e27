// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.model;

/**
 * Result handed to a callback: the converted body on success, the exception on failure, and the
 * raw OkHttp response (null when the request never got one).
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>();
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
