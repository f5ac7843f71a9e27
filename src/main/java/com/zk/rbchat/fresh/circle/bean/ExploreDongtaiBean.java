package com.zk.rbchat.fresh.circle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment of the circle with its likes and first-level comments.
 * <p>
 * The content fields carry the names the publish request (trends/saveCommunityTrends) sends:
 * publishType (0 text, 1 images, 2 video), textContent, imageUrl (a JSON array of image URLs; for
 * a video its cover), videoUrl.
 */
public class ExploreDongtaiBean {
    private Integer trendsId;
    /** 发布人uid */
    private String userId;
    /** 发布人昵称 */
    private String userName;
    /** 0 文字，1 图片，2 视频 */
    private int publishType;
    private String textContent;
    /** 图片地址的JSON数组文本，如 ["http://.../1.jpg","http://.../2.jpg"] */
    private String imageUrl;
    private String videoUrl;
    /** 发布时间（服务端给出的文本） */
    private String createTime;
    private List<ExplorePostDianzanBean> momentDTOList;
    private List<ExplorePostPinglunBean> commentsFirst;

    public Integer getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Integer trendsId) {
        this.trendsId = trendsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Never null: a missing list is created and kept, so likes added to it stay in the bean.
     */
    public List<ExplorePostDianzanBean> getMomentDTOList() {
        if (momentDTOList == null) {
            momentDTOList = new ArrayList<>();
        }
        return momentDTOList;
    }

    public void setMomentDTOList(List<ExplorePostDianzanBean> momentDTOList) {
        this.momentDTOList = momentDTOList;
    }

    /**
     * Never null, like {@link #getMomentDTOList()}.
     */
    public List<ExplorePostPinglunBean> getCommentsFirst() {
        if (commentsFirst == null) {
            commentsFirst = new ArrayList<>();
        }
        return commentsFirst;
    }

    public void setCommentsFirst(List<ExplorePostPinglunBean> commentsFirst) {
        this.commentsFirst = commentsFirst;
    }
}
