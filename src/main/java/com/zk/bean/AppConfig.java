package com.zk.bean;

public class AppConfig {
    private String content;

    /**
     * Never returns null; unset content reads as an empty string.
     */
    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
