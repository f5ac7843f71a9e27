package com.zk.rbchat.video.model;

/**
 * 短视频分类响应类（短视频首页只持有其引用，不读取其中的字段）。
 */
public class VideoFenResponse {
}
