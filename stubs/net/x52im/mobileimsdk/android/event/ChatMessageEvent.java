// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// implements. Written from the app's callers.
package net.x52im.mobileimsdk.android.event;

/**
 * 业务数据到达事件，均在主线程回调。
 */
public interface ChatMessageEvent {

    /** 收到其它用户或服务端发来的数据 */
    void onRecieveMessage(String fingerPrintOfProtocal, String userid, String dataContent, int typeu);

    /** 收到服务端的错误应答 */
    void onErrorResponse(int errorCode, String errorMsg);
}
