package com.zk.bean;

/**
 * Each constructor sets only its own fields. The others keep their defaults: toUserId reads as ""
 * and contentType as 0.
 */
public class EventBusBean {
    private String type;
    private Object content;

    private String toUserId;

    private int contentType;


    public EventBusBean(String type, Object content) {
        this.type = type;
        this.content = content;
    }

    public EventBusBean(String type, String toUserId, Object content) {
        this.type = type;
        this.toUserId = toUserId;
        this.content = content;
    }

    public EventBusBean(String type, Object content, int contentType) {
        this.type = type;
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * All fields are left unset; getType and getToUserId then return "", while getContent returns
     * null.
     */
    public EventBusBean() {
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getToUserId() {
        return toUserId==null?"":toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Not null-guarded, unlike the String getters; content may be null.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
