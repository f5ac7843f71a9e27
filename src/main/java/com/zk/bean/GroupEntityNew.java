/*
 * Holds extra group settings layered on the inherited group record. Each String getter returns ""
 * in place of an unset field, so callers can compare or show values without null checks, while the
 * int and boolean fields start at 0 and false. The static isWorldChat check depends only on the id
 * string it is given, not on any instance state.
 */
package com.zk.bean;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.io.Serializable;

/**
 * 群信息
 */
public class GroupEntityNew extends GroupEntity implements Serializable {
    private String groupingVerification;//入群验证
    /**
     * 私密群 ALL 公开群 self 私密群 void 未设置
     */
    private String privacyGroups;
    /**
     * 群号
     */
    private String groupNumber;
    /**
     * 群头像
     */
    private String groupAvatarUrl;
    /**
     * 1- 开启 0-关闭
     */
    private int redPackageOn;
    /**
     * 所有人禁言   Y 开启  N 关闭
     */
    private String allPersonProhibitMsg;
    /**
     * 美丽号账号
     */
    private boolean beautifulAccount = false;
    /**
     * 语音模式
     */
    private String voiceMode;
    /**
     * 邀请者uid
     */
    private String inviteBeUid = null;
    /**
     * 邀请者 Name
     */
    private String initveBeNickName = null;

    /**
     * Returns the raw int flag with no range check, so any value a caller or deserializer sets
     * comes back as is.
     */
    public int getRedPackageOn() {
        return redPackageOn;
    }

    public void setRedPackageOn(int redPackageOn) {
        this.redPackageOn = redPackageOn;
    }

    public String getGroupNumber() {
        // An unset group number reads as "", the same null-to-empty rule followed by every String
        // getter in this class.
        if (groupNumber == null) {
            return "";
        }
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public boolean isBeautifulAccount() {
        return beautifulAccount;
    }

    public void setBeautifulAccount(boolean beautifulAccount) {
        this.beautifulAccount = beautifulAccount;
    }

    public String getVoiceMode() {
        if (voiceMode == null) {
            return "";
        }
        return voiceMode;
    }

    public void setVoiceMode(String voiceMode) {
        this.voiceMode = voiceMode;
    }

    public String getPrivacyGroups() {
        if (privacyGroups == null) {
            return "";
        }
        return privacyGroups;
    }

    public void setPrivacyGroups(String privacyGroups) {
        this.privacyGroups = privacyGroups;
    }

    public String getGroupingVerification() {
        if (groupingVerification == null) {
            return "";
        }
        return groupingVerification;
    }

    public void setGroupingVerification(String groupingVerification) {
        this.groupingVerification = groupingVerification;
    }

    public String getAllPersonProhibitMsg() {
        if (allPersonProhibitMsg == null) {
            return "";
        }
        return allPersonProhibitMsg;
    }

    public void setAllPersonProhibitMsg(String allPersonProhibitMsg) {
        this.allPersonProhibitMsg = allPersonProhibitMsg;
    }
    public String getInviteBeUid() {
        if (inviteBeUid == null) {
            return "";
        }
        return inviteBeUid;
    }

    public void setInviteBeUid(String inviteBeUid) {
        this.inviteBeUid = inviteBeUid;
    }
    public String getInitveBeNickName() {
        if (initveBeNickName == null) {
            return "";
        }
        return initveBeNickName;
    }

    public void setInitveBeNickName(String initveBeNickName) {
        this.initveBeNickName = initveBeNickName;
    }

    public String getGroupAvatarUrl() {
        if (groupAvatarUrl == null) {
            return "";
        }
        return groupAvatarUrl;
    }

    public void setGroupAvatarUrl(String groupAvatarUrl) {
        this.groupAvatarUrl = groupAvatarUrl;
    }

    /**
     * Treats an id as the world chat when it is exactly "-1" or shorter than five characters: "-1"
     * and "1234" give true, "12345" gives false. The id must not be null, because the length check
     * runs on it whenever it is not "-1".
     */
    public static boolean isWorldChat(String groupId) {
        if ("-1".equals(groupId) || groupId.length() < 5) {
            return true;
        }
        return false;
    }
}
