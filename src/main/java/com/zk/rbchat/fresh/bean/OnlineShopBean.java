package com.zk.rbchat.fresh.bean;

/**
 * A tile with an icon, a name and an optional line of text (left null by the two-argument
 * constructor).
 */
public class OnlineShopBean {
    private int img;
    private String name;
    private String content;

    public OnlineShopBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public OnlineShopBean(int img, String name, String content) {
        this.img = img;
        this.name = name;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getContent() {
        return content == null ? "" : content;
    }
}
