package com.zk.rbchat.fresh.bean;

/**
 * Every String getter here never returns null. The id is a primitive, so it reads as 0 when never
 * set.
 */
public class MessageExpireBean {
    private int id;
    private String userId;
    private String destUid;
    private String destType;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDestUid() {
        return destUid == null ? "" : destUid;
    }

    public void setDestUid(String destUid) {
        this.destUid = destUid;
    }

    public String getDestType() {
        return destType == null ? "" : destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    /**
     * A null time reads back as the fixed label "永久" rather than an empty string, unlike the other
     * getters in this class.
     */
    public String getTime() {
        return time == null ? "永久" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
