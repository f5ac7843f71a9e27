/*
 * Extends the inherited group member record with a remark, a mute flag, an admin flag and counters
 * used for display. Only the remark getter substitutes "" for an unset value; the int getters
 * return the stored number, which starts at 0.
 */
package com.zk.bean;

import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

/**
 * 群成员信息
 */
public class GroupMemberEntityNew extends GroupMemberEntity {
    /**
     * 备注
     */
    private String friendRemark;

    /**
     * 是否已被禁言：已被禁言的群员无权发言，除非群主或群管理取消禁言
     * <p>
     * ==0：未被禁言（即正常状态）
     * ==1：已被禁言
     */
    private int prohibitMsg;
    /**
     * Admin flag stored as an int; nothing here limits it to 0 or 1.
     */
    private int isAdmin;
    /**
     * 用户有多少靓号
     */
    private int userGoodNumber = 0;

    /**
     * 是否为vip用户  0-普通用户 1-vip用户
     */
    private int userVip = 0;

    public String getFriendRemark() {
        if (friendRemark == null) {
            return "";
        }
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public int getUserGoodNumber() {
        return userGoodNumber;
    }

    public void setUserGoodNumber(int userGoodNumber) {
        this.userGoodNumber = userGoodNumber;
    }

    public int getUserVip() {
        return userVip;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    /**
     * Returns the stored mute value without checking it against the two documented states.
     */
    public int getProhibitMsg() {
        return prohibitMsg;
    }

    public void setProhibitMsg(int prohibitMsg) {
        this.prohibitMsg = prohibitMsg;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
