/*
 * Holds one experience card offered for sale. getTitle returns an empty string when unset, while
 * id and exp read as 0 if the server leaves them out.
 */
package com.zk.rbchat.fresh.bean;

/**
 * An experience card for sale; exp is also its price.
 */
public class ExpListBean {
    private int id;
    private String title;
    private int exp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
