package com.selsatec.android;

import java.util.Hashtable;

/**
 * HttpService4A 工厂的基类：按名称登记和取得服务实例。
 * 子类实现 {@link #getService(String)}，决定如何按名称创建服务。
 */
public abstract class HttpServiceFactory4A {

    /** 默认服务的名称 */
    public static final String DEFAULT_SERVICE_NAME = "default_service";

    /** 请求失败（网络错误等）时返回给调用方的默认提示信息 */
    protected static String defaultTipMsgIfFail = "网络请求失败，请稍后再试！";

    /** 已登记的服务实例（key为登记时的名称） */
    private final Hashtable<String, HttpService4A> serviceInstances = new Hashtable<String, HttpService4A>();

    /**
     * 按名称取得服务。
     */
    public abstract HttpService4A getService(String serviceName);

    /**
     * 取得默认服务（名称为 {@link #DEFAULT_SERVICE_NAME}）。
     */
    public HttpService4A getDefaultService() {
        return getService(DEFAULT_SERVICE_NAME);
    }

    /**
     * 已登记的服务实例表。
     */
    public Hashtable<String, HttpService4A> getServiceInstances() {
        return serviceInstances;
    }

    /**
     * 登记一个服务实例。
     */
    protected void addServices(String serviceName, HttpService4A service) {
        serviceInstances.put(serviceName, service);
    }
}
