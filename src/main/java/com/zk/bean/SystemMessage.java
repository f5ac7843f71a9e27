/*
 * Holds one system notice with an ID, title, introduction, content, two time strings and a URL,
 * built from JSON by fromJSON. Each getter returns "" instead of null, so a notice with missing
 * fields still shows empty text.
 */
package com.zk.bean;

import com.google.gson.Gson;

/**
 * 系统通知
 */
public class SystemMessage {

    /**
     * createTime and time are separate strings kept as received; no parsing or format check is
     * done here.
     */
    private String createTime;
    private String content;
    private String id;
    private String title;
    private String introduce;
    private String time;
    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    /**
     * A parse exception gives an empty SystemMessage whose getters all return "". Null or empty
     * input gives null from Gson rather than an exception, so the result can still be null.
     */
    public static SystemMessage fromJSON(String json) {
        SystemMessage recive = null;
        try {
            recive = new Gson().fromJson(json, SystemMessage.class);
        } catch (Exception e) {
            recive = new SystemMessage();
        }
        return recive;
    }
}
