package com.zk.rbchat.fresh.bean;

/**
 * Every numeric field is a boxed Long that returns null when unset. Arithmetic such as
 * nextLevelExp - nowExp unboxes both values and throws if either is null. The multiplier and times
 * fields are Strings that read as "" instead.
 */
public class RankBean {
    private Long nowExp;
    private String speedMultiplier;
    private Long upLevelExp;
    private Long nowLevel;
    private Long nextLevel;
    private Long nextLevelExp;
    private String goodNumberTimes;
    private String vipTimes;
    private String svipTimes;
    private Long todayUpExp;

    public Long getNowExp() {
        return nowExp;
    }

    public void setNowExp(Long nowExp) {
        this.nowExp = nowExp;
    }

    /**
     * This is a String rather than a number. An absent value reads as "", which Double.parseDouble
     * rejects with NumberFormatException.
     */
    public String getSpeedMultiplier() {
        return speedMultiplier == null ? "" : speedMultiplier;
    }

    public void setSpeedMultiplier(String speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
    }

    public Long getTodayUpExp() {
        return todayUpExp;
    }

    public void setTodayUpExp(Long todayUpExp) {
        this.todayUpExp = todayUpExp;
    }

    public Long getUpLevelExp() {
        return upLevelExp;
    }

    public void setUpLevelExp(Long upLevelExp) {
        this.upLevelExp = upLevelExp;
    }

    public Long getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(Long nowLevel) {
        this.nowLevel = nowLevel;
    }

    public Long getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(Long nextLevel) {
        this.nextLevel = nextLevel;
    }

    public Long getNextLevelExp() {
        return nextLevelExp;
    }

    public void setNextLevelExp(Long nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public String getGoodNumberTimes() {
        return goodNumberTimes == null ? "" : goodNumberTimes;
    }

    public void setGoodNumberTimes(String goodNumberTimes) {
        this.goodNumberTimes = goodNumberTimes;
    }

    public String getVipTimes() {
        return vipTimes == null ? "" : vipTimes;
    }

    public void setVipTimes(String vipTimes) {
        this.vipTimes = vipTimes;
    }

    public String getSvipTimes() {
        return svipTimes == null ? "" : svipTimes;
    }

    public void setSvipTimes(String svipTimes) {
        this.svipTimes = svipTimes;
    }
}
