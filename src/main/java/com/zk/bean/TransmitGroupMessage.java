package com.zk.bean;

import java.io.Serializable;

/**
 * One message inside a merged forward (TransmitGroupBean). date is the send time in epoch
 * milliseconds and type the message type of the original.
 */
public class TransmitGroupMessage implements Serializable {
    private String sendId;
    private String sendNickName;
    private long date;
    private String text;
    private int type;

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
