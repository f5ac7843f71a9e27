package com.zk.rbchat.fresh.bean;

/**
 * A recharge channel: id is the bank code sent with the payment, limit the allowed amounts.
 */
public class BaFangConfigBean {
    private String id;
    private String name;
    private String limit;
    private boolean check;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
