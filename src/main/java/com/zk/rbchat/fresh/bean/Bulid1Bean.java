/*
 * Holds one level of the company address book as read from server data, split into a department
 * list and a member list that a screen can show together.
 */
package com.zk.rbchat.fresh.bean;

import java.util.List;

/**
 * One level of the company address book: sub-departments and members. Either list is null when the
 * server leaves it out.
 */
public class Bulid1Bean {
    private List<OrganizationDTO> organization;
    private List<AddressBookDTO> addressBook;

    /**
     * Check for null before iterating, because neither list getter substitutes an empty list.
     */
    public List<OrganizationDTO> getOrganization() {
        return organization;
    }

    public List<AddressBookDTO> getAddressBook() {
        return addressBook;
    }

    public static class OrganizationDTO {
        private String deptId;
        private String deptName;
        private String number;

        /**
         * deptId and the other nested getters return an empty string when unset.
         */
        public String getDeptId() {
            return deptId == null ? "" : deptId;
        }

        public String getDeptName() {
            return deptName == null ? "" : deptName;
        }

        public String getNumber() {
            return number == null ? "" : number;
        }
    }

    public static class AddressBookDTO {
        private String userUid;
        private String nickname;

        public String getUserUid() {
            return userUid == null ? "" : userUid;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }
    }
}
