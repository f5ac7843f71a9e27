package com.zk.rbchat.network.http;

import com.selsatec.android.HttpService4A;

/**
 * 以JSON格式与服务端 rest_post 交互的 HttpService4A 实现，由 {@link HttpServiceFactory4AJASONImpl} 创建。
 */
public class HttpServiceJASONImpl extends HttpService4A {

    public HttpServiceJASONImpl(String serviceName, String rootUrl, String servletName) {
        super(serviceName, rootUrl, servletName);
    }
}
