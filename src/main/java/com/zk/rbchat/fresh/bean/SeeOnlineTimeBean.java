package com.zk.rbchat.fresh.bean;

/**
 * Fields not passed to a constructor stay null but read back as "". A bean built from the uid
 * alone reports nickname "".
 */
public class SeeOnlineTimeBean {
    private String friendUserUid;
    private String nickname;

    public SeeOnlineTimeBean(String friendUserUid) {
        this.friendUserUid = friendUserUid;
    }

    public SeeOnlineTimeBean() {
    }

    public SeeOnlineTimeBean(String friendUserUid, String nickname) {
        this.friendUserUid = friendUserUid;
        this.nickname = nickname;
    }

    public String getFriendUserUid() {
        return friendUserUid == null ? "" : friendUserUid;
    }

    public void setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
