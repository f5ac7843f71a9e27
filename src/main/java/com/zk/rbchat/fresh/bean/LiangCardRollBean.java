package com.zk.rbchat.fresh.bean;

/**
 * dataJson of a pretty number card.
 */
public class LiangCardRollBean {
    private String number;

    public String getNumber() {
        return number == null ? "" : number;
    }
}
