package com.zk.rbchat.fresh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The collected messages of the user.
 */
public class MineCollectBean {
    /** The collected messages of the requested page (cloudMessagesCollect/query). */
    private List<RecordsDTO> records;

    /**
     * Never null: an empty page when the answer has no records.
     */
    public List<RecordsDTO> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * One collected message; it goes to the detail screen in the "bean" extra. type is the chat
     * message type, content its text, file name or FileMeta JSON and may be null.
     */
    public static class RecordsDTO implements Serializable {
        private int id;
        private int type;
        private String content;
        private String fromName;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getFromName() {
            return fromName == null ? "" : fromName;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        // fastjson fills a record through these setters (MineCollectActivity parses the page with it)
        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
