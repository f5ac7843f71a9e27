package com.zk.rbchat.fresh.bean;

/**
 * Numeric fields are primitives, so absent values read as 0 or 0.0, indistinguishable from a real
 * zero. endTime, startTime and ext1 can return null.
 */
public class WithdrawalTipBean {
    private double cashRate;
    private int cashSwitch;
    private double commission;
    private int dayCashCount;
    private String endTime;
    private String ext1;
    private int id;
    /**
     * The amounts are doubles, so sums and comparisons carry binary rounding; for example 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double platformCashTotalAmount;
    private double singleCashMaxAmount;
    /**
     * Nothing here requires singleCashMinAmount to be at most singleCashMaxAmount. The setters
     * store any value.
     */
    private double singleCashMinAmount;
    private String startTime;
    /**
     * This flag is stored as given. It is never derived from startTime and endTime.
     */
    private boolean withinCashTimeRange;

    public double getCashRate() {
        return cashRate;
    }

    public void setCashRate(double cashRate) {
        this.cashRate = cashRate;
    }

    public int getCashSwitch() {
        return cashSwitch;
    }

    public void setCashSwitch(int cashSwitch) {
        this.cashSwitch = cashSwitch;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getDayCashCount() {
        return dayCashCount;
    }

    public void setDayCashCount(int dayCashCount) {
        this.dayCashCount = dayCashCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPlatformCashTotalAmount() {
        return platformCashTotalAmount;
    }

    public void setPlatformCashTotalAmount(double platformCashTotalAmount) {
        this.platformCashTotalAmount = platformCashTotalAmount;
    }

    public double getSingleCashMaxAmount() {
        return singleCashMaxAmount;
    }

    public void setSingleCashMaxAmount(double singleCashMaxAmount) {
        this.singleCashMaxAmount = singleCashMaxAmount;
    }

    public double getSingleCashMinAmount() {
        return singleCashMinAmount;
    }

    public void setSingleCashMinAmount(double singleCashMinAmount) {
        this.singleCashMinAmount = singleCashMinAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isWithinCashTimeRange() {
        return withinCashTimeRange;
    }

    public void setWithinCashTimeRange(boolean withinCashTimeRange) {
        this.withinCashTimeRange = withinCashTimeRange;
    }
}
