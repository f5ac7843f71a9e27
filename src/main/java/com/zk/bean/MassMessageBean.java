package com.zk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of sent mass messages.
 */
public class MassMessageBean {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    /**
     * destUid holds the recipient ids joined with commas. type is "0" text, "1" image, "2" voice or
     * "6" short video; content is the text, file name or FileMeta JSON and may be null.
     */
    public static class RecordsDTO {
        private String destUid;
        private String createTime;
        private String type;
        private String content;

        public String getDestUid() {
            return destUid == null ? "" : destUid;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getContent() {
            return content;
        }
    }
}
