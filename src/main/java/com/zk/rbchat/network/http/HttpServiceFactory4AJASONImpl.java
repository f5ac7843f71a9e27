package com.zk.rbchat.network.http;

import com.selsatec.android.HttpService4A;
import com.selsatec.android.HttpServiceFactory4A;
import com.xincc.app.R;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;

/**
 * HttpService4A工厂类：本类为“服务接口说明”中的服务接口实现jason格式数据传输的具体工厂实现，
 * 用于为对应的服务接口开发人员提供具体的服务实现类。
 */
public class HttpServiceFactory4AJASONImpl extends HttpServiceFactory4A {

    // ** 单实例模式 ** BEGIN */
    private static HttpServiceFactory4AJASONImpl instance = null;

    /**
     * Created lazily on first call. The default failure tip is read from resources before the
     * instance exists, so MyApplication must already be set up.
     */
    public static HttpServiceFactory4AJASONImpl getInstance() {
        if(instance == null) {
            defaultTipMsgIfFail = MyApplication.getInstance2().getString(R.string.general_network_faild);
            instance = new HttpServiceFactory4AJASONImpl();
        }
        return instance;
    }
    // ** 单实例模式 ** END */

    @Override
    public HttpService4A getService(String serviceClassName) {
        // Services are looked up by name. Only "default_service" is built on demand; any other
        // name that is not already registered yields null.
        HttpService4A service = (HttpService4A) this.getServiceInstances().get(serviceClassName);
        if(service == null) {
            if ("default_service".equals(serviceClassName)) {
                String base_url = BaseUrl.getUrl();
                service = new HttpServiceJASONImpl(serviceClassName, base_url, "rest_post");
                addServices(base_url, service);
            }
        }

        return service;
    }
}
