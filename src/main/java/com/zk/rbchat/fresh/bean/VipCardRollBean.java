package com.zk.rbchat.fresh.bean;

/**
 * The getters return fields exactly as stored. vipTime and vipLevel can be null, and cardType is 0
 * when unset.
 */
public class VipCardRollBean {
    private String vipTime;
    private int cardType;
    private String vipLevel;

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
