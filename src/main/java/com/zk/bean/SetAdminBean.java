/*
 * Write-only request body for an admin change: callers fill it through setters, and since there
 * are no getters the fields are read only by whatever serialises the object. persons lists the
 * members the change applies to.
 */
package com.zk.bean;

import java.util.List;

/**
 * Request body for setting or removing group admins; isAdmin "1" sets and "2" removes.
 */
public class SetAdminBean {
    private String ownerUid;
    private String groupId;
    private String isAdmin;
    private List<Persons> persons;

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setPersons(List<Persons> persons) {
        this.persons = persons;
    }

    /**
     * One member affected by the change, given by user id and display name; like the outer bean it
     * has only setters.
     */
    public static class Persons {
        private String userId;
        private String userName;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
