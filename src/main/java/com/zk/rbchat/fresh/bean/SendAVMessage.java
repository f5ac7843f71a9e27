package com.zk.rbchat.fresh.bean;

import com.google.gson.Gson;
import com.zk.rbchat.fresh.agora.CallBean;

/**
 * 音视频通话消息
 */
public class SendAVMessage {
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;

    private int callType;
    private String callTime;
    private int callState;

    public SendAVMessage() {
    }

    /**
     * This constructor leaves the four user fields null, so their getters return "".
     */
    public SendAVMessage(int callType, String callTime, int callState) {
        this.callType = callType;
        this.callTime = callTime;
        this.callState = callState;
    }

    /**
     * The user fields are copied from bean once, at construction. bean must not be null, and later
     * changes to bean are not seen here.
     */
    public SendAVMessage(int callType, String callTime, int callState, CallBean bean) {
        this.callType = callType;
        this.callTime = callTime;
        this.callState = callState;
        fromUserId = bean.getFromUserId();
        fromUserName = bean.getFromUserName();
        toUserId = bean.getToUserId();
        toUserName = bean.getToUserName();

    }

    public String getFromUserId() {
        return fromUserId == null ? "" : fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName == null ? "" : toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallTime() {
        // callTime is returned as stored and can be null, unlike the user id and name getters.
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    /**
     * A parse failure returns an empty message, with callType and callState both 0, instead of
     * throwing. Gson returns null for null or empty input without an exception, so the result can
     * still be null.
     */
    public static SendAVMessage fromJSON(String fileContent) {
        try {
            return new Gson().fromJson(fileContent, SendAVMessage.class);
        } catch (Exception e) {
            return new SendAVMessage();
        }
    }
}
