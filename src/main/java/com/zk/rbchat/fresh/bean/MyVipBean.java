package com.zk.rbchat.fresh.bean;

/**
 * id and vipType are boxed Integers and return null when unset, so unboxing them into an int
 * throws. All String getters return an empty string instead of null.
 */
public class MyVipBean {
    private Integer id;
    private Integer vipType;
    private String vipTime;
    private String vipPrice;
    private String vipName;
    private String vipTimeName;
    private String ext1;
    private String ext2;
    private String ext3;
    /**
     * check is plain state set by the constructors or setCheck. No other field or getter reads it.
     */
    private boolean check;

    public MyVipBean() {
    }

    /**
     * The short constructors set only the price, the optional time name and check. Every other
     * String then reads back as "", and id and vipType stay null.
     */
    public MyVipBean(String vipPrice, boolean check) {
        this.vipPrice = vipPrice;
        this.check = check;
    }

    public MyVipBean(String vipPrice, String vipTimeName, boolean check) {
        this.vipPrice = vipPrice;
        this.vipTimeName = vipTimeName;
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public String getVipTime() {
        return vipTime == null ? "" : vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getVipPrice() {
        return vipPrice == null ? "" : vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getVipName() {
        return vipName == null ? "" : vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipTimeName() {
        return vipTimeName == null ? "" : vipTimeName;
    }

    public void setVipTimeName(String vipTimeName) {
        this.vipTimeName = vipTimeName;
    }

    public String getExt1() {
        return ext1 == null ? "" : ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2 == null ? "" : ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3 == null ? "" : ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
