package com.zk.rbchat.qlck;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.cf.msc.sdk.AppVest;
import com.cf.msc.sdk.SecurityConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * 千里眼 SDK（AppVest）接入工具类。
 * <ul>
 *     <li>HTTP：{@code AppVest.getServerIPAndPort("", 8080)} → {@code http://127.0.0.1:port/}</li>
 *     <li>IM：{@code AppVest.getServerIPAndPort("", 9903)} → TCP {@code ip:port}</li>
 * </ul>
 * 每次取得隧道地址后都会清除进程内的系统代理设置，避免影响其他 SDK。
 */
public final class QlckHelper {
    /**
     * The SDK's access key and app id are placeholders. Before calling init, replace them with
     * real values.
     */
    private static final String TAG = "QlckHelper";

    /** 是否走 HTTPS 本地隧道，当前固定为 false */
    public static boolean useHttpsLocalTunnel() {
        return false;
    }

    /** HTTP 隧道 L4 端口 */
    private static final int HTTP_L4_PORT = 8080;
    /** IM 隧道 L4 端口 */
    private static final int IM_L4_PORT = 9903;
    private static final String LOCAL_TUNNEL_SCHEME = "http";

    private static final String ACCESS_KEY =
            "YOUR_ACCESS_KEY";
    private static final String APP_UUID =
            "YOUR_APP_UUID";

    private static volatile boolean sSdkInited;
    private static int sHttpFetchSeq;

    private static volatile boolean sImProxyReady;
    private static String sImProxyIp;
    private static int sImProxyPort = -1;

    private QlckHelper() {
    }

    /** 初始化 SDK（幂等） */
    public static synchronized void init(Application application) {
        // A failed init (ret == -1 or an exception) leaves the flag false, so the next call
        // retries. Only a successful init returns early here.
        if (sSdkInited) {
            return;
        }
        try {
            int ret = AppVest.init(application, ACCESS_KEY, APP_UUID);
            if (ret == -1) {
                Log.e(TAG, "AppVest.init failed");
                return;
            }
            // The flag is set before the IM tunnel fetch. refreshImProxy checks the flag, so it
            // sees true and does not call back into init.
            sSdkInited = true;
            if (AppVest.setTimeouts(120, 5) == -1) {
                Log.w(TAG, "setTimeouts failed");
            }
            isolateOtherSdksFromQlckProxy();
            Log.i(TAG, "AppVest.init ok (20250929)"
                    + ", clientIp=" + AppVest.getClientIP()
                    + ", proxyServerIp=" + safeProxyServerIp());
            refreshImProxy();
            // 再次清除代理设置，避免影响其他 SDK
            isolateOtherSdksFromQlckProxy();
        } catch (Throwable e) {
            Log.e(TAG, "AppVest.init error", e);
            // Resetting both the flag and the IM state after any throw means no partial setup
            // counts as ready.
            sSdkInited = false;
            clearImProxy();
        }
    }

    public static synchronized void init() {
        init(null);
    }

    public static boolean isSdkReady() {
        return sSdkInited;
    }

    /**
     * 返回 AppVest.getClientIP()；SDK 未就绪、结果为空或出错时返回 null。
     */
    public static String getClientIpForForwarded() {
        if (!sSdkInited) {
            return null;
        }
        try {
            String ip = AppVest.getClientIP();
            return TextUtils.isEmpty(ip) ? null : ip;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 重新获取本地 HTTP 隧道根地址，失败时返回 null。
     */
    public static synchronized String obtainFreshHttpTunnelRoot() {
        if (!sSdkInited) {
            // This lazy init passes a null Application. The flag is checked again because that
            // init can fail.
            init();
        }
        if (!sSdkInited) {
            return null;
        }
        // The sequence number only ties log lines together. It is protected by the class lock.
        int seq = ++sHttpFetchSeq;
        try {
            SecurityConnection conn = AppVest.getServerIPAndPort("", HTTP_L4_PORT);
            if (!isValidLoopbackConn(conn)) {
                Log.e(TAG, "L4 getServerIPAndPort(\"\",8080) failed #" + seq);
                return null;
            }
            String root = LOCAL_TUNNEL_SCHEME + "://"
                    + conn.getServerIp() + ":" + conn.getServerPort() + "/";
            // Proxy properties are cleared after every tunnel fetch, so other SDKs keep using
            // direct connections.
            isolateOtherSdksFromQlckProxy();
            Log.i(TAG, "HTTP tunnel #" + seq + " L4 re-fetch " + root);
            return root;
        } catch (Throwable e) {
            Log.e(TAG, "obtainFreshHttpTunnelRoot #" + seq, e);
            return null;
        }
    }

    private static boolean isValidLoopbackConn(SecurityConnection conn) {
        // The port is boxed, so the null check must come before the comparison to avoid an
        // unboxing NullPointerException.
        return conn != null
                && conn.getServerPort() != null
                && conn.getServerPort() > 0
                && !TextUtils.isEmpty(conn.getServerIp())
                && isLoopback(conn.getServerIp());
    }

    private static boolean isLoopback(String ip) {
        // Only IPv4 loopback, "localhost" in any case, and IPv6 "::1" are accepted.
        return "127.0.0.1".equals(ip) || "localhost".equalsIgnoreCase(ip) || "::1".equals(ip);
    }

    /**
     * 清除进程内的 http / https / socks / ftp 系统代理属性，并将默认 ProxySelector 设为直连。
     */
    private static void isolateOtherSdksFromQlckProxy() {
        try {
            String httpHost = System.getProperty("http.proxyHost");
            String httpPort = System.getProperty("http.proxyPort");
            String httpsHost = System.getProperty("https.proxyHost");
            String httpsPort = System.getProperty("https.proxyPort");
            String socksHost = System.getProperty("socksProxyHost");
            String socksPort = System.getProperty("socksProxyPort");
            // The ftp proxy properties are cleared too, even though they are not captured for the
            // log.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
            System.clearProperty("ftp.proxyHost");
            System.clearProperty("ftp.proxyPort");
            // This replaces the process-wide default selector. Any code that asks it for proxies
            // gets direct connections. connectFailed does nothing.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            Log.i(TAG, "isolate proxy cleared, was ["
                    + "http=" + httpHost + ":" + httpPort
                    + " https=" + httpsHost + ":" + httpsPort
                    + " socks=" + socksHost + ":" + socksPort + "]");
        } catch (Throwable e) {
            Log.w(TAG, "isolateOtherSdksFromQlckProxy", e);
        }
    }

    private static String safeProxyServerIp() {
        try {
            return AppVest.getProxyServerIP();
        } catch (Throwable e) {
            // "?" is only used in the init log line.
            return "?";
        }
    }

    private static void clearImProxy() {
        sImProxyReady = false;
        sImProxyIp = null;
        sImProxyPort = -1;
    }

    /**
     * 从 SDK 获取 IM TCP 隧道地址（{@code ip:port}，不加 http scheme）。
     */
    public static synchronized boolean refreshImProxy() {
        if (!sSdkInited) {
            init();
        }
        if (!sSdkInited) {
            clearImProxy();
            return false;
        }
        try {
            SecurityConnection conn = AppVest.getServerIPAndPort("", IM_L4_PORT);
            if (!isValidLoopbackConn(conn)) {
                Log.e(TAG, "IM L4 getServerIPAndPort(\"\",9903) failed");
                clearImProxy();
                return false;
            }
            // The volatile ready flag is written last. A reader that sees it true also sees the ip
            // and port written before it.
            sImProxyIp = conn.getServerIp();
            sImProxyPort = conn.getServerPort();
            sImProxyReady = true;
            isolateOtherSdksFromQlckProxy();
            Log.i(TAG, "IM tunnel L4 " + sImProxyIp + ":" + sImProxyPort);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "refreshImProxy", e);
            clearImProxy();
            return false;
        }
    }

    /** 兼容别名：SDK 是否已就绪 */
    public static boolean isProxyReady() {
        return isSdkReady();
    }

    public static boolean isImProxyReady() {
        // All three conditions must hold. A port of -1 or a null ip counts as not ready.
        return sImProxyReady && !TextUtils.isEmpty(sImProxyIp) && sImProxyPort > 0;
    }

    public static String getImServerIp() {
        return isImProxyReady() ? sImProxyIp : null;
    }

    public static int getImServerPort() {
        // -1 means there is no IM tunnel.
        return isImProxyReady() ? sImProxyPort : -1;
    }
}
