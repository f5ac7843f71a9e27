/*
 * Serializable command body for a friend request, filled only through its three setters. The class
 * has no getters or constructor arguments, so the values set here stay on the instance as its
 * fields.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 加好友请求指令体：由发起方A发给服务端（再由服务端转给B）。
 */
public class CMDBody4AddFriendRequest implements Serializable {

    /** 发起请求的本地用户uid */
    private String localUserUid = null;
    /** 要添加为好友的用户uid */
    private String friendUserUid = null;
    /** 加好友请求中的说明（验证信息） */
    private String desc = null;

    public void setLocalUserUid(String localUserUid) {
        this.localUserUid = localUserUid;
    }

    public void setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
    }

    /**
     * No check is made here: a null or empty description is stored exactly as given.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
