package com.zk.rbchat.fresh.bean;

/**
 * Only the two id getters turn null into an empty string. getInvitNickname and getCreateTime
 * return the stored value, so they can still return null.
 */
public class InviteBean {
    private int sort;
    private String userId;
    private String invitUserId;
    private String invitNickname;
    private String createTime;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvitUserId() {
        return invitUserId == null ? "" : invitUserId;
    }

    public void setInvitUserId(String invitUserId) {
        this.invitUserId = invitUserId;
    }

    public String getInvitNickname() {
        return invitNickname;
    }

    public void setInvitNickname(String invitNickname) {
        this.invitNickname = invitNickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
