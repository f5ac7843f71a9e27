/*
 * Extends the inherited friend chat message body with a bubble type, a token, a nickname and a
 * private-chat flag, and adds a factory and a JSON parser. constructFriendChatMsgBody fills only
 * the inherited sender, receiver, message and type fields. parseFromSender maps JSON straight onto
 * this class with Gson and, unlike the group and root parsers, does not decrypt the message text.
 */
package com.zk.bean;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBody4Friend;

public class MsgBody4FriendNew extends MsgBody4Friend {

    private int airbubblesType;//7：自己联系方式，8：好友联系方式，0：文本(默认)
    private String token;
    protected String nickName = null;
    private int whiser = 0; // 是否为私聊   0-否  1-是 私聊 仅供客户端判断 当前消息是否为私聊

    public int getWhiser() {
        return whiser;
    }

    public void setWhiser(int whiser) {
        this.whiser = whiser;
    }

    /**
     * 朋友昵称
     *
     * @return
     */
    public String getNickName() {
        if (nickName == null) {
            return "";
        }
        return nickName;
    }

    /**
     * 朋友昵称
     *
     * @param nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAirbubblesType() {
        return airbubblesType;
    }

    public String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAirbubblesType(int airbubblesType) {
        this.airbubblesType = airbubblesType;
    }

    /**
     * The result has airbubblesType 0 and whiser 0, with token and nickName unset, so their
     * getters return "".
     */
    public static MsgBody4FriendNew constructFriendChatMsgBody(String senderUID, String receiverUID, String message, int type) {
        MsgBody4FriendNew mb = new MsgBody4FriendNew();
        mb.setF(senderUID);
        mb.setT(receiverUID);
        mb.setM(message);
        mb.setTy(type);
        return mb;
    }


    public static MsgBody4FriendNew parseFromSender(String jsonString) {
        if (jsonString != null && jsonString.length() != 0) {
            try {
                Gson gson = new Gson();
                MsgBody4FriendNew root = gson.fromJson(jsonString, MsgBody4FriendNew.class);
                return root;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }
}
