package com.zk.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must keep a serializable type, or serializing an
 * instance fails.
 */
public class AutoUpdateInfoBean implements Serializable {

    private boolean needUpdate = false;// 如果有更新的版本，则置为true，否则置为false。

    private String latestClientApkVersionCode = "0";// 最新的客户端APK版本号。
    private String latestClientApkUrl = null;// 最新客户端APK的下载URL
    private Long latestClientApkFileSize = 0l;// 最新客户端APK的大小
    private int force;
    private String content;

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Returns "" rather than null. The field starts as "0", so only an explicit null set yields
     * "".
     */
    public String getLatestClientApkVersionCode() {
        return latestClientApkVersionCode==null?"":latestClientApkVersionCode;
    }

    public void setLatestClientApkVersionCode(String latestClientApkVersionCode) {
        this.latestClientApkVersionCode = latestClientApkVersionCode;
    }

    public String getLatestClientApkUrl() {
        return latestClientApkUrl==null?"":latestClientApkUrl;
    }

    public void setLatestClientApkUrl(String latestClientApkUrl) {
        this.latestClientApkUrl = latestClientApkUrl;
    }

    /**
     * Not null-guarded; after setLatestClientApkFileSize(null) this returns null, and unboxing it
     * to long throws NullPointerException.
     */
    public Long getLatestClientApkFileSize() {
        return latestClientApkFileSize;
    }

    public void setLatestClientApkFileSize(Long latestClientApkFileSize) {
        this.latestClientApkFileSize = latestClientApkFileSize;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
