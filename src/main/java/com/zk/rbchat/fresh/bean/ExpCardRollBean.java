package com.zk.rbchat.fresh.bean;

/**
 * dataJson of an experience card.
 */
public class ExpCardRollBean {
    private int exp;

    public int getExp() {
        return exp;
    }
}
