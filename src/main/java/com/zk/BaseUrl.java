package com.zk;

import android.text.TextUtils;

import com.cf.msc.sdk.AppVest;
import com.cf.msc.sdk.SecurityConnection;
import com.zk.rbchat.qlck.QlckHelper;

public class BaseUrl {
    public static final boolean USE_TEST = false;

    public static String getUrl() {
        String root = QlckHelper.obtainFreshHttpTunnelRoot();
        // A null or empty tunnel root yields a fixed loopback URL rather than null.
        if (TextUtils.isEmpty(root)) {
            return "http://127.0.0.1:0/";
        }
        // Callers always get a root ending in "/".
        if (!root.endsWith("/")) {
            return root + "/";
        }
        return root;
    }

    public static String getOssUrl() {
        SecurityConnection oss = AppVest.getServerIPAndPort("", 9000);
        return "http://" + oss.getServerIp() + ":" + oss.getServerPort() + "/cc12348";
    }
}
