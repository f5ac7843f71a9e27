package com.zk.rbchat.fresh.bean;

import com.google.gson.Gson;

/**
 * Body of a transfer message (type 19); price is the amount as decimal text.
 */
public class SendTransferBean {
    private String price;

    public String getPrice() {
        return price == null ? "" : price;
    }

    /**
     * Malformed JSON gives an empty bean; null or empty input gives null.
     */
    public static SendTransferBean fromJSON(String json) {
        SendTransferBean recive = null;
        try {
            recive = new Gson().fromJson(json, SendTransferBean.class);
        } catch (Exception e) {
            recive = new SendTransferBean();
        }
        return recive;
    }
}
