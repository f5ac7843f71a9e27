package com.zk.bean;

import java.io.Serializable;

/**
 * The group member picked on the member screen, handed back in the "selected_user" extra. For
 * "所有人" user_uid holds all member ids joined with commas.
 */
public class GroupMemberUser implements Serializable {
    private String g_id;
    private String user_uid;
    private String nickname;
    private String nickname_ingroup;
    private String userAvatarFileName;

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

    public void setNickname_ingroup(String nickname_ingroup) {
        this.nickname_ingroup = nickname_ingroup;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }
}
