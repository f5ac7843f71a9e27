// Stand-in for the MobileIMSDK kick-out info (net.x52im.mobileimsdk, not served here): only the members this app
// and the IM stand-ins use. Written from the app's callers.
package net.x52im.mobileimsdk.server.protocal.s;

/**
 * 被踢下线的原因，作为 KICKOUT 帧的 dataContent 传输。
 */
public class PKickoutInfo {

    /** 同一账号在别处登录 */
    public static final int KICKOUT_FOR_DUPLICATE_LOGIN = 1;
    /** 被管理员踢下线 */
    public static final int KICKOUT_FOR_ADMIN = 2;

    private int code;
    private String reason;

    public PKickoutInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }
}
