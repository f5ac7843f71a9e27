package com.zk.rbchat.fresh.circle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment of the circle with its likes and first-level comments.
 */
public class ExploreDongtaiBean {
    private Integer trendsId;
    private List<ExplorePostDianzanBean> momentDTOList;
    private List<ExplorePostPinglunBean> commentsFirst;

    public Integer getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Integer trendsId) {
        this.trendsId = trendsId;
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

    public void setCommentsFirst(List<ExplorePostPinglunBean> commentsFirst) {
        this.commentsFirst = commentsFirst;
    }
}
