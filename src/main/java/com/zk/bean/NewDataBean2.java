/*
 * Wraps a single text value set through the constructor or setter; getNewData returns "" when it
 * is null.
 */
package com.zk.bean;

public class NewDataBean2 {
    private String newData;

    public NewDataBean2(String newData) {
        this.newData = newData;
    }

    public String getNewData() {
        if (newData == null) {
            return "";
        }
        return newData;
    }

    public void setNewData(String newData) {
        this.newData = newData;
    }
}
