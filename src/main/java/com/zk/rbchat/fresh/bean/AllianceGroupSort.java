package com.zk.rbchat.fresh.bean;

/**
 * A region of the alliance group screen; its regionId is the parent id of the next level.
 */
public class AllianceGroupSort {
    private int regionId;
    private String regionName;
    private boolean check;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName == null ? "" : regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
