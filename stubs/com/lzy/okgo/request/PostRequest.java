// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST 请求。请求体：设置了 upJson 时是这段 JSON；否则有文件参数时是 multipart（文本参数作为表单字段），
 * 没有文件时是普通表单。
 * The parameter setters are redeclared here so that a chain on a raw PostRequest still yields a
 * PostRequest.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.get("application/octet-stream");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /** 以 JSON 作为请求体 */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    /** 同一个 part 名下上传多个文件 */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return this;
    }

    @Override
    public PostRequest<T> params(HttpParams params) {
        return super.params(params);
    }

    @Override
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest<T> params(String key, long value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest<T> params(String key, float value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest<T> params(String key, double value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    public PostRequest<T> params(String key, boolean value, boolean... isReplace) {
        return super.params(key, value, isReplace);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return newRequestBuilder(url).post(generateRequestBody()).build();
    }

    private RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(json, MEDIA_TYPE_JSON);
        }
        // Unlike OkGo, there is no switch here to force multipart, so a request without files
        // always goes out as a plain form body.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, guessMediaType(file.getName())));
            }
        }
        return multipart.build();
    }

    private static MediaType guessMediaType(String fileName) {
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        return contentType == null ? MEDIA_TYPE_STREAM : MediaType.get(contentType);
    }
}
