/*
 * Serializable pair of user IDs and names, read from JSON by fromJSON. Each getter turns null into
 * "", so callers never get a null string from it.
 */
package com.zk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class PaiBean implements Serializable {

    private String uid;
    private String name;
    private String uid2;
    private String name2;


    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid2() {
        return uid2 == null ? "" : uid2;
    }

    public void setUid2(String uid2) {
        this.uid2 = uid2;
    }

    public String getName2() {
        return name2 == null ? "" : name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    
    /**
     * Any exception thrown while parsing gives an empty PaiBean, whose getters all return "". Null
     * or empty input does not throw: Gson returns null for it, so the result can still be null.
     */
    public static PaiBean fromJSON(String json) {
        PaiBean recive = null;
        try {
            recive = new Gson().fromJson(json, PaiBean.class);
        } catch (Exception e) {
            recive = new PaiBean();
        }
        return recive;
    }
}
