/*
 * Wraps the member list of the address book's last level. Unlike the member getters,
 * getAddressBook passes null through when the server sends no list.
 */
package com.zk.rbchat.fresh.bean;

import java.util.List;

/**
 * The last level of the company address book: members only.
 */
public class Build3Bean {
    private List<AddressBookDTO> addressBook;

    public List<AddressBookDTO> getAddressBook() {
        return addressBook;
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
