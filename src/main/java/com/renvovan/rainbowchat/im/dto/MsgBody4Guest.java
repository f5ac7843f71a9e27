/*
 * Extends the base message body with a chat type, a sender nickname and an extra field m3. The
 * static factory fills sender, receiver, content, type and nickname through setters, leaves m3
 * null, and keeps cy at 1. Subclasses can change cy in their own constructors; the group body, for
 * example, sets 2.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 临时聊天（陌生人/游客聊天）消息体：比好友消息多了发送者的昵称（因接收方的好友列表中没有此人）。
 */
public class MsgBody4Guest extends MsgBodyRoot {

    /** 聊天类型（chat type）：1表示临时聊天，群聊消息体为2 */
    protected int cy = 1;
    /** 发送者昵称 */
    protected String nickName = null;
    /** 扩展字段（发出时固定为"0"） */
    protected String m3 = null;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The factory below never calls this, so a body built there carries a null m3 unless the
     * caller sets it afterwards.
     */
    public void setM3(String m3) {
        this.m3 = m3;
    }

    /**
     * 构造一个临时聊天消息体。
     *
     * @param msgType 消息类型
     * @param senderUID 发送者uid
     * @param senderNickName 发送者昵称
     * @param receiverUID 接收者uid
     * @param message 消息内容
     */
    public static MsgBody4Guest constructGuestChatMsgBody(int msgType, String senderUID
            , String senderNickName, String receiverUID, String message) {
        // A plain MsgBody4Guest is created here, so cy keeps its default of 1. A group body must
        // come from its own factory to get cy set to 2.
        MsgBody4Guest mb = new MsgBody4Guest();
        mb.setF(senderUID);
        mb.setNickName(senderNickName);
        mb.setT(receiverUID);
        mb.setM(message);
        mb.setTy(msgType);
        return mb;
    }

    @Override
    public String toString() {
        // getSimpleName keeps this output correct for subclasses. For example, a group body prints
        // MsgBody4Group{... cy=2 ...} without overriding toString.
        return getClass().getSimpleName() + "{f=" + f + ", t=" + t + ", ty=" + ty + ", cy=" + cy
                + ", nickName=" + nickName + ", m=" + m + ", m3=" + m3 + "}";
    }
}
