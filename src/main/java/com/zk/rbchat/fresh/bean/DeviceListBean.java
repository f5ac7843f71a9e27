/*
 * Describes one logged-in device as plain fields. The text getters return an empty string for
 * null, except getDeviceType, which passes null through.
 */
package com.zk.rbchat.fresh.bean;

/**
 * A device logged in to the account. status 0 is Android, any other value iOS. deviceType may be
 * null.
 */
public class DeviceListBean {
    private int id;
    private String deviceCode;
    private String deviceType;
    /**
     * Any non-zero status, including a negative one, counts as iOS.
     */
    private int status;
    private String lastLoginTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode == null ? "" : deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Callers must null-check this value, since it is the only getter here without the
     * empty-string fallback.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLastLoginTime() {
        return lastLoginTime == null ? "" : lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
