package com.zk.rbchat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;

/**
 * 本地设置的读写（SharedPreferences）：默认登录账号与自动登录标志、消息提示音、悄悄话、
 * 群昵称显示、好友请求已读时间等。登录密码与令牌不落在这里，而是交给 {@link SecureStorage}。
 */
public class PreferencesToolkits {

    private static final String SHARED_PREFERENCES_NAME = "rbchat_settings";

    private static final String KEY_DEFAULT_LOGIN_NAME = "default_login_name";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_APP_MSG_TONE_OPEN = "app_msg_tone_open";
    /** Followed by the friend uid or the group id ("-1" is the world chat). */
    private static final String KEY_CHAT_MSG_TONE_OPEN_PREFIX = "chat_msg_tone_open_";
    private static final String KEY_WHISPER_OPEN_PREFIX = "whisper_open_";
    private static final String KEY_GROUP_SHOW_NICK_PREFIX = "group_show_nick_";
    private static final String KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP = "has_read_latest_friend_req_timestamp";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the account to log in with next time: the name and the auto-login flag here, the
     * password and both tokens in the encrypted store.
     */
    public static void saveDefaultLoginName(Context context, LoginInfoToSave info) {
        getPrefs(context).edit()
                .putString(KEY_DEFAULT_LOGIN_NAME, info.getLoginName())
                .putBoolean(KEY_AUTO_LOGIN, info.isAutoLogin())
                .apply();
        SecureStorage.putLoginCredentials(info.getLoginPsw(), info.getToken(), info.getImToken());
    }

    /**
     * The saved account, or null when none has been saved. Credentials still left in this plain
     * file by an older version are moved to the encrypted store first.
     */
    public static LoginInfoToSave getDefaultLoginName(Context context) {
        SharedPreferences sp = getPrefs(context);
        SecureStorage.migratePlainLoginCredentials(sp);
        String loginName = sp.getString(KEY_DEFAULT_LOGIN_NAME, null);
        if (TextUtils.isEmpty(loginName)) {
            return null;
        }
        LoginInfoToSave info = new LoginInfoToSave(loginName,
                SecureStorage.getString(SecureStorage.KEY_LOGIN_PSW),
                SecureStorage.getString(SecureStorage.KEY_LOGIN_TOKEN),
                SecureStorage.getString(SecureStorage.KEY_LOGIN_IM_TOKEN));
        info.setAutoLogin(sp.getBoolean(KEY_AUTO_LOGIN, true));
        return info;
    }

    /**
     * Changes only the auto-login flag of the saved account; the name and credentials stay.
     */
    public static void setAutoLogin(Context context, boolean autoLogin) {
        getPrefs(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    /**
     * 全局新消息提示音开关，默认开。
     */
    public static boolean isAPPMsgToneOpen(Context context) {
        return getPrefs(context).getBoolean(KEY_APP_MSG_TONE_OPEN, true);
    }

    public static void setAPPMsgToneOpen(Context context, boolean open) {
        getPrefs(context).edit().putBoolean(KEY_APP_MSG_TONE_OPEN, open).apply();
    }

    /**
     * 某个会话（好友 uid 或群 id）的消息提示音开关，默认开；关闭即“消息免打扰”。
     */
    public static boolean isChatMsgToneOpen(Context context, String chatId) {
        return getPrefs(context).getBoolean(KEY_CHAT_MSG_TONE_OPEN_PREFIX + chatId, true);
    }

    public static void setChatMsgToneOpen(Context context, boolean open, String chatId) {
        getPrefs(context).edit().putBoolean(KEY_CHAT_MSG_TONE_OPEN_PREFIX + chatId, open).apply();
    }

    /**
     * 与某好友的悄悄话（阅后即焚）开关，默认关。
     */
    public static boolean isWhisperOpen(Context context, String friendUid) {
        return getPrefs(context).getBoolean(KEY_WHISPER_OPEN_PREFIX + friendUid, false);
    }

    public static void setWhisperOpen(Context context, boolean open, String friendUid) {
        getPrefs(context).edit().putBoolean(KEY_WHISPER_OPEN_PREFIX + friendUid, open).apply();
    }

    /**
     * 群聊里是否显示成员昵称，默认显示。
     */
    public static boolean isGroupShowNick(Context context, String gid) {
        return getPrefs(context).getBoolean(KEY_GROUP_SHOW_NICK_PREFIX + gid, true);
    }

    public static void setGroupShowNick(Context context, boolean show, String gid) {
        getPrefs(context).edit().putBoolean(KEY_GROUP_SHOW_NICK_PREFIX + gid, show).apply();
    }

    /**
     * Time of the newest friend request the user has seen; 0 when nothing has been read yet.
     */
    public static long getHasReadLatestFriendReqTimestamp(Context context) {
        return getPrefs(context).getLong(KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP, 0);
    }

    public static void setHasReadLatestFriendReqTimestamp(Context context, long timestamp) {
        getPrefs(context).edit().putLong(KEY_HAS_READ_LATEST_FRIEND_REQ_TIMESTAMP, timestamp).apply();
    }
}
