// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// calls. Written from the app's callers; the link itself is a plain TCP socket to the IM server stand-in.
package net.x52im.mobileimsdk.android;

import android.content.Context;

import net.x52im.mobileimsdk.android.core.ImLink;
import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;

/**
 * SDK 的入口：初始化、事件回调的设置、连接与登录状态的查询、释放。
 */
public class ClientCoreSDK {

    /** 是否输出 SDK 的调试日志 */
    public static boolean DEBUG = true;

    private static ClientCoreSDK instance = null;

    private boolean _init = false;

    private ChatBaseEvent chatBaseEvent = null;
    private ChatMessageEvent chatMessageEvent = null;
    private MessageQoSEvent messageQoSEvent = null;

    public static synchronized ClientCoreSDK getInstance() {
        if (instance == null) {
            instance = new ClientCoreSDK();
        }
        return instance;
    }

    private ClientCoreSDK() {
    }

    /**
     * 初始化 SDK；登录前必须调用，release() 之后需再次调用（未初始化时登录返回错误码）。
     */
    public synchronized void init(Context context) {
        if (!_init) {
            _init = true;
        }
    }

    public boolean isInitialed() {
        return _init;
    }

    /**
     * 断开与服务器的连接并清除登录状态，之后需重新 init。
     */
    public synchronized void release() {
        ImLink.getInstance().release();
        _init = false;
    }

    /** 是否已连接并登录到 IM 服务器 */
    public boolean isConnectedToServer() {
        return ImLink.getInstance().isLoggedIn();
    }

    /** 当前登录成功的用户 uid，未登录时为 null */
    public String getCurrentLoginUserId() {
        return ImLink.getInstance().getLoginUserId();
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public ChatMessageEvent getChatMessageEvent() {
        return chatMessageEvent;
    }

    public void setChatMessageEvent(ChatMessageEvent chatMessageEvent) {
        this.chatMessageEvent = chatMessageEvent;
    }

    public MessageQoSEvent getMessageQoSEvent() {
        return messageQoSEvent;
    }

    public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent) {
        this.messageQoSEvent = messageQoSEvent;
    }
}
