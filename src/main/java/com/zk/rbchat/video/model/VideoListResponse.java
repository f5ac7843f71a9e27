/*
 * A model of one page of short-video works: the page number and a list of entries holding the
 * video and cover addresses, the author's data, a text description and a like flag. The like flag
 * is the only field with a setter, so it can be changed in place after the entry has been read.
 */
package com.zk.rbchat.video.model;

import java.util.List;

/**
 * 短视频列表（分页）响应类。
 */
public class VideoListResponse {

    /** 当前页码 */
    private int pageNum;
    /** 本页的视频 */
    private List<ListDTO> list;

    public int getPageNum() {
        return pageNum;
    }

    public List<ListDTO> getList() {
        // No default list is created, so this is null when the list was never filled.
        return list;
    }

    /**
     * 一个短视频作品。
     */
    public static class ListDTO {
        /** 作品id */
        private int id;
        /** 发布者uid */
        private String userId;
        /** 发布者昵称 */
        private String nickname;
        /** 发布者头像地址 */
        private String avatarUrl;
        /** 作品文字描述 */
        private String content;
        /** 视频地址 */
        private String videoUrl;
        /** 视频封面地址 */
        private String videoCoverUrl;
        /** 本人是否已点赞：0 否，1 是 */
        private int isZan;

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

        public String getContent() {
            return content;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            // Lets the caller flip the like state of an entry already held in memory.
            this.isZan = isZan;
        }
    }
}
