/*
 * Models a group verification record as three nested parts: a from user (FromBean), a to user
 * (ToBean) and the group (GroupBean), plus a timestamp kept as text. The outer bean only stores
 * and returns these parts, so getFrom, getTo and getGroup return null until a setter or a
 * deserializer fills them. Every String getter across the four classes except
 * GroupBean.getGroupAvatarUrl returns "" for an unset value, so callers rarely need null checks on
 * text.
 */
package com.zk.bean;

import java.io.Serializable;

public class GroupVerifyBean implements Serializable {

    /**
     * Timestamp held as a string and never parsed here; its getter yields "" when unset, so a
     * caller parsing it as a number must handle the empty case.
     */
    private String beTimestamp;
    /**
     * The nested types implement Serializable themselves because Java serialization of this bean
     * fails with NotSerializableException if any non-null field value is not serializable.
     */
    private FromBean from;
    private ToBean to;
    private GroupBean group;

    public String getBeTimestamp() {
        if (beTimestamp == null) {
            return "";
        }
        return beTimestamp;
    }

    public void setBeTimestamp(String beTimestamp) {
        this.beTimestamp = beTimestamp;
    }

    /**
     * Returns the nested object as stored, with no empty default, so callers must null-check
     * before reading its fields.
     */
    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    /**
     * User snapshot on the from side. It declares the same fields as ToBean, in a different order,
     * and the two classes share no common type, so one cannot be passed where the other is
     * expected.
     */
    public static class FromBean implements Serializable {

        private String user_uid;
        /**
         * Display name with remark and plain nickname are separate fields; neither getter falls
         * back to the other, and each returns "" when its own field is unset.
         */
        private String nickNameWithRemark;
        private String nickname;
        private String user_sex;
        /**
         * Gender as a boolean kept apart from user_sex; the two are set independently and nothing
         * here keeps them consistent.
         */
        private boolean man;
        private int liveStatus; //  0-个播未开启  1-正在个播
        /**
         * Last-login IP and time are text with no format check; their getters return "" when
         * unset.
         */
        private String latest_login_ip;
        private String latest_login_time;
        /**
         * Friend limit held as text; the getter returns "" when unset, so Integer.parseInt on it
         * would throw NumberFormatException rather than yield 0.
         */
        private String maxFriend;
        private String userType;
        private String userAvatarFileName;
        private String register_time;
        private String user_mail;
        /**
         * Defaults to false for a fresh object, so an absent value reads as offline.
         */
        private boolean online;

        public String getLatest_login_ip() {
            // Maps null to "" and passes any other value through unchanged, including an empty
            // string; each String getter in this class does the same.
            if (latest_login_ip == null) {
                return "";
            }
            return latest_login_ip;
        }

        public void setLatest_login_ip(String latest_login_ip) {
            this.latest_login_ip = latest_login_ip;
        }

        public String getLatest_login_time() {
            if (latest_login_time == null) {
                return "";
            }
            return latest_login_time;
        }

        public void setLatest_login_time(String latest_login_time) {
            this.latest_login_time = latest_login_time;
        }

        /**
         * Returns the live status as stored; a fresh object reports 0.
         */
        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public boolean isMan() {
            return man;
        }

        public void setMan(boolean man) {
            this.man = man;
        }

        public String getMaxFriend() {
            if (maxFriend == null) {
                return "";
            }
            return maxFriend;
        }

        public void setMaxFriend(String maxFriend) {
            this.maxFriend = maxFriend;
        }

        public String getNickNameWithRemark() {
            if (nickNameWithRemark == null) {
                return "";
            }
            return nickNameWithRemark;
        }

        public void setNickNameWithRemark(String nickNameWithRemark) {
            this.nickNameWithRemark = nickNameWithRemark;
        }

