package com.zk.bean;

import com.google.gson.Gson;

/**
 * Body of a reply message (type 9), sent as Gson JSON. The String getters turn null into "", and
 * replyType reads as 0 (a text reply) when unset.
 */
public class ReplyBean {
    private String msg;
    private String reply;
    private int replyType;
    private String replyName;
    private String replyMsgId;
    private String replyUserId;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReply() {
        return reply == null ? "" : reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyName() {
        return replyName == null ? "" : replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * Malformed JSON gives an empty bean; null or empty input gives null.
     */
    public static ReplyBean fromJSON(String json) {
        ReplyBean recive = null;
        try {
            recive = new Gson().fromJson(json, ReplyBean.class);
        } catch (Exception e) {
            recive = new ReplyBean();
        }
        return recive;
    }
}
