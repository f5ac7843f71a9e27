package com.zk.bean;

import com.google.gson.Gson;

/**
 * Body of a payment notice (type 15). data0 is the notice kind ("3" refund, "5" withdrawal, "6"
 * vip purchase, "7" number purchase), data1 the bill id and data2 to data7 the lines shown. The
 * getters return null for absent values.
 */
public class PayMessageBean {
    private String data0;
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;
    private String data7;

    public String getData0() {
        return data0;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    public String getData6() {
        return data6;
    }

    public String getData7() {
        return data7;
    }

    /**
     * Malformed JSON gives an empty bean; null or empty input gives null.
     */
    public static PayMessageBean fromJSON(String json) {
        PayMessageBean recive = null;
        try {
            recive = new Gson().fromJson(json, PayMessageBean.class);
        } catch (Exception e) {
            recive = new PayMessageBean();
        }
        return recive;
    }
}
