package com.zk.rbchat.fresh.bean;

/**
 * A row of the company address book: a department (organization true, with id and member count
 * num) or a member (userId).
 */
public class BuildNewBean {
    private String id;
    private String userId;
    private String num;
    private boolean organization;
    private String name;

    public BuildNewBean(String id, String userId, String num, boolean organization, String name) {
        this.id = id;
        this.userId = userId;
        this.num = num;
        this.organization = organization;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public boolean isOrganization() {
        return organization;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
