package com.selsatec.framework.dto;

/**
 * 用户明文登录时提交给服务端的登录信息（以JSON发送）。
 */
public class LoginInfo2 {
    /** 登录名 */
    private String loginName;
    /** 登录密码 */
    private String loginPsw;

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }
}
