/*
 * Carries a group mute setting: owner and group IDs, the per-member and all-member mute values, a
 * duration, and the muted members as nested Persons entries. String getters give "" for null, and
 * getPersons gives an empty list when none was set.
 */
package com.zk.bean;

import java.util.ArrayList;
import java.util.List;

public class SetProhibitBean {

    private String ownerUid;
    private String groupId;
    private String prohibitMsg;
    private String allPersonProhibitMsg;
    /**
     * Plain int with 0 as the unset value; this class fixes no unit or range for it.
     */
    private int duration;
    private List<Persons> persons;

    /**
     * Returns a new empty ArrayList when persons is null. Items added to that list are not stored
     * in this bean, so attach a list with setPersons.
     */
    public List<Persons> getPersons() {
        return persons == null ? new ArrayList<>() : persons;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setPersons(final List<Persons> persons) {
        this.persons = persons;
    }

    public String getOwnerUid() {
        return ownerUid == null ? "" : ownerUid;
    }

    public void setOwnerUid(final String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public String getProhibitMsg() {
        return prohibitMsg == null ? "" : prohibitMsg;
    }

    public void setProhibitMsg(final String prohibitMsg) {
        this.prohibitMsg = prohibitMsg;
    }

    public String getAllPersonProhibitMsg() {
        return allPersonProhibitMsg == null ? "" : allPersonProhibitMsg;
    }

    public void setAllPersonProhibitMsg(final String allPersonProhibitMsg) {
        this.allPersonProhibitMsg = allPersonProhibitMsg;
    }

    /**
     * One muted member, holding an ID and a name; both read as "" when unset.
     */
    public static class Persons {
        private String userId;
        private String userName;

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setUserId(final String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public void setUserName(final String userName) {
            this.userName = userName;
        }
    }
}
