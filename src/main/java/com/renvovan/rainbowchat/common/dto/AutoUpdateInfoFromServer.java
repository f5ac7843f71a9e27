/*
 * Read-only result of an update check: whether a newer build exists, plus the latest APK's version
 * code, size in bytes and download URL. It has no setters, so the fields keep their defaults
 * (false, 0, 0, null) unless deserialization fills them.
 */
package com.renvovan.rainbowchat.common.dto;

import java.io.Serializable;

/**
 * 检查版本更新时服务端返回的信息。
 */
public class AutoUpdateInfoFromServer implements Serializable {

    /** 有更新的版本时为true */
    private boolean needUpdate = false;
    /** 最新客户端APK的版本号 */
    private int latestClientAPKVercionCode = 0;
    /** 最新客户端APK的大小（字节） */
    private long latestClientAPKFileSize = 0;
    /** 最新客户端APK的下载URL */
    private String latestClientAPKURL = null;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public int getLatestClientAPKVercionCode() {
        return latestClientAPKVercionCode;
    }

    public long getLatestClientAPKFileSize() {
        return latestClientAPKFileSize;
    }

    public String getLatestClientAPKURL() {
        return latestClientAPKURL;
    }
}
