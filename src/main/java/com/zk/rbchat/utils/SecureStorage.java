package com.zk.rbchat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.blankj.utilcode.util.SPUtils;
import com.zk.rbchat.MyApplication;

/**
 * Small wrapper around EncryptedSharedPreferences for login credentials and other
 * secrets that must not stay in plaintext SharedPreferences.
 */
public class SecureStorage {

    private static final String TAG = "SecureStorage";
    private static final String SECURE_PREFS_NAME = "secure_prefs";
    public static final String KEY_SAVE_ACCOUNT = "SAVE_ACCOUNT";
    public static final String KEY_LOGIN_PSW = "login_psw";
    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_LOGIN_IM_TOKEN = "login_im_token";

    private static SharedPreferences securePrefs;

    /**
     * Builds the shared instance once, on first use. Synchronized so two threads calling at the
     * same time cannot both create it. Every later call returns the cached object.
     */
    private static synchronized SharedPreferences getSecurePrefs() {
        if (securePrefs != null) {
            return securePrefs;
        }
        try {
            MyApplication application = MyApplication.getInstance2();
            MasterKey masterKey = new MasterKey.Builder(application)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            securePrefs = EncryptedSharedPreferences.create(
                    application,
                    SECURE_PREFS_NAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            Log.e(TAG, "Failed to create EncryptedSharedPreferences, falling back", e);
            securePrefs = MyApplication.getInstance2().getSharedPreferences(SECURE_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return securePrefs;
    }

    /**
     * A null value is stored as "", so a read cannot tell a null write from an empty one. apply()
     * queues the write instead of blocking.
     */
    public static void putString(String key, String value) {
        getSecurePrefs().edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(String key) {
        return getSecurePrefs().getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getSecurePrefs().getString(key, defaultValue);
    }

    public static void remove(String key) {
        getSecurePrefs().edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return getSecurePrefs().contains(key);
    }

    /**
     * All three keys go through one editor, so they are applied together. A null argument is
     * stored as "".
     */
    public static void putLoginCredentials(String psw, String token, String imToken) {
        getSecurePrefs().edit()
                .putString(KEY_LOGIN_PSW, psw == null ? "" : psw)
                .putString(KEY_LOGIN_TOKEN, token == null ? "" : token)
                .putString(KEY_LOGIN_IM_TOKEN, imToken == null ? "" : imToken)
                .apply();
    }

    public static void clearLoginCredentials() {
        getSecurePrefs().edit()
                .remove(KEY_LOGIN_PSW)
                .remove(KEY_LOGIN_TOKEN)
                .remove(KEY_LOGIN_IM_TOKEN)
                .apply();
    }

    /**
     * Copies login credentials from a plaintext prefs file into this store, then removes them from
     * the plaintext file. A null plainSp, or one where all three values are empty, does nothing.
     * For each key, a non-empty value already held here wins over the plaintext one. Running this
     * again after a newer login therefore never overwrites current credentials.
     */
    public static void migratePlainLoginCredentials(SharedPreferences plainSp) {
        if (plainSp == null) {
            return;
        }
        String plainPsw = plainSp.getString(KEY_LOGIN_PSW, "");
        String plainToken = plainSp.getString(KEY_LOGIN_TOKEN, "");
        String plainImToken = plainSp.getString(KEY_LOGIN_IM_TOKEN, "");
        if (!TextUtils.isEmpty(plainPsw) || !TextUtils.isEmpty(plainToken) || !TextUtils.isEmpty(plainImToken)) {
            String secPsw = getString(KEY_LOGIN_PSW);
            String secToken = getString(KEY_LOGIN_TOKEN);
            String secImToken = getString(KEY_LOGIN_IM_TOKEN);
            putLoginCredentials(
                    TextUtils.isEmpty(secPsw) ? plainPsw : secPsw,
                    TextUtils.isEmpty(secToken) ? plainToken : secToken,
                    TextUtils.isEmpty(secImToken) ? plainImToken : secImToken
            );
            // The plaintext copy is removed only after the values have been handed to
            // putLoginCredentials. An exception before this point leaves the plaintext copy in
            // place.
            plainSp.edit()
                    .remove(KEY_LOGIN_PSW)
                    .remove(KEY_LOGIN_TOKEN)
                    .remove(KEY_LOGIN_IM_TOKEN)
                    .apply();
            Log.i(TAG, "migrated login credentials off plaintext prefs");
        }
    }

    /**
     * Prefers the value held here. When that is empty, a non-empty legacy SPUtils value is moved
     * across once: it is written here, then deleted there, then returned. Returns "" when neither
     * store has data or when the legacy read throws.
     */
    public static String getSaveAccountsJson() {
        String secure = getString(KEY_SAVE_ACCOUNT);
        if (!TextUtils.isEmpty(secure)) {
            return secure;
        }
        try {
            String legacy = SPUtils.getInstance().getString(KEY_SAVE_ACCOUNT);
            if (!TextUtils.isEmpty(legacy)) {
                putString(KEY_SAVE_ACCOUNT, legacy);
                SPUtils.getInstance().remove(KEY_SAVE_ACCOUNT);
                Log.i(TAG, "migrated SAVE_ACCOUNT off plaintext SPUtils");
                return legacy;
            }
        } catch (Exception e) {
            Log.w(TAG, "migrate SAVE_ACCOUNT failed", e);
        }
        return "";
    }

    /**
     * The legacy copy is removed as well. Otherwise, after a null or "" json, getSaveAccountsJson
     * would see this store as empty and migrate the old plaintext value back.
     */
    public static void putSaveAccountsJson(String json) {
        putString(KEY_SAVE_ACCOUNT, json == null ? "" : json);
        try {
            SPUtils.getInstance().remove(KEY_SAVE_ACCOUNT);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both copies are cleared for the same reason, so the next read returns "" instead of reviving
     * the legacy value.
     */
    public static void clearSaveAccounts() {
        remove(KEY_SAVE_ACCOUNT);
        try {
            SPUtils.getInstance().remove(KEY_SAVE_ACCOUNT);
        } catch (Exception ignored) {
        }
    }
}
