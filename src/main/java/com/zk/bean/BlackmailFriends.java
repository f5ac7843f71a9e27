package com.zk.bean;

/**
 * Blacklist notice pushed by the server. isBlackmail "1" means blocked; localUserUid is the user
 * who blocked and may be null.
 */
public class BlackmailFriends {
    private String localUserUid;
    private String isBlackmail;

    public String getLocalUserUid() {
        return localUserUid;
    }

    public String getIsBlackmail() {
        return isBlackmail == null ? "" : isBlackmail;
    }
}
