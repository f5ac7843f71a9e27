package com.selsatec.android;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 服务：把 {@link DataFromClient} 以JSON POST 到服务端的 servlet（如 "rest_post"），
 * 并把服务端的应答读成 {@link DataFromServer}。
 * <p>
 * 请求：URL 为 rootUrl + servletName，请求体为 DataFromClient 的JSON，如
 * {"processorId":1008,"jobDispatchId":1,"actionId":7,"newData":"...","doInput":true}。<br>
 * 应答：JSON对象 {"success":true|false,"returnValue":"..."}，returnValue 以字符串交给调用方
 * （其值为JSON对象/数组时即为其JSON文本）。
 * <p>
 * 网络错误或HTTP状态码非2xx时返回 success=false、returnValue 为默认失败提示的结果。
 * DataFromClient.isDoInput() 为false时不读取应答内容，只按HTTP状态码给出 success。
 * 本方法为同步调用，不能在主线程中使用。
 */
public abstract class HttpService4A {
    private static final String TAG = "HttpService4A";

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** 服务名称 */
    protected String serviceName;
    /** 服务端根地址（以"/"结尾），如 http://127.0.0.1:8080/ */
    protected String rootUrl;
    /** 处理请求的 servlet 名称，如 "rest_post" */
    protected String servletName;

    public HttpService4A(String serviceName, String rootUrl, String servletName) {
        this.serviceName = serviceName;
        this.rootUrl = rootUrl;
        this.servletName = servletName;
    }

    /**
     * 同步提交数据到服务端并返回服务端的处理结果。
     */
    public DataFromServer sendObjToServer(DataFromClient dfc) {
        String url = rootUrl + servletName;
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(new Gson().toJson(dfc), JSON_TYPE))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "请求" + url + "失败，HTTP状态码：" + response.code());
                return createFailed();
            }
            DataFromServer dfs = new DataFromServer();
            if (!dfc.isDoInput()) {
                dfs.setSuccess(true);
                return dfs;
            }
            String body = response.body() == null ? null : response.body().string();
            JSONObject json = JSONObject.parseObject(body);
            if (json == null)
                return createFailed();
            dfs.setSuccess(json.getBooleanValue("success"));
            dfs.setReturnValue(json.getString("returnValue"));
            return dfs;
        } catch (Exception e) {
            Log.w(TAG, "请求" + url + "失败：" + e.getMessage(), e);
            return createFailed();
        }
    }

    private DataFromServer createFailed() {
        DataFromServer dfs = DataFromServer.createDefaultFailed();
        dfs.setReturnValue(HttpServiceFactory4A.defaultTipMsgIfFail);
        return dfs;
    }
}
