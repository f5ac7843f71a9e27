/*
 * Holds one saved login account: user ID, phone, session token, IM token, nickname and account
 * number, plus a check flag. The constructor takes all six strings at once. Each string getter
 * returns "" instead of null, so an account built with null parts still yields strings.
 */
package com.zk.bean;

public class SaveAccountBean {

    private String userId;
    private String phone;
    private String token;
    private String imToken;
    private String nickName;
    private String accountNum;

    /**
     * Not set by the constructor, so it starts false; only setCheck changes it.
     */
    private boolean check;

    /**
     * Stores each argument as given, including null; the getters apply the "" fallback on read.
     */
    public SaveAccountBean(final String userId, final String phone, final String token, final String imToken, final String nickName, final String accountNum) {
        this.userId = userId;
        this.phone = phone;
        this.token = token;
        this.imToken = imToken;
        this.nickName = nickName;
        this.accountNum = accountNum;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken == null ? "" : imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccountNum() {
        return accountNum == null ? "" : accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
