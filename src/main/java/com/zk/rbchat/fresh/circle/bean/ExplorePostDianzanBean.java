package com.zk.rbchat.fresh.circle.bean;

/**
 * A like on a moment. Likes added locally get likeId 0 until the list is reloaded.
 */
public class ExplorePostDianzanBean {
    private int likeId;
    private String userId;
    private String userName;

    public void setLikeId(int likeId) {
        this.likeId = likeId;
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
}
