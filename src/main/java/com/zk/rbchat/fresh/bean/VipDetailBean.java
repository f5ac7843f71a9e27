package com.zk.rbchat.fresh.bean;

/**
 * The user's membership; userVipEndTime is the end date as text.
 */
public class VipDetailBean {
    private String userVipEndTime;

    public String getUserVipEndTime() {
        return userVipEndTime == null ? "" : userVipEndTime;
    }
}
