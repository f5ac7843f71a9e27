package com.zk.rbchat.fresh.bean;

/**
 * A coupon card. cardType 1 is a vip card, 2 a pretty number, 3 a group pretty number and 4 an
 * experience card; status 1 marks it used. The card also travels as Gson JSON in chat messages of
 * type 17.
 */
public class CardRollBean {
    private int id;
    private int cardType;
    private int status;
    private String begin;
    private String end;
    private String number;
    private String vipLevel;
    private String vipTime;
    private String expTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVipLevel() {
        return vipLevel == null ? "" : vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipTime() {
        return vipTime == null ? "" : vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getExpTitle() {
        return expTitle == null ? "" : expTitle;
    }

    public void setExpTitle(String expTitle) {
        this.expTitle = expTitle;
    }
}
