package com.zk.bean;

import java.util.Map;

public class CircleSeeBean {

    private Map<Integer, String> noSeeOthers;
    private Map<Integer, String> othersNoSee;
    private int strangersCanSee;
    private String timeFrame;
    private int userId;

    /**
     * Unlike getTimeFrame, the maps are returned as stored. They are null until set, and changes
     * made through the returned map show in this bean.
     */
    public Map<Integer, String> getNoSeeOthers() {
        return noSeeOthers;
    }

    public void setNoSeeOthers(Map<Integer, String> noSeeOthers) {
        this.noSeeOthers = noSeeOthers;
    }

    public Map<Integer, String> getOthersNoSee() {
        return othersNoSee;
    }

    public void setOthersNoSee(Map<Integer, String> othersNoSee) {
        this.othersNoSee = othersNoSee;
    }

    public int getStrangersCanSee() {
        return strangersCanSee;
    }

    public void setStrangersCanSee(int strangersCanSee) {
        this.strangersCanSee = strangersCanSee;
    }

    /**
     * Never returns null; an unset time frame reads as an empty string.
     */
    public String getTimeFrame() {
        return timeFrame==null?"":timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
