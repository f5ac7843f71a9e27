/*
 * Mutable holder for the account and password returned for a WeChat login code. Each of its two
 * fields has only a plain getter and setter.
 */
package com.cytetia.imtools;

/**
 * 微信登录时服务端（user/wechatcode）按微信code返回的本应用账号：用它登录IM。
 */
public class WxBean {
    /** 登录账号 */
    private String userMail;
    /** 登录密码 */
    private String userPsw;

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public String getUserPsw() {
        return userPsw;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }
}
