package com.zk.rbchat.fresh.bean;

/**
 * A member allowed to grab the group's red packets. The list screen adds two marker rows with userUid "-1" (add)
 * and "-2" (remove).
 */
public class JRedBean {
    private String userUid;
    private String nickname;

    public JRedBean() {
    }

    public JRedBean(String userUid) {
        this.userUid = userUid;
    }

    public String getUserUid() {
        return userUid == null ? "" : userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
