/*
 * Groups a month's bill rows under that month's totals as plain fields filled from server data.
 * Every getter maps null to an empty value, so a month with no rows still yields an empty list and
 * missing text yields an empty string.
 */
package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill rows of one month: date, income and expense totals, and the rows.
 */
public class BillBean {
    private String date;
    /**
     * The income and expense totals stay as text, so any arithmetic on them needs parsing first.
     */
    private String in;
    private String out;
    private List<ListDTO> list;

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIn() {
        return in == null ? "" : in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getOut() {
        return out == null ? "" : out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    /**
     * When no list was set, this returns a new empty ArrayList on every call rather than a stored
     * one, so rows added to that result are lost; use setList to keep them.
     */
    public List<ListDTO> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One bill row. type "1" to "3" are red packet records; other types show the targetUid's avatar (a
     * 6-character uid is a user, anything else a group). Amounts are decimal text.
     */
    public static class ListDTO {
        private String id;
        private String type;
        private String targetUid;
        private String title;
        private String date;
        private String amount;
        private String balance;
        private String fee;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * type is a text code, so compare it with equals, as in "1".equals(getType()), not as a
         * number.
         */
        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTargetUid() {
            return targetUid == null ? "" : targetUid;
        }

        public void setTargetUid(String targetUid) {
            this.targetUid = targetUid;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date == null ? "" : date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * amount, balance and fee are all decimal text and come back as empty strings when unset,
         * so parsing them must allow for "" as well as a value such as "12.50".
         */
        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getFee() {
            return fee == null ? "" : fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
