package com.zk.bean;

/**
 * EventBus event: an emoji or image to send into the open chat. content is the image file name
 * that the chat screens send as an image message.
 */
public class SendEmojiBean {
    private String content;

    public SendEmojiBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
