/*
 * Serializable bean for one entry in the home message list. It holds the conversation type, target
 * id, title, preview text, timestamp, unread count and display flags. Apart from plain accessors,
 * only getDateHuman derives a value, turning the stored timestamp into display text.
 */
package com.zk.rbchat.logic.alarm.model;

import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

import java.io.Serializable;

/**
 * 首页"消息"列表中的一项（一个会话或一条系统提醒）。
 * <p>
 * alarmType 为提醒类型，如 4 为好友聊天、8 为临时聊天、9 为群聊，dataId 为对应的uid或群id；
 * flagNum 为未读数（字符串形式）。
 */
public class AlarmDto implements Serializable {

    /** 提醒类型 */
    private int alarmType;
    /** 数据id：好友或陌生人的uid、群id等 */
    private String dataId;
    /** 标题：好友昵称、群名等 */
    private String title;
    /** 内容：最后一条消息的预览文字等 */
    private String alarmContent;
    /** 时间（毫秒或秒） */
    private long date;
    /** 未读数 */
    private String flagNum;
    /** 是否置顶 */
    private boolean alwaysTop;
    /** 扩展字段1 */
    private String extraString1;
    /** 用户头像文件名 */
    private String userAvatarFileName;
    /** 群头像地址 */
    private String groupAvatarUrl;
    /** 有人@我时为"1" */
    private String aiteTpye;
    /** 列表界面中是否被选中 */
    private boolean selected;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * 供界面显示的时间，date未赋值时返回空字符串。
     */
    public String getDateHuman() {
        // Zero or a negative value means the date was never set, so the list shows no time instead
        // of formatting a bogus timestamp near 1970.
        if (date <= 0)
            return "";
        // 兼容10位（单位：秒）的时间戳
        long ms = date < 10000000000L ? date * 1000 : date;
        // ms is the timestamp in milliseconds. Values below 10000000000 are multiplied by 1000, so
        // 1700000000 becomes 1700000000000. Values at or above that limit pass through unchanged.
        // The two false flags are handed straight to the toolkit's short formatter.
        return TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(ms), false, false);
    }

    public String getFlagNum() {
        return flagNum;
    }

    public void setFlagNum(String flagNum) {
        this.flagNum = flagNum;
    }

    public boolean isAlwaysTop() {
        return alwaysTop;
    }

    public void setAlwaysTop(boolean alwaysTop) {
        this.alwaysTop = alwaysTop;
    }

    public String getExtraString1() {
        return extraString1;
    }

    public void setExtraString1(String extraString1) {
        this.extraString1 = extraString1;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public String getGroupAvatarUrl() {
        return groupAvatarUrl;
    }

    public void setGroupAvatarUrl(String groupAvatarUrl) {
        this.groupAvatarUrl = groupAvatarUrl;
    }

    public String getAiteTpye() {
        return aiteTpye;
    }

    public void setAiteTpye(String aiteTpye) {
        this.aiteTpye = aiteTpye;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is not transient, so the selection state is written along with the rest of the
     * object when it is serialized.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // The text leaves out userAvatarFileName, groupAvatarUrl, aiteTpye and selected, so log
        // output shows only the first eight fields.
        return "AlarmDto{alarmType=" + alarmType + ", dataId=" + dataId + ", title=" + title
                + ", alarmContent=" + alarmContent + ", date=" + date + ", flagNum=" + flagNum
                + ", alwaysTop=" + alwaysTop + ", extraString1=" + extraString1 + "}";
    }
}
