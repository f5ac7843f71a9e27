package com.renvovan.rainbowchat.im.dto;

/**
 * 群聊消息体：t为群id，f为发送者uid，nickName为发送者在群内的昵称。
 */
public class MsgBody4Group extends MsgBody4Guest {

    /** 被回复（引用）的那条消息的指纹，没有时为null */
    protected String parentFp = null;

    public MsgBody4Group() {
        cy = 2;
    }

    public String getParentFp() {
        return parentFp;
    }

    public void setParentFp(String parentFp) {
        this.parentFp = parentFp;
    }

    /**
     * 构造一个群聊消息体。
     *
     * @param msgType 消息类型
     * @param senderUID 发送者uid
     * @param senderNickName 发送者的群内昵称
     * @param gid 群id
     * @param message 消息内容
     * @param parentFp 被回复消息的指纹，可为null
     */
    public static MsgBody4Group constructGroupChatMsgBody(int msgType, String senderUID, String senderNickName
            , String gid, String message, String parentFp) {
        MsgBody4Group mb = new MsgBody4Group();
        mb.setF(senderUID);
        mb.setNickName(senderNickName);
        mb.setT(gid);
        mb.setM(message);
        mb.setTy(msgType);
        mb.setParentFp(parentFp);
        return mb;
    }
}
