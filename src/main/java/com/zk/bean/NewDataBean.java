package com.zk.bean;

/**
 * Request wrapper: Gson writes it as {"newData":"<payload JSON>"}, so the payload travels as one
 * string field. The same shape as NewDataBean2 and the hand-built "newData" wrappers in HttpUtil.
 */
public class NewDataBean {
    private String newData;

    public NewDataBean(String newData) {
        this.newData = newData;
    }
}
