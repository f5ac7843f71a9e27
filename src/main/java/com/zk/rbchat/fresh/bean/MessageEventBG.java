package com.zk.rbchat.fresh.bean;

/**
 * EventBus event posted when the app comes back to the foreground (foreground true).
 */
public class MessageEventBG {
    public boolean foreground;

    public MessageEventBG(boolean foreground) {
        this.foreground = foreground;
    }
}
