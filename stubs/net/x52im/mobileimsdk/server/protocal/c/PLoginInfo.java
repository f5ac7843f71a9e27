// Stand-in for the MobileIMSDK login info (net.x52im.mobileimsdk, not served here): only the members this app
// and the IM stand-ins use. Written from the app's callers.
package net.x52im.mobileimsdk.server.protocal.c;

/**
 * 登录信息：登录用户的 uid 与 IM token，作为 LOGIN 帧的 dataContent 传输。
 */
public class PLoginInfo {

    private String loginUserId;
    private String loginToken;

    public PLoginInfo(String loginUserId, String loginToken) {
        this.loginUserId = loginUserId;
        this.loginToken = loginToken;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
