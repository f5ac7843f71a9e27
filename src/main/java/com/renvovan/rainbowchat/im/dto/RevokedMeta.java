/*
 * Serializable record of a revocation that converts to and from JSON with Gson. toJSON serializes
 * the four string fields, and fromJSON parses them back. fromJSON returns null instead of throwing
 * when the input is null, empty or fails to parse.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 消息撤回信息：撤回动作的发起人，以及被撤回消息的属主（群管理员可撤回他人的群消息，
 * 此时二者不同）。
 * <p>
 * 撤回后，原消息的内容即被替换为本对象的JSON。
 */
public class RevokedMeta implements Serializable {

    /** 撤回动作发起人的uid */
    private String uid = null;
    /** 撤回动作发起人的昵称 */
    private String nickName = null;
    /** 被撤回消息的属主uid */
    private String beUid = null;
    /** 被撤回消息的属主昵称 */
    private String beNickName = null;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBeUid() {
        return beUid;
    }

    public void setBeUid(String beUid) {
        this.beUid = beUid;
    }

    public String getBeNickName() {
        return beNickName;
    }

    public void setBeNickName(String beNickName) {
        this.beNickName = beNickName;
    }

    public static String toJSON(RevokedMeta meta) {
        // A new Gson instance is made on each call. A null meta gives Gson's JSON text for null
        // instead of an exception.
        return new Gson().toJson(meta);
    }

    /**
     * 由JSON解析出撤回信息，json为空或格式不对时返回null。
     */
    public static RevokedMeta fromJSON(String json) {
        // This is checked before Gson is called, so null and empty input both return null, the
        // same result as malformed JSON.
        if (json == null || json.length() == 0)
            return null;
        try {
            // Any of the four fields missing from the JSON stays null in the result, and Gson
            // ignores unknown keys by default.
            return new Gson().fromJson(json, RevokedMeta.class);
        } catch (Exception e) {
            // Every parse or type error is swallowed, so a caller cannot tell malformed text apart
            // from empty input; both come back as null.
            return null;
        }
    }
}
