package com.zk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cloud message records. Primitive fields read as 0 or false when never set, so a
 * missing value cannot be told from a real zero.
 */
public class CloudMessageHome {

    private int total;
    private int size;
    private int current;
    private Object maxLimit;
    private Object countId;
    private int pages;
    private long nextCursorMsgTime2;
    private long nextCursorRecordId;
    private boolean hasMore;
    private int totalUnreadCount;
    private long serverTime;
    private long nextCursorUpdateTime2;
    private long updateTime2;
    private List<RecordsBean> records;

    /**
     * Read only as a fallback for records. Neither getter ever returns this field while records is
     * set.
     */
    private List<RecordsBean> list;
    private List<?> orders;
    private boolean optimizeCountSql;
    private boolean searchCount;

    // Falls back to list when records is absent, and to an empty list when both are.
    public List<RecordsBean> getRecords() {
        // The empty fallback is a new list on every call, so items added to it are not kept. A
        // stored list is returned as is, and changes to it do show.
        return records==null?(list==null?new ArrayList<>():list):records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Returns getRecords, not the list field. After setList, this still returns records if records
     * is set.
     */
    public List<RecordsBean> getList() {
        return getRecords();
    }

    public void setList(List<RecordsBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Returns a new empty list on each call while orders is unset, so items added to it are not
     * kept.
     */
    public List<?> getOrders() {
        return orders==null?new ArrayList<>():orders;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public Object getCountId() {
        return countId;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public long getNextCursorMsgTime2() {
        return nextCursorMsgTime2;
    }

    public void setNextCursorMsgTime2(long nextCursorMsgTime2) {
        this.nextCursorMsgTime2 = nextCursorMsgTime2;
    }

    public long getNextCursorRecordId() {
        return nextCursorRecordId;
    }

    public void setNextCursorRecordId(long nextCursorRecordId) {
        this.nextCursorRecordId = nextCursorRecordId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getNextCursorUpdateTime2() {
        return nextCursorUpdateTime2;
    }

    public void setNextCursorUpdateTime2(long nextCursorUpdateTime2) {
        this.nextCursorUpdateTime2 = nextCursorUpdateTime2;
    }

    public long getUpdateTime2() {
        return updateTime2;
    }

    public void setUpdateTime2(long updateTime2) {
        this.updateTime2 = updateTime2;
    }

    /**
     * One record in the page. String getters turn null into "", and numeric fields read as 0 when
     * unset.
     */
    public static class RecordsBean {

        private int chatType;
        private int deleted;
        private String id;
        private String lastNickName;
        private String lastUid;
        private String message;
        private long msgTime2;
        private int msgType;
        private String nickName;
        private String time;
        private int topping;
        private int unreadEntries;
        private long updateTime2;
        private int whiser;
        private long recordId;
        private long cloudId;
        private String avatarUrl;
        private String groupAvatarUrl;

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public long getCloudId() {
            return cloudId;
        }

        public void setCloudId(long cloudId) {
            this.cloudId = cloudId;
        }

        public String getLastUid() {
            return lastUid==null?"":lastUid;
        }

        public void setLastUid(String lastUid) {
            this.lastUid = lastUid;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public long getUpdateTime2() {
            return updateTime2;
        }

        public void setUpdateTime2(long updateTime2) {
            this.updateTime2 = updateTime2;
        }

        public String getAvatarUrl() {
            return avatarUrl==null?"":avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getGroupAvatarUrl() {
            return groupAvatarUrl==null?"":groupAvatarUrl;
        }

        public void setGroupAvatarUrl(String groupAvatarUrl) {
            this.groupAvatarUrl = groupAvatarUrl;
        }

        public int getTopping() {
            return topping;
        }

        public void setTopping(int topping) {
            this.topping = topping;
        }

        public int getWhiser() {
            return whiser;
        }

        public void setWhiser(int whiser) {
            this.whiser = whiser;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getLastNickName() {
            return lastNickName==null?"":lastNickName;
        }

        public void setLastNickName(String lastNickName) {
            this.lastNickName = lastNickName;
        }

        /**
         * An absent id reads as "", so records without ids cannot be told apart by getId.
         */
        public String getId() {
            return id==null?"":id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getChatType() {
            return chatType;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public String getNickName() {
            return nickName==null?"":nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMessage() {
            return message==null?"":message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time==null?"":time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public long getMsgTime2() {
            return msgTime2;
        }

        public void setMsgTime2(long msgTime2) {
            this.msgTime2 = msgTime2;
        }

        public int getUnreadEntries() {
            return unreadEntries;
        }

        public void setUnreadEntries(int unreadEntries) {
            this.unreadEntries = unreadEntries;
        }
    }
}
