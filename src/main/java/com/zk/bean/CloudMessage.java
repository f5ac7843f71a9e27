package com.zk.bean;

import com.zk.rbchat.logic.chat_root.model.Message;

import java.util.List;

/**
 * One page of cloud chat history. records is null when the server sends none; total reads as 0
 * when unset.
 */
public class CloudMessage {
    private int total;
    private List<Message> records;

    public int getTotal() {
        return total;
    }

    public List<Message> getRecords() {
        return records;
    }
}
