/*
 * Write-only registration form: each setter stores one field and nothing here reads the fields
 * back, so the serialised request carries exactly the field names below as its keys.
 */
package com.zk.bean;

/**
 * Registration form, serialised by Gson into the AES-wrapped register request, so the field names
 * are the JSON keys.
 */
public class UserRegister {
    /**
     * Renaming any field in this class changes its JSON key in the register request. The names
     * must therefore stay in step with the keys the server reads, even where they differ in style.
     */
    private String user_uid;
    private String nickname;
    private String user_mail;
    private String user_psw;
    private String user_phone;
    private String user_sex;
    private String phone;
    private String reCommunicationNumber;
    private String registerDevice;
    private String invitCode;

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    /**
     * The setter stores the password exactly as given and does no hashing or trimming of its own.
     */
    public void setUser_psw(String user_psw) {
        this.user_psw = user_psw;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReCommunicationNumber(String reCommunicationNumber) {
        this.reCommunicationNumber = reCommunicationNumber;
    }

    public void setRegisterDevice(String registerDevice) {
        this.registerDevice = registerDevice;
    }

    public void setInvitCode(String invitCode) {
        this.invitCode = invitCode;
    }
}
