package com.zk.rbchat.fresh.bean;

/**
 * Every getter turns null into "". An unset officialUid therefore has to be checked with isEmpty,
 * not compared with null.
 */
public class SearchGzhBean {
    private String officialNickname;
    private String officialRemark;
    private String officialUid;

    public String getOfficialNickname() {
        return officialNickname == null ? "" : officialNickname;
    }

    public void setOfficialNickname(String officialNickname) {
        this.officialNickname = officialNickname;
    }

    public String getOfficialRemark() {
        return officialRemark == null ? "" : officialRemark;
    }

    public void setOfficialRemark(String officialRemark) {
        this.officialRemark = officialRemark;
    }

    public String getOfficialUid() {
        return officialUid == null ? "" : officialUid;
    }

    public void setOfficialUid(String officialUid) {
        this.officialUid = officialUid;
    }
}
