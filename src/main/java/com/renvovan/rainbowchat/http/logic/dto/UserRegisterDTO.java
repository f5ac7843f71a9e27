/*
 * Serializable holder for a registration submission and the server's reply. All five string fields
 * start as null, and the class gives read access only to uid, mail and password.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 用户注册信息：提交注册时发给服务端，注册成功后带回服务端分配的uid。
 */
public class UserRegisterDTO implements Serializable {

    /** 注册成功后服务端分配的uid */
    private String user_uid = null;
    private String user_mail = null;
    private String user_psw = null;
    private String nickname = null;
    private String user_sex = null;

    public String getUser_uid() {
        return user_uid;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public String getUser_psw() {
        return user_psw;
    }
}