        public String getNickname() {
            if (nickname == null) {
                return "";
            }
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getRegister_time() {
            if (register_time == null) {
                return "";
            }
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public String getUserAvatarFileName() {
            if (userAvatarFileName == null) {
                return "";
            }
            return userAvatarFileName;
        }

        public void setUserAvatarFileName(String userAvatarFileName) {
            this.userAvatarFileName = userAvatarFileName;
        }

        public String getUserType() {
            if (userType == null) {
                return "";
            }
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUser_mail() {
            if (user_mail == null) {
                return "";
            }
            return user_mail;
        }

        public void setUser_mail(String user_mail) {
            this.user_mail = user_mail;
        }

        public String getUser_sex() {
            if (user_sex == null) {
                return "";
            }
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        /**
         * An unset uid reads as "", so an empty result is the sign of a missing user id, and
         * comparing it with another uid only matches another empty id.
         */
        public String getUser_uid() {
            if (user_uid == null) {
                return "";
            }
            return user_uid;
        }

        public void setUser_uid(String user_uid) {
            this.user_uid = user_uid;
        }
    }

    /**
     * User snapshot on the to side, mirroring FromBean's fields and null-to-empty getters;
     * liveStatus is declared last here but behaves the same.
     */
    public static class ToBean implements Serializable {

        private String user_uid;
        private String nickNameWithRemark;
        private String nickname;
        private String user_sex;
        /**
         * Defaults to false, as does online below.
         */
        private boolean man;
        private String latest_login_ip;
        private String latest_login_time;
        /**
         * Held as text like FromBean.maxFriend; an unset value reads as "" rather than a number.
         */
        private String maxFriend;
        private String userType;
        private String userAvatarFileName;
        /**
         * Registration time kept as text and not parsed here.
         */
        private String register_time;
        private String user_mail;
        private boolean online;
        private int liveStatus; //  0-个播未开启  1-正在个播

        public String getLatest_login_ip() {
            // Null becomes "" here and in each other String getter of this class.
            if (latest_login_ip == null) {
                return "";
            }
            return latest_login_ip;
        }

        public void setLatest_login_ip(String latest_login_ip) {
            this.latest_login_ip = latest_login_ip;
        }

        public String getLatest_login_time() {
            if (latest_login_time == null) {
                return "";
            }
            return latest_login_time;
        }

        public void setLatest_login_time(String latest_login_time) {
            this.latest_login_time = latest_login_time;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public boolean isMan() {
            return man;
        }

        public void setMan(boolean man) {
            this.man = man;
        }

        public String getMaxFriend() {
            if (maxFriend == null) {
                return "";
            }
            return maxFriend;
        }

        public void setMaxFriend(String maxFriend) {
            this.maxFriend = maxFriend;
        }

        public String getNickNameWithRemark() {
            if (nickNameWithRemark == null) {
                return "";
            }
            return nickNameWithRemark;
        }

        public void setNickNameWithRemark(String nickNameWithRemark) {
            this.nickNameWithRemark = nickNameWithRemark;
        }

        public String getNickname() {
            if (nickname == null) {
                return "";
            }
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getRegister_time() {
            if (register_time == null) {
                return "";
            }
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public String getUserAvatarFileName() {
            if (userAvatarFileName == null) {
                return "";
            }
            return userAvatarFileName;
        }

        public void setUserAvatarFileName(String userAvatarFileName) {
            this.userAvatarFileName = userAvatarFileName;
        }

        public String getUserType() {
            if (userType == null) {
                return "";
            }
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUser_mail() {
            if (user_mail == null) {
                return "";
            }
            return user_mail;
        }

        public void setUser_mail(String user_mail) {
            this.user_mail = user_mail;
        }

        public String getUser_sex() {
            if (user_sex == null) {
                return "";
            }
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        /**
         * Returns "" for an unset uid, which callers can test with isEmpty instead of a null
         * check.
         */
        public String getUser_uid() {
            if (user_uid == null) {
                return "";
            }
            return user_uid;
        }

        public void setUser_uid(String user_uid) {
            this.user_uid = user_uid;
        }

    }

    /**
     * Group snapshot carried with the verification record. Numeric-looking fields such as counts
     * and status are kept as strings, and the worldChat flag is a stored value rather than one
     * derived from g_id as GroupEntityNew.isWorldChat does.
     */
    public static class GroupBean implements Serializable {

        private String g_id;
        private String g_name;
        /**
         * Owner uid and owner name are independent fields; setting one does not update the other.
         */
        private String g_owner_user_uid;
        private String g_owner_name;
        private String create_user_name;
        private String create_time;
        /**
         * Member limit as text; comparing it with g_member_count needs both parsed, and either
         * getter may return "" when unset, which does not parse as an integer.
         */
        private String max_member_count;
        private String g_status;
        private String g_member_count;
        /**
         * Privacy, mute and verification settings are strings here, like the fields of the same
         * names in GroupEntityNew, and each getter returns "" when unset.
         */
        private String privacyGroups;
        private String allPersonProhibitMsg;
        private String groupingVerification;
        /**
         * Membership indicator kept as a string whose values are not checked here; its getter
         * yields "" when unset.
         */
        private String imIsInGroup;
        private String groupAvatarUrl;
        /**
         * Plain stored flag, false until set; nothing in this class computes it from the group id.
         */
        private boolean worldChat;

        public String getGroupAvatarUrl() {
            // Unlike the other String getters in this class, returns the field as is, so an unset
            // avatar URL comes back as null, not "".
            return groupAvatarUrl;
        }

        public void setGroupAvatarUrl(String groupAvatarUrl) {
            this.groupAvatarUrl = groupAvatarUrl;
        }

        public String getAllPersonProhibitMsg() {
            if (allPersonProhibitMsg == null) {
                return "";
            }
            return allPersonProhibitMsg;
        }

        public void setAllPersonProhibitMsg(String allPersonProhibitMsg) {
            this.allPersonProhibitMsg = allPersonProhibitMsg;
        }

        public String getCreate_time() {
            if (create_time == null) {
                return "";
            }
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_user_name() {
            if (create_user_name == null) {
                return "";
            }
            return create_user_name;
        }

        public void setCreate_user_name(String create_user_name) {
            this.create_user_name = create_user_name;
        }

        public String getG_id() {
            // An unset group id reads as "" rather than null, so string methods called on the
            // result do not throw.
            if (g_id == null) {
                return "";
            }
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getG_member_count() {
            if (g_member_count == null) {
                return "";
            }
            return g_member_count;
        }

        public void setG_member_count(String g_member_count) {
            this.g_member_count = g_member_count;
        }

        public String getG_name() {
            if (g_name == null) {
                return "";
            }
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        public String getG_owner_name() {
            if (g_owner_name == null) {
                return "";
            }
            return g_owner_name;
        }

        public void setG_owner_name(String g_owner_name) {
            this.g_owner_name = g_owner_name;
        }

        public String getG_owner_user_uid() {
            if (g_owner_user_uid == null) {
                return "";
            }
            return g_owner_user_uid;
        }

        public void setG_owner_user_uid(String g_owner_user_uid) {
            this.g_owner_user_uid = g_owner_user_uid;
        }

        public String getG_status() {
            if (g_status == null) {
                return "";
            }
            return g_status;
        }

        public void setG_status(String g_status) {
            this.g_status = g_status;
        }

        public String getGroupingVerification() {
            if (groupingVerification == null) {
                return "";
            }
            return groupingVerification;
        }

        public void setGroupingVerification(String groupingVerification) {
            this.groupingVerification = groupingVerification;
        }

        public String getImIsInGroup() {
            if (imIsInGroup == null) {
                return "";
            }
            return imIsInGroup;
        }

        public void setImIsInGroup(String imIsInGroup) {
            this.imIsInGroup = imIsInGroup;
        }

        public String getMax_member_count() {
            if (max_member_count == null) {
                return "";
            }
            return max_member_count;
        }

        public void setMax_member_count(String max_member_count) {
            this.max_member_count = max_member_count;
        }

        public String getPrivacyGroups() {
            if (privacyGroups == null) {
                return "";
            }
            return privacyGroups;
        }

        public void setPrivacyGroups(String privacyGroups) {
            this.privacyGroups = privacyGroups;
        }

        /**
         * Returns the stored flag as set, false by default.
         */
        public boolean isWorldChat() {
            return worldChat;
        }

        public void setWorldChat(boolean worldChat) {
            this.worldChat = worldChat;
        }
    }
}
