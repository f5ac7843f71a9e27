/*
 * Serializable command body recording who handled a friend request and who sent it. It offers only
 * setters, and each one stores its argument unchanged, null included.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 被加方B处理（同意或拒绝）加好友请求时发给服务端的指令体。
 */
public class CMDBody4ProcessFriendRequest implements Serializable {

    /** 处理请求的本地用户（B）的uid */
    private String localUserUid = null;
    /** 处理请求的本地用户（B）的昵称 */
    private String localUserNickName = null;
    /** 发起加好友请求的用户（A）的uid */
    private String srcUserUid = null;

    public void setLocalUserUid(String localUserUid) {
        this.localUserUid = localUserUid;
    }

    public void setLocalUserNickName(String localUserNickName) {
        this.localUserNickName = localUserNickName;
    }

    /**
     * This is the requester A, not the handler B; swapping it with localUserUid would reverse the
     * two sides of the request.
     */
    public void setSrcUserUid(String srcUserUid) {
        this.srcUserUid = srcUserUid;
    }
}
