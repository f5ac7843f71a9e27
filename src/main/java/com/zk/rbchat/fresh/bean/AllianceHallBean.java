package com.zk.rbchat.fresh.bean;

/**
 * A row of the alliance hall or of the mass-send picker. type 1 is a friend and 2 a group; uId is
 * that user or group id, id the hall id from the server.
 */
public class AllianceHallBean {
    private Integer id;
    private String groupName;
    private String uId;
    private int type;
    private boolean check;

    public AllianceHallBean() {
    }

    public AllianceHallBean(String groupName, String uId, int type) {
        this.groupName = groupName;
        this.uId = uId;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getuId() {
        return uId == null ? "" : uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
