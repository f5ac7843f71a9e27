/*
 * Describes one group, with every server field kept as a string, plus one local-only timestamp
 * used to refresh the cached group image. Membership should be read through myselfIsInGroup rather
 * than by comparing imIsInGroup directly. update merges a fresher copy into an existing object but
 * keeps g_id and the local timestamp. Code holding a reference to the object therefore sees the
 * new values without the group's identity or image cache state changing.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群信息。
 */
public class GroupEntity implements Serializable {

    /** 群id */
    private String g_id = null;
    /** 群状态 */
    private String g_status = null;
    /** 群名称 */
    private String g_name = null;
    /** 群主uid */
    private String g_owner_user_uid = null;
    /** 群主昵称 */
    private String g_owner_name = null;
    /** 群公告 */
    private String g_notice = null;
    /** 群公告最后修改时间 */
    private String g_notice_updatetime = null;
    /** 群公告最后修改人uid */
    private String g_notice_updateuid = null;
    /** 群公告最后修改人昵称 */
    private String g_notice_updatenick = null;
    /** 最大成员数 */
    private String max_member_count = null;
    /** 当前成员数 */
    private String g_member_count = null;
    /** 创建者昵称 */
    private String create_user_name = null;
    /** 创建时间 */
    private String create_time = null;
    /** 本人在此群中的昵称 */
    private String nickname_ingroup = null;
    /** 本人是否还在此群中："1" 表示在 */
    private String imIsInGroup = null;
    /** 群头像最后更新时间戳（仅本地使用，用于刷新头像缓存） */
    private long groupImageUpdateTimestamp = 0;

    public String getG_id() {
        return g_id;
    }

    /**
     * The only way to change the group id after creation, since update never copies it.
     */
    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getG_status() {
        return g_status;
    }

    public void setG_status(String g_status) {
        this.g_status = g_status;
    }

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getG_owner_user_uid() {
        return g_owner_user_uid;
    }

    public void setG_owner_user_uid(String g_owner_user_uid) {
        this.g_owner_user_uid = g_owner_user_uid;
    }

    public String getG_owner_name() {
        return g_owner_name;
    }

    public void setG_owner_name(String g_owner_name) {
        this.g_owner_name = g_owner_name;
    }

    public String getG_notice() {
        return g_notice;
    }

    public void setG_notice(String g_notice) {
        this.g_notice = g_notice;
    }

    public String getG_notice_updatetime() {
        return g_notice_updatetime;
    }

    public void setG_notice_updatetime(String g_notice_updatetime) {
        this.g_notice_updatetime = g_notice_updatetime;
    }

    public String getG_notice_updateuid() {
        return g_notice_updateuid;
    }

    public void setG_notice_updateuid(String g_notice_updateuid) {
        this.g_notice_updateuid = g_notice_updateuid;
    }

    public String getG_notice_updatenick() {
        return g_notice_updatenick;
    }

    public void setG_notice_updatenick(String g_notice_updatenick) {
        this.g_notice_updatenick = g_notice_updatenick;
    }

    /**
     * Member counts arrive as strings; callers must parse them, and nothing here stops them from
     * being null or non-numeric.
     */
    public String getMax_member_count() {
        return max_member_count;
    }

    public void setMax_member_count(String max_member_count) {
        this.max_member_count = max_member_count;
    }

    public String getG_member_count() {
        return g_member_count;
    }

    public void setG_member_count(String g_member_count) {
        this.g_member_count = g_member_count;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname_ingroup() {
        return nickname_ingroup;
    }

    public void setNickname_ingroup(String nickname_ingroup) {
        this.nickname_ingroup = nickname_ingroup;
    }

    public String getImIsInGroup() {
        return imIsInGroup;
    }

    public void setImIsInGroup(String imIsInGroup) {
        this.imIsInGroup = imIsInGroup;
    }

    /**
     * The server never sends this value and update never touches it, so only local code sets it;
     * it starts at 0.
     */
    public long getGroupImageUpdateTimestamp() {
        return groupImageUpdateTimestamp;
    }

    public void setGroupImageUpdateTimestamp(long groupImageUpdateTimestamp) {
        this.groupImageUpdateTimestamp = groupImageUpdateTimestamp;
    }

    /**
     * 本人是否还在此群中（由服务端返回的群信息给出）。
     */
    public boolean myselfIsInGroup() {
        // Only the exact string "1" counts as a member. null, "0", "true" and " 1" all give false.
        return "1".equals(imIsInGroup);
    }

    /**
     * 用最新的群信息更新本对象（群id及本地的群头像时间戳不变）。
     *
     * @param newer 最新的群信息
     */
    public void update(GroupEntity newer) {
        // Each copied value replaces the current one even when it is null, so a field missing from
        // newer clears it here. A null newer throws NullPointerException on this first call. g_id
        // and groupImageUpdateTimestamp keep their current values.
        this.g_status = newer.getG_status();
        this.g_name = newer.getG_name();
        this.g_owner_user_uid = newer.getG_owner_user_uid();
        this.g_owner_name = newer.getG_owner_name();
        this.g_notice = newer.getG_notice();
        this.g_notice_updatetime = newer.getG_notice_updatetime();
        this.g_notice_updateuid = newer.getG_notice_updateuid();
        this.g_notice_updatenick = newer.getG_notice_updatenick();
        this.max_member_count = newer.getMax_member_count();
        this.g_member_count = newer.getG_member_count();
        this.create_user_name = newer.getCreate_user_name();
        this.create_time = newer.getCreate_time();
        this.nickname_ingroup = newer.getNickname_ingroup();
        this.imIsInGroup = newer.getImIsInGroup();
    }
}
