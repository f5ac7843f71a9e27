package com.zk.rbchat.fresh.bean;

/**
 * A tile of the picture grid: type -1 is the add button, 1 an image, 2 a video and 3 a shared
 * image; url is the local path (null for the add button).
 */
public class DynamicPostBean {
    private int type;
    private String url;

    public DynamicPostBean(int type) {
        this.type = type;
    }

    public DynamicPostBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
