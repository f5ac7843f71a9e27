package com.zk.rbchat.fresh.circle.bean;

/**
 * A comment on a moment. The names follow the comment/add request: context is the text and
 * toNickName the nickname of the user replied to (empty for a comment on the moment itself).
 */
public class ExplorePostPinglunBean {
    /** 评论id */
    private int id;
    /** 评论人uid */
    private String userId;
    /** 评论人昵称 */
    private String userName;
    /** 评论内容 */
    private String context;
    /** 被回复人的昵称 */
    private String toNickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContext() {
        return context == null ? "" : context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }
}
