package com.zk.rbchat.httputils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.AppManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.logic.main.SplashActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.ToolKits;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统一处理响应体中 {@code status==401}（会话失效）的情况：防重复触发、Toast、清登录态、返回登录页。
 */
public final class HttpAuthHelper {

    private static final String TAG = "HttpAuthHelper";

    /** 转主线程执行 Toast / 跳转 */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 防止多个并发 401 重复弹窗、重复清登录、重复启动 Intent */
    private static final AtomicBoolean handling = new AtomicBoolean(false);

    private HttpAuthHelper() {
    }

    /**
     * 重置互斥标记，使下一次 401 能被重新处理。
     */
    public static void reset() {
        handling.set(false);
    }

    /**
     * 处理 HTTP 401：
     * <ul>
     *     <li>若当前正在切换账号，直接忽略；</li>
     *     <li>若当前已在登录页，忽略；</li>
     *     <li>否则清除本地登录态并跳转主登录页（SplashActivity 直接启动登录页，其它 Activity 走 exitAndGotoLogin）。</li>
     * </ul>
     */
    public static void handleUnauthorized(String message) {
        // A 401 during an account switch returns before the flag is touched, so it neither claims
        // nor blocks later handling.
        if (LoginActivity.isAccountSwitching()) {
            Log.w(TAG, "切换账号中，忽略 HTTP 401");
            return;
        }

        // Cheap early exit only; the compareAndSet below is the real guard, since another thread
        // can claim the flag between this read and that call.
        if (handling.get()) {
            Log.w(TAG, "已在处理 HTTP 401，忽略重复回调");
            return;
        }

        Activity act = AppManager.currentActivity();
        // Checked before claiming the flag, so a 401 ignored on a login screen leaves the next one
        // free to be handled.
        if (act instanceof LoginActivity || act instanceof LoginCodeActivity) {
            Log.w(TAG, "已在登录页，忽略 HTTP 401 强制跳转");
            return;
        }

        // Only the caller that flips false to true goes on; every concurrent duplicate stops here.
        if (!handling.compareAndSet(false, true)) {
            Log.w(TAG, "已在处理 HTTP 401，忽略重复回调");
            return;
        }

        final String msg = (message == null || message.trim().isEmpty())
                ? "登录已失效，请重新登录"
                : message;

        // The activity used below is the one captured at call time, not re-read when this runs.
        MAIN.post(() -> {
            try {
                MyApplication appCtx = MyApplication.getInstance2();
                if (appCtx == null) {
                    // The flag is released only on this early exit or on an exception; after a
                    // completed redirect it stays set until reset() is called.
                    handling.set(false);
                    return;
                }

                ToastUtils.showShort(msg);

                // 清空内存中的 token
                HttpUtil.initToken("");
                clearLocalAuth(appCtx);

                if (act instanceof SplashActivity) {
                    act.startActivity(IntentFactory.createLoginIntent(act));
                    act.finish();
                } else {
                    ToolKits.exitAndGotoLogin(appCtx);
                }
            } catch (Exception e) {
                Log.w(TAG, "处理 HTTP 401 失败", e);
                handling.set(false);
            }
        });
    }

    /** 清除本地登录态：有保存的登录信息时只保留登录名，否则关闭自动登录 */
    private static void clearLocalAuth(Context context) {
        LoginInfoToSave info =
                PreferencesToolkits.getDefaultLoginName(context);
        if (info != null) {
            PreferencesToolkits.saveDefaultLoginName(
                    context,
                    LoginInfoToSave.keepNameClearCredentials(
                            info.getLoginName()));
        } else {
            PreferencesToolkits.setAutoLogin(context, false);
        }
    }
}
