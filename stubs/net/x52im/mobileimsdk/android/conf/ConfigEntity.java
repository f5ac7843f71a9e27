// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// calls. Written from the app's callers.
package net.x52im.mobileimsdk.android.conf;

/**
 * IM 服务器地址与连接设置。地址在每次登录时读取。
 */
public class ConfigEntity {

    /** IM 服务器地址 */
    public static String serverIP = "127.0.0.1";
    /** IM 服务器端口 */
    public static int serverPort = 0;

    /** 网络状态感知模式（心跳频率档位） */
    public enum SenseMode {
        MODE_5S
    }

    private static SenseMode senseMode = SenseMode.MODE_5S;

    public static void setSenseMode(SenseMode mode) {
        senseMode = mode;
    }
}
