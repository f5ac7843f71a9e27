/*
 * Carries one withdrawal account's id, card number, bank and holder name. It implements
 * Serializable so the whole object can go into an Intent extra, and each string getter returns an
 * empty string in place of null.
 */
package com.zk.rbchat.fresh.bean;

import java.io.Serializable;

/**
 * A withdrawal account; the chosen one comes back in the "bean" extra.
 */
public class BankCardBean implements Serializable {
    /**
     * The server-side id of the account; an id the data leaves out reads as 0.
     */
    private int id;
    private String cardNo;
    private String openBank;
    private String realName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOpenBank() {
        return openBank == null ? "" : openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
