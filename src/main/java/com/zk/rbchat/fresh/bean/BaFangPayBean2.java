package com.zk.rbchat.fresh.bean;

/**
 * Answer of a recharge order: on success h5_url is the payment page, otherwise msg says why.
 */
public class BaFangPayBean2 {
    private boolean success;
    private String h5_url;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getH5_url() {
        return h5_url == null ? "" : h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
