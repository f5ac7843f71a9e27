package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking list and the user's own entry (self, null when the user is not ranked).
 */
public class ChartsBean {
    private List<ListDTO> list;
    private ListDTO self;

    public List<ListDTO> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public ListDTO getSelf() {
        return self;
    }

    /**
     * One ranked user. goodNumber "0" means no pretty number; vip is "vip", "svip" or empty.
     */
    public static class ListDTO {
        private int no;
        private String userId;
        private String nickname;
        private String accountNumber;
        private String goodNumber;
        private String vip;
        private int userLevel;
        private String speed;
        private long exp;

        public int getNo() {
            return no;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public String getAccountNumber() {
            return accountNumber == null ? "" : accountNumber;
        }

        public String getGoodNumber() {
            return goodNumber == null ? "" : goodNumber;
        }

        public String getVip() {
            return vip == null ? "" : vip;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getSpeed() {
            return speed == null ? "" : speed;
        }

        public long getExp() {
            return exp;
        }
    }
}
