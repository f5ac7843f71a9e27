package com.zk.rbchat.utils;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;

/**
 * AlbumCameraRecorder（拍摄/相册）使用的 Glide 图片加载引擎，由 ReleaseVideoActivity 交给
 * {@code GlobalSetting.imageEngine}。该库的引擎接口在这里没有需要实现的加载方法。
 */
public class Glide4Engine implements ImageEngine {
}
