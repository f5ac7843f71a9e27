/*
 * A read-only holder for the id and access address of an uploaded short-video file, exposed
 * through two getters.
 */
package com.zk.rbchat.video.model;

/**
 * 短视频文件上传后的响应类：服务端给出的文件id和访问地址。
 */
public class VideoCommitResponse {

    /** 文件id */
    private String fileId;
    /** 文件访问地址 */
    private String fileUrl;

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
