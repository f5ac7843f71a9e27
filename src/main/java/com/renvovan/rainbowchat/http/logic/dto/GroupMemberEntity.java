/*
 * One member of a group as the server lists it, plus two selection flags for list screens. Only
 * local code sets the flags, through their setters.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群成员信息。
 * <p>
 * selected、editable 为列表界面中的选择状态：已选中、是否允许改变选中状态（默认允许）。
 */
public class GroupMemberEntity implements Serializable {

    /** 所在群id */
    private String g_id = null;
    /** 成员uid */
    private String user_uid = null;
    /** 成员昵称 */
    private String nickname = null;
    /** 成员在群内的昵称 */
    private String nickname_ingroup = null;
    /** 成员头像文件名 */
    private String userAvatarFileName = null;

    /**
     * The two flags are independent: setSelected ignores editable, so a list that locks rows must
     * check isEditable before it toggles selection.
     */
    private boolean selected = false;
    /**
     * Defaults to true, so a new member can be toggled unless setEditable(false) locks it.
     */
    private boolean editable = true;

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname_ingroup() {
        return nickname_ingroup;
    }

    public void setNickname_ingroup(String nickname_ingroup) {
        this.nickname_ingroup = nickname_ingroup;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
