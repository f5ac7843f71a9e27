/*
 * Holds the name, icon and target URL of one discover-screen link. Each getter returns an empty
 * string in place of null, so an unset URL reads as "".
 */
package com.zk.rbchat.fresh.bean;

/**
 * A link on the discover screen.
 */
public class FindWebBean {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
