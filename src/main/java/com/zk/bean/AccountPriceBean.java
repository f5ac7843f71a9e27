package com.zk.bean;

public class AccountPriceBean {

    private String price;

    /**
     * Never returns null; an unset price reads as an empty string.
     */
    public String getPrice() {
        return price==null?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
