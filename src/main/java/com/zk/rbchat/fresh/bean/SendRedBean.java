package com.zk.rbchat.fresh.bean;

import com.google.gson.Gson;

/**
 * Body of a red packet message (type 12). type is "1" normal, "2" lucky draw, "3" exclusive (for
 * exclusiveNames) or "4" password. opened and receive are the local state written back into the
 * message and stay null until set; status is the server state ("2" all taken, "3" expired).
 */
public class SendRedBean {
    private String id;
    private String type;
    private String title;
    private String price;
    private String status;
    private String exclusiveNames;
    private String srcUid;
    private String srcName;
    private String srcAvatarUrl;
    private Boolean opened;
    private Boolean receive;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExclusiveNames() {
        return exclusiveNames == null ? "" : exclusiveNames;
    }

    public String getSrcUid() {
        return srcUid == null ? "" : srcUid;
    }

    public String getSrcName() {
        return srcName == null ? "" : srcName;
    }

    public String getSrcAvatarUrl() {
        return srcAvatarUrl == null ? "" : srcAvatarUrl;
    }

    public Boolean getOpened() {
        return opened;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    public Boolean getReceive() {
        return receive;
    }

    public void setReceive(Boolean receive) {
        this.receive = receive;
    }

    /**
     * Malformed JSON gives an empty bean; null or empty input gives null.
     */
    public static SendRedBean fromJSON(String json) {
        SendRedBean recive = null;
        try {
            recive = new Gson().fromJson(json, SendRedBean.class);
        } catch (Exception e) {
            recive = new SendRedBean();
        }
        return recive;
    }
}
