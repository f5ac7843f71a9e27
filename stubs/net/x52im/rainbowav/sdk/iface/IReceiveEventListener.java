// Stand-in for the RainbowAV audio/video SDK (net.x52im.rainbowav, not served here): only the members this app
// implements. Written from the app's callers.
package net.x52im.rainbowav.sdk.iface;

/**
 * 音视频通道的事件监听：typeu 为事件类型，fromUserId 为对方账号，byUserData 为附带数据。
 */
public interface IReceiveEventListener {

    void onReceiveEvent(int typeu, long fromUserId, byte[] byUserData);
}
