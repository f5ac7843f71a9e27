package com.zk.bean;

/**
 * EventBus event asking chat screens to drop a message. event is the action ("delete"), pos the
 * list position (-1 when the peer has viewed a burn-after-reading message) and fbId the
 * fingerprint of the message.
 */
public class MessageEventClickFire {
    public String event;
    public int pos;
    public String fbId;

    public MessageEventClickFire(String event, int pos, String fbId) {
        this.event = event;
        this.pos = pos;
        this.fbId = fbId;
    }
}
