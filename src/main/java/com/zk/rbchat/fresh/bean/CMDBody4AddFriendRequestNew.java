package com.zk.rbchat.fresh.bean;

import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;

/**
 * Add-friend request sent to the server (Gson JSON): the base request (localUserUid,
 * friendUserUid, desc) plus the answer to the friend's question.
 */
public class CMDBody4AddFriendRequestNew extends CMDBody4AddFriendRequest {
    private String answer;

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
