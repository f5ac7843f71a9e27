// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// implements. Written from the app's callers.
package net.x52im.mobileimsdk.android.event;

import java.util.ArrayList;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * QoS 事件：要求应答的消息被确认收到，或因连接断开而未被确认。均在主线程回调。
 */
public interface MessageQoSEvent {

    /** 这些要求应答的消息发出后连接已断开，未收到应答 */
    void messagesLost(ArrayList<Protocal> lostMessages);

    /** 指纹为 theFingerPrint 的消息已被服务端确认收到 */
    void messagesBeReceived(String theFingerPrint);
}
