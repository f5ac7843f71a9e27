package com.zk.bean;

/**
 * One offline request: either a friend request (friends) or a group join request (groups); the
 * other side is null.
 */
public class AddFriendBean {
    private RosterElementEntityNew friends;
    private GroupVerifyBean groups;

    public RosterElementEntityNew getFriends() {
        return friends;
    }

    public GroupVerifyBean getGroups() {
        return groups;
    }
}
