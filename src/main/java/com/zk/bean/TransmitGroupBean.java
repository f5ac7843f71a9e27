/*
 * Serializable wrapper for a forwarded batch of group messages: a content string and a list of
 * TransmitGroupMessage entries, parsed from JSON by fromJSON. Unlike the other beans here, its
 * getters return null when a field is absent.
 */
package com.zk.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class TransmitGroupBean implements Serializable {

    private String content;
    private List<TransmitGroupMessage> messages;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TransmitGroupMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TransmitGroupMessage> messages) {
        this.messages = messages;
    }



    /**
     * Returns null for null or empty input and for any parse exception, so callers must check for
     * null before reading the bean.
     */
    public static TransmitGroupBean fromJSON(String json) {
        TransmitGroupBean recive = null;
        if (json == null || json.length() == 0)
            return null;
        try {
            recive = new Gson().fromJson(json, TransmitGroupBean.class);
        } catch (Exception e) {
            recive = null;
        }
        return recive;
    }
}
