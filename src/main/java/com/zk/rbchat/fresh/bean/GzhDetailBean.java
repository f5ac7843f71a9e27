package com.zk.rbchat.fresh.bean;

/**
 * An official account as the user sees it: its introduction and whether the user follows it.
 */
public class GzhDetailBean {
    private String remark;
    private boolean subscribe;

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
