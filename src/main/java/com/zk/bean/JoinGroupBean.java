/*
 * Carries the details of joining a group: the target group id, the inviting user and how the join
 * happened. Its getters return fields as stored, so unset Strings come back null, and
 * joinGroupType reads 0, which is neither documented kind, until set.
 */
package com.zk.bean;

import java.io.Serializable;

public class JoinGroupBean implements Serializable {
    private String groupId;
    private String inviteNickname;
    private String inviteUserId;
    private int joinGroupType; // 1-扫描二维码  2-邀请进群

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInviteNickname() {
        return inviteNickname;
    }

    public void setInviteNickname(String inviteNickname) {
        this.inviteNickname = inviteNickname;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public int getJoinGroupType() {
        return joinGroupType;
    }

    public void setJoinGroupType(int joinGroupType) {
        this.joinGroupType = joinGroupType;
    }
}
