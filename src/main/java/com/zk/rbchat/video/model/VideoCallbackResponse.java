package com.zk.rbchat.video.model;

/**
 * 发起端回调响应类。
 */
public class VideoCallbackResponse  {
}
