/*
 * Holds the detail of one red packet as the server sends it: sender, wording, the user's own
 * share, totals and counts, and one entry per claim. Every text getter turns null into empty text,
 * so a screen can fill its fields without null checks.
 */
package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet with its claims. price is what the user got and is empty when the user got nothing;
 * amounts are decimal text.
 */
public class RedDetailBean {
    private String sendUid;
    private String sendHead;
    private String content;
    private String title;
    private String price;
    /**
     * totalPrice, residuePrice, useNum and totalNum are kept as text like price, so comparing or
     * summing them needs parsing first.
     */
    private String totalPrice;
    private String residuePrice;
    private String useNum;
    private String totalNum;
    private List<ListDTO> list;

    public String getSendUid() {
        return sendUid == null ? "" : sendUid;
    }

    public String getSendHead() {
        return sendHead == null ? "" : sendHead;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    public String getResiduePrice() {
        return residuePrice == null ? "" : residuePrice;
    }

    public String getUseNum() {
        return useNum == null ? "" : useNum;
    }

    public String getTotalNum() {
        return totalNum == null ? "" : totalNum;
    }

    /**
     * A missing list gives a new empty list on each call that is not stored, so entries added to
     * it do not stay in the bean.
     */
    public List<ListDTO> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * One claim; best marks the luckiest one.
     */
    public static class ListDTO {
        private String head;
        private String uname;
        private String createTime;
        private String price;
        /**
         * A primitive, so a claim without the flag reads as false.
         */
        private boolean best;

        public String getHead() {
            return head == null ? "" : head;
        }

        public String getUname() {
            return uname == null ? "" : uname;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public boolean getBest() {
            return best;
        }
    }
}
