package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level fields have no setters, so they change only through reflection. Their String
 * getters never return null.
 */
public class QueryRedDetailBean {
    private String uid;
    private String uname;
    private String head;
    private Integer num;
    private String totalPrice;
    private List<ListDTO> list;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getUname() {
        return uname == null ? "" : uname;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    /**
     * num is a boxed Integer and returns null when absent, unlike the String getters beside it.
     */
    public Integer getNum() {
        return num;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }

    /**
     * A null list returns a new empty ArrayList on every call. Items added to that returned list
     * are not kept in the bean.
     */
    public List<ListDTO> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Only uid and redId can be set here. totalNum and useNum are Strings, so they must be parsed
     * before any numeric comparison.
     */
    public static class ListDTO {
        private String uid;
        private String redId;
        private String uname;
        private String head;
        private String createTime;
        private String price;
        private String totalNum;
        private String useNum;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public String getRedId() {
            return redId == null ? "" : redId;
        }

        public void setRedId(String redId) {
            this.redId = redId;
        }

        public String getUname() {
            return uname == null ? "" : uname;
        }

        public String getHead() {
            return head == null ? "" : head;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public String getTotalNum() {
            return totalNum == null ? "" : totalNum;
        }

        public String getUseNum() {
            return useNum == null ? "" : useNum;
        }
    }
}
