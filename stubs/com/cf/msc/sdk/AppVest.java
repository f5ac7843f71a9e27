// Stand-in for the AppVest security-tunnel SDK (com.cf.msc.sdk, not served here): only the members this app calls.
package com.cf.msc.sdk;

import android.app.Application;

/**
 * The tunnel SDK. There is no tunnel here: every L4 port is reached directly on this machine's
 * loopback address, at the port a setting names (the server stand-in's ports):
 * <ul>
 *     <li>8080 (HTTP API): system property {@code xincc.http.port} or environment variable {@code XINCC_HTTP_PORT}</li>
 *     <li>9903 (IM socket): system property {@code xincc.im.port} or environment variable {@code XINCC_IM_PORT}</li>
 *     <li>9000 (object store): system property {@code xincc.oss.port} or environment variable {@code XINCC_OSS_PORT}</li>
 * </ul>
 * Without a setting the asked port itself is used.
 */
public class AppVest {

    private static final String LOOPBACK = "127.0.0.1";

    private AppVest() {
    }

    /** 初始化：总是成功，返回 0（-1 表示失败） */
    public static int init(Application application, String accessKey, String appUuid) {
        return 0;
    }

    /** 设置超时：没有真实连接，总是成功 */
    public static int setTimeouts(int connectTimeout, int readTimeout) {
        return 0;
    }

    public static String getClientIP() {
        return LOOPBACK;
    }

    public static String getProxyServerIP() {
        return LOOPBACK;
    }

    /** 取 L4 端口对应的本地地址：回环地址 + 设置给出的端口 */
    public static SecurityConnection getServerIPAndPort(String host, int port) {
        String setting = null;
        if (port == 8080) {
            setting = setting("xincc.http.port", "XINCC_HTTP_PORT");
        } else if (port == 9903) {
            setting = setting("xincc.im.port", "XINCC_IM_PORT");
        } else if (port == 9000) {
            setting = setting("xincc.oss.port", "XINCC_OSS_PORT");
        }
        int localPort = setting == null ? port : Integer.parseInt(setting.trim());
        return new SecurityConnection(LOOPBACK, localPort);
    }

    private static String setting(String property, String env) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.trim().isEmpty() ? null : value;
    }
}
