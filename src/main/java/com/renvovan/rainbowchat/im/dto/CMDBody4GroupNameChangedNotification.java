/*
 * Read-only Serializable body for a group-rename notice. It has no setters, so its three fields
 * stay null unless something else, such as a deserializer, writes them. toString prints all three
 * values.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 群名被修改后，由服务端发给群内各成员的通知指令体。
 */
public class CMDBody4GroupNameChangedNotification implements Serializable {

    /** 群id */
    private String gid = null;
    /** 修改后的新群名 */
    private String nnewGroupName = null;
    /** 显示在群聊天中的系统提示内容 */
    private String notificationContent = null;

    public String getGid() {
        return gid;
    }

    public String getNnewGroupName() {
        return nnewGroupName;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    @Override
    public String toString() {
        // A null field prints as the text null instead of throwing, because Java string
        // concatenation converts null references.
        return "CMDBody4GroupNameChangedNotification{gid=" + gid + ", nnewGroupName=" + nnewGroupName
                + ", notificationContent=" + notificationContent + "}";
    }
}
