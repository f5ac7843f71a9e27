/*
 * Holds the detail of a single bill record as plain string fields. Each getter returns an empty
 * string in place of null, so a missing field reads as "" rather than failing.
 */
package com.zk.rbchat.fresh.bean;

/**
 * One bill record. type "1" to "3" are red packet records (redId set); for type "5" the title
 * reads "a-b-c". status "2" means paid. Amounts are decimal text.
 */
public class BillDetailedBean {
    /**
     * type and status are text codes; compare them with equals, as in "2".equals(getStatus()) for
     * a paid record.
     */
    private String type;
    private String targetUid;
    /**
     * Record types other than the red packet ones may leave this empty.
     */
    private String redId;
    private String title;
    private String price;
    private String status;
    private String createTime;
    private String oddNumbers;
    private String balance;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetUid() {
        return targetUid == null ? "" : targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getRedId() {
        return redId == null ? "" : redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    /**
     * For type "5" the parts are found by splitting this title on "-", so "a-b-c" gives a, b and
     * c.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * price is decimal text and needs parsing before any arithmetic.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOddNumbers() {
        return oddNumbers == null ? "" : oddNumbers;
    }

    public void setOddNumbers(String oddNumbers) {
        this.oddNumbers = oddNumbers;
    }

    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
