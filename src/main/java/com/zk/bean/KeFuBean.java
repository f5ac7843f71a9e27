package com.zk.bean;

/**
 * One quick option in the customer service card. id 0 is the help centre; the other ids send their
 * name as a text message.
 */
public class KeFuBean {
    private int id;
    private String name;

    public KeFuBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
