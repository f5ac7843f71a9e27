// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// implements. Written from the app's callers.
package net.x52im.mobileimsdk.android.event;

import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

/**
 * 连接与登录事件，均在主线程回调。
 */
public interface ChatBaseEvent {

    /** 收到服务端的登录结果，0 表示成功 */
    void onLoginResponse(int errorCode);

    /** 与服务器的连接被服务端或网络断开 */
    void onLinkClose(int errorCode);

    /** 被服务端踢下线 */
    void onKickout(PKickoutInfo kickoutInfo);
}
