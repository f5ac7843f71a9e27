package com.zk.rbchat.logic.sns_friend.model;

import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.RosterElementEntityNew;

/**
 * One row of a request list. It is either a friend request with userInfo set or a group
 * verification with groupVerifyBean set; each constructor leaves the other null.
 */
public class FriendsReqItemValue {
    private String content;// 附加语
    private long date;// 申请时间
    private RosterElementEntityNew userInfo = null; // 用户的详情
    private boolean unread;// 是否未读
    
    private GroupVerifyBean groupVerifyBean = null; // 群验证的详情

    public FriendsReqItemValue(String content, long date, boolean unread, GroupVerifyBean groupVerifyBean) {
        this.content = content;
        this.date = date;
        this.unread = unread;
        this.groupVerifyBean = groupVerifyBean;
    }
    public FriendsReqItemValue(String content, long date, boolean unread, RosterElementEntityNew userInfo) {
        this.content = content;
        this.date = date;
        this.unread = unread;
        this.userInfo = userInfo;
    }


    public GroupVerifyBean getGroupVerifyBean() {
        return groupVerifyBean;
    }

    public void setGroupVerifyBean(GroupVerifyBean groupVerifyBean) {
        this.groupVerifyBean = groupVerifyBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public RosterElementEntityNew getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RosterElementEntityNew userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Dates below 10,000,000,000 are taken as seconds and scaled to milliseconds, for example
     * 1700000000 becomes 1700000000000. Larger values are used as milliseconds, and zero or
     * negative values give an empty string.
     */
    public String getDateHuman() {
        if (date > 0) {
            return TimeToolKit
                    .getTimeStringAutoShort2(TimeToolKit.getDateTime((date < 10000000000L) ? (date * 1000L) : date), false, false);
        }

        return "";
    }

}
