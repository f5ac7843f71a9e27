package com.zk.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Body of an @ message (type 10). content and userIds are returned as stored, so either can be
 * null; callers check both.
 */
public class ATMessage {
    private String content;
    private List<String> userIds;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    /**
     * Malformed JSON gives an empty bean; null or empty input gives null.
     */
    public static ATMessage fromJSON(String json) {
        ATMessage recive = null;
        try {
            recive = new Gson().fromJson(json, ATMessage.class);
        } catch (Exception e) {
            recive = new ATMessage();
        }
        return recive;
    }
}
