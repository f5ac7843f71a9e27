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

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getUser_psw() {
        return user_psw;
    }

    public void setUser_psw(String user_psw) {
        this.user_psw = user_psw;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }
}
