package com.selsatec.framework.dto;

/**
 * 用户注销登录时提交给服务端的信息。
 */
public class LogoutInfo {
    /** 注销的用户uid */
    private String uid;
    /** 设备信息 */
    private String deviceInfo;
    /** 系统类型："0"表示Android */
    private String osType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }
}
