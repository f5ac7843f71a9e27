package com.zk.rbchat.fresh.bean;

public class NetworkFeeBean {
    private String amount;
    /**
     * networkFee is a primitive double, so a missing value reads as 0.0 and cannot be told apart
     * from a real zero fee.
     */
    private double networkFee;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public double getNetworkFee() {
        return networkFee;
    }

    public void setNetworkFee(double networkFee) {
        this.networkFee = networkFee;
    }
}
