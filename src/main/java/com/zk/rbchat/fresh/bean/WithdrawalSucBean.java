package com.zk.rbchat.fresh.bean;

/**
 * Both values are Strings here, unlike the doubles in WithdrawalTipBean, and their getters never
 * return null.
 */
public class WithdrawalSucBean {
    private String commission;
    private String cashRate;

    public String getCashRate() {
        return cashRate == null ? "" : cashRate;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    public String getCommission() {
        return commission == null ? "" : commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
