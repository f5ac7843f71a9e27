/*
 * A read-only model of one page of short-video comments: the page number and a list of entries,
 * each holding the comment id, the author's uid, nickname and avatar address, and the comment
 * text.
 */
package com.zk.rbchat.video.model;

import java.util.List;

/**
 * 短视频评论列表（分页）响应类。
 */
public class VideoCommentListResponse {

    /** 当前页码 */
    private int pageNum;
    /** 本页的评论 */
    private List<ListDTO> list;

    public int getPageNum() {
        return pageNum;
    }

    public List<ListDTO> getList() {
        // Returns the field as stored. No default list is created, so it is null when the list was
        // never filled.
        return list;
    }

    /**
     * 一条评论。
     */
    public static class ListDTO {
        /** 评论id */
        private int id;
        /** 评论者uid */
        private String userId;
        /** 评论者昵称 */
        private String nickname;
        /** 评论者头像地址 */
        private String avatarUrl;
        /** 评论内容 */
        private String comment;

        public int getId() {
            // A primitive int, so it reads 0 when no id was filled.
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getComment() {
            return comment;
        }
    }
}
