package com.example.http;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

/**
 * 业务接口的请求入口（单例）。get/post 按相对路径建 OkGo 请求：地址是隧道根地址下的 {@code api/} + 路径，
 * 带上登录 token（Authorization: Bearer）和转发的客户端 IP，并打上调用方的 tag，以便 {@link #cancel} 按 tag 取消。
 * The requests are returned raw, so each caller can type them with the callback data type it uses.
 */
public class HttpClient {

    /** 服务器的接口都在根地址的 api/ 下 */
    private static final String API_PREFIX = "api/";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_FORWARDED_FOR = "X-Forwarded-For";

    /** 隧道地址提供者：每次请求都重新取根地址和要转发的客户端 IP */
    public interface TunnelProvider {
        /** 最新的根地址（如 http://127.0.0.1:port/），取不到时返回 null */
        String obtainFreshTunnelRoot();

        /** 要放进 X-Forwarded-For 的客户端 IP，没有时返回 null */
        String obtainClientIpForForwarded();
    }

    private static final HttpClient INSTANCE = new HttpClient();

    private volatile String rootUrl;
    private volatile TunnelProvider tunnelProvider;
    private volatile boolean useHttps;
    private volatile String token = "";

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * @param application 不使用：共用的 OkHttpClient 不需要 Context
     * @param root     初始根地址；provider 取不到新地址时用它
     * @param useHttps 为 true 时根地址改走 https
     */
    public void init(Application application, String root, TunnelProvider provider, boolean useHttps) {
        this.rootUrl = root;
        this.tunnelProvider = provider;
        this.useHttps = useHttps;
    }

    /** 设置登录 token（空串即清除），同时更新根地址和 provider */
    public void setToken(String token, Application application, String root, TunnelProvider provider, boolean useHttps) {
        this.token = token;
        init(application, root, provider, useHttps);
    }

    public GetRequest get(String path, Object tag) {
        GetRequest<Object> request = OkGo.get(buildUrl(path));
        prepare(request, tag);
        return request;
    }

    public PostRequest post(String path, Object tag) {
        PostRequest<Object> request = OkGo.post(buildUrl(path));
        prepare(request, tag);
        return request;
    }

    /** 取消所有带此 tag 的请求 */
    public void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private String buildUrl(String path) {
        String root = tunnelProvider == null ? null : tunnelProvider.obtainFreshTunnelRoot();
        if (TextUtils.isEmpty(root)) {
            root = rootUrl;
        }
        if (useHttps && root.startsWith("http://")) {
            root = "https://" + root.substring("http://".length());
        }
        return root + API_PREFIX + path;
    }

    private void prepare(Request<Object, ?> request, Object tag) {
        request.tag(tag);
        if (!TextUtils.isEmpty(token)) {
            request.headers(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        String clientIp = tunnelProvider == null ? null : tunnelProvider.obtainClientIpForForwarded();
        if (!TextUtils.isEmpty(clientIp)) {
            request.headers(HEADER_FORWARDED_FOR, clientIp);
        }
    }
}
