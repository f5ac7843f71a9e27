/*
 * Keeps an app-lock state in memory and the lock settings in persistent storage. The in-memory
 * flag only counts while the stored password-check setting equals 1. Unlocking cancels any pending
 * relock and, when auto-lock is on, schedules lock() on the main looper after five minutes. The
 * lock and logout passwords are stored through SecureStorage and compared with the MD5 digest of
 * the input, while the other settings go through SPUtils.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.example.http.utils.Md5Util;
import com.zk.rbchat.MyApplication;

import java.util.concurrent.TimeUnit;

public class DeviceLockHelper {
    private static final String TAG = DeviceLockHelper.class.getSimpleName();
    private static final String LOCK_PASSWORD = "LOCK_PASSWORD";
    private static final String LOGOUT_PASSWORD = "LOGOUT_PASSWORD";//注销密码
    private static final String PASSWORD_CHECK = "PASSWORD_CHECK";
    private static final String AUTO_LOCK = "AUTO_LOCK";
    private static final String QI_PAO = "QI_PAO";
    private static final String TICK_TIME = "TICK_TIME";
    private static final String DUUID = "DUUID";
    /**
     * Starts true, so after process start isLocked reports true as soon as the check is enabled,
     * until unlock is called.
     */
    private static boolean lock = true;
    private static Handler autoLockHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance is needed so that removeCallbacks in unlock can cancel the
     * relock that autoLock posted.
     */
    private static Runnable autoLockRunnable = DeviceLockHelper::lock;
    private static Context ctx = MyApplication.getInstance2();

    public static void lock() {
        Log.i(TAG, "lock: ");
        lock = true;
    }

    private static void autoLock() {
        Log.i(TAG, "autoLock: ");
        // Posts lock() to run on the main thread 300000 ms (five minutes) later.
        autoLockHandler.postDelayed(autoLockRunnable, TimeUnit.MINUTES.toMillis(5));
    }

    public static void unlock() {
        Log.i(TAG, "unlock: ");
        lock = false;
        // Removing first makes each unlock restart the five-minute countdown instead of leaving an
        // older one pending.
        autoLockHandler.removeCallbacks(autoLockRunnable);
        if (isAutoLock()) {
            autoLock();
        }
    }

    public static String getPassword() {
        return SecureStorage.getString(LOCK_PASSWORD);
    }

    //注销密码----
    public static String getZxPassword() {
        return SecureStorage.getString(LOGOUT_PASSWORD);
    }

    public static void setPasswordCheck(int key) {
        SPUtils.getInstance().put(PASSWORD_CHECK,key);
    }

    public static int getPasswordCheck() {
        return SPUtils.getInstance().getInt(PASSWORD_CHECK);
    }

    /**
     * Stored as given, while checkPassword compares it with md5N of the input, so newPassword must
     * already be in md5N form for a later check to match.
     */
    public static void setPassword(String newPassword) {
        SecureStorage.putString(LOCK_PASSWORD, newPassword);
        unlock();
    }

    public static boolean checkPassword(String password) {
        return TextUtils.equals(getPassword(), Md5Util.md5N(password));
    }

    //注销密码----
    public static void setZxPassword(String newPassword) {
        SecureStorage.putString(LOGOUT_PASSWORD, newPassword);
        unlock();
    }

    //注销密码----
    public static boolean checkZxPassword(String password) {
        return TextUtils.equals(getZxPassword(), Md5Util.md5N(password));
    }


    public static boolean isLocked() {
        // Locked only when the check is enabled and the flag is set; with the check disabled this
        // is false whatever the flag holds.
        return isEnabled() && lock;
    }

    public static void clearPassword() {
        // Overwrites the stored password rather than removing it, then unlocks, which also resets
        // the relock timer.
        SecureStorage.putString(LOCK_PASSWORD, "");
        unlock();
    }

    public static boolean isEnabled() {
        // Only the stored value 1 enables the lock; any other value counts as disabled.
        return getPasswordCheck() == 1;
    }

    public static boolean isAutoLock() {

        // Auto-lock defaults to on when never set, but only applies while the lock itself is
        // enabled.
        return isEnabled() && SPUtils.getInstance().getBoolean(AUTO_LOCK, true);
    }

    public static void setAutoLock(boolean enable) {
        // Disabling only stores the flag; a relock that was already posted still runs when its
        // delay ends.
        SPUtils.getInstance().put(AUTO_LOCK, enable);

        if (enable) {
            autoLock();
        }
    }

    public static int getQiPao() {
        return SPUtils.getInstance().getInt(QI_PAO, 0);
    }

    public static void setQiPao(int qiPao) {
        SPUtils.getInstance().put(QI_PAO, qiPao);
    }

    public static void setTickTime(int TimeStr) {
        SPUtils.getInstance().put(TICK_TIME, TimeStr);
    }

    public static int getTickTime() {
        return SPUtils.getInstance().getInt(TICK_TIME);
    }

    public static void setDuuid(String duuid) {
        SPUtils.getInstance().put(DUUID, duuid);
    }

    public static String getDuuid() {
        return SPUtils.getInstance().getString(DUUID);
    }

}
