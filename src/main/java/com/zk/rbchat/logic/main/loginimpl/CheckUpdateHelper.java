package com.zk.rbchat.logic.main.loginimpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.selsatec.android.AppManager;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromClient;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.AutoUpdateInfoBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.EventBusUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动期检查更新协调器：
 * 1. 全局缓存最近一次检查结果。
 * 2. 5分钟时间闸门：成功检查后的间隔内不再重复请求。
 * 3. 失败指数退避（1s -> 2s -> 4s，封顶 60s）。
 * 4. 强制升级标志位：当 force=1 且确需更新时，启动页不允许跳过。
 */
public final class CheckUpdateHelper {

    private static final String TAG = "CheckUpdateHelper";

    /** 两次成功检查之间的最小间隔（毫秒）。 */
    private static final long MIN_SUCCESS_INTERVAL_MS = 5 * 60 * 1000L;
    /** 失败指数退避上限（毫秒）。 */
    private static final long MAX_BACKOFF_MS = 60 * 1000L;
    /**
     * 启动闸门最长等待（毫秒）。超时即 fail-open 放行，
     * 避免更新接口无响应时启动页永远阻塞。
     */
    private static final long LAUNCH_GATE_TIMEOUT_MS = 8 * 1000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static long lastSuccessAt = 0L;
    private static long nextAllowedAt = 0L;
    private static long backoffMs = 1000L;
    private static boolean inFlight = false;

    /** 是否有强制升级被阻断（供启动页决定是否放行）。 */
    private static volatile boolean forceUpdateBlocked = false;
    /** 当前等待启动闸门结果的回调队列。 */
    private static final List<LaunchGateCallback> launchCallbacks = new ArrayList<>();

    /** 更新对话框是否正在展示，避免重复弹出。 */
    private static boolean dialogShowing = false;
    /** 当前对话框所依附的 Activity（弱引用）。 */
    private static WeakReference<Activity> dialogHost;
    /** 待展示的更新信息（不为空即有未消化的更新）。 */
    private static volatile AutoUpdateInfoBean pendingUpdate;

    /** 延后执行的重试任务，同一时刻最多保留一个。 */
    private static Runnable pendingRetry;

    private CheckUpdateHelper() {}

    /** 是否被强制升级阻断。 */
    public static boolean isForceUpdateBlocked() {
        return forceUpdateBlocked;
    }

    /** 设置强制升级阻断标志。 */
    public static void setForceUpdateBlocked(boolean blocked) {
        forceUpdateBlocked = blocked;
    }

    /**
     * 启动页专用检查：保证 callback 一定被回调（成功 / 失败 / 超时三条路径都会回调，
     * 超时时 fail-open），避免启动页永远阻塞。主线程回调。
     */
    public static void checkForLaunch(LaunchGateCallback callback) {
        if (callback == null) {
            checkIfNeeded();
            return;
        }
        long now = System.currentTimeMillis();
        // 近期已成功检查过：直接按缓存结果回调，并尝试展示弹窗
        if (lastSuccessAt > 0 && now - lastSuccessAt < MIN_SUCCESS_INTERVAL_MS) {
            Log.d(TAG, "checkForLaunch use cached, blocked=" + forceUpdateBlocked);
            // The result is posted rather than called inline, so the caller always gets it
            // asynchronously on the main thread, even on the cached path.
            HANDLER.post(() -> callback.onResult(forceUpdateBlocked));
            showUpdateDialogIfNeeded(AppManager.currentActivity());
            return;
        }

        // Single-element arrays let the two lambdas share mutable state and refer to each other.
        // The delivered flag makes sure the caller gets exactly one result, whichever of the
        // response and the timeout comes first.
        final boolean[] delivered = {false};
        final Runnable[] timeout = new Runnable[1];
        LaunchGateCallback wrapped = blocked -> {
            if (delivered[0]) return;
            delivered[0] = true;
            if (timeout[0] != null) HANDLER.removeCallbacks(timeout[0]);
            callback.onResult(blocked);
        };
        timeout[0] = () -> {
            if (delivered[0]) return;
            delivered[0] = true;
            synchronized (launchCallbacks) {
                // Dropping the wrapper from the queue means a later response does not reach this
                // caller a second time.
                launchCallbacks.remove(wrapped);
            }
            Log.w(TAG, "checkForLaunch timeout, fail-open blocked=" + forceUpdateBlocked);
            callback.onResult(forceUpdateBlocked);
        };
        // The callback is queued before the timeout is armed and before the request starts, so a
        // response that arrives at once still finds it.
        synchronized (launchCallbacks) {
            launchCallbacks.add(wrapped);
        }
        HANDLER.postDelayed(timeout[0], LAUNCH_GATE_TIMEOUT_MS);
        // Only one request runs at a time. A second launch check just waits on the running one.
        if (inFlight) {
            Log.d(TAG, "checkForLaunch wait inFlight");
            return;
        }
        doRequest();
    }

    private static void notifyLaunchCallbacks(boolean blocked) {
        List<LaunchGateCallback> pending;
        synchronized (launchCallbacks) {
            if (launchCallbacks.isEmpty()) return;
            // The queue is copied and cleared under the lock, and the callbacks run outside it. A
            // callback can then call checkForLaunch again without touching a list that is being
            // iterated. A throwing callback does not stop the rest.
            pending = new ArrayList<>(launchCallbacks);
            launchCallbacks.clear();
        }
        for (LaunchGateCallback cb : pending) {
            try {
                cb.onResult(blocked);
            } catch (Exception e) {
                Log.w(TAG, "launch callback error", e);
            }
        }
    }

    /**
     * 检查并按需触发 checkUpdate 接口。成功后会通过
     * {@link EventBusUtil#postSticky(Object)} 发送
     * {@link AutoUpdateInfoBean}，同时本类缓存最近一次结果。
     */
    public static void checkIfNeeded() {
        if (inFlight) return;
        long now = System.currentTimeMillis();
        if (lastSuccessAt > 0 && now - lastSuccessAt < MIN_SUCCESS_INTERVAL_MS) {
            Log.d(TAG, "skip checkUpdate, within 300s interval");
            // 即便跳过请求，也尝试展示上一次缓存的（未读的）更新弹窗
            showUpdateDialogIfNeeded(AppManager.currentActivity());
            return;
        }
        // While backing off after a failure, the check is deferred until nextAllowedAt and no
        // request is sent.
        if (now < nextAllowedAt) {
            scheduleRetry(nextAllowedAt - now);
            return;
        }
        doRequest();
    }

    /**
     * 在指定 Activity 上展示强制更新/普通更新对话框。
     */
    public static void showUpdateDialogIfNeeded(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        AutoUpdateInfoBean info = pendingUpdate;
        if (info == null || !info.isNeedUpdate()) return;
        if (dialogShowing) {
            Activity host = dialogHost == null ? null : dialogHost.get();
            if (host != null && !host.isFinishing() && !host.isDestroyed()) return;
            // 宿主已销毁时对话框随之消失，不会回调 onDismiss
            dialogShowing = false;
        }
        // The dialog can only be built on the main thread, so calls from other threads re-enter
        // through HANDLER.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(() -> showUpdateDialogIfNeeded(activity));
            return;
        }
        dialogShowing = true;
        dialogHost = new WeakReference<>(activity);
        // 标记强制升级阻断
        forceUpdateBlocked = info.getForce() == 1;
        Log.d(TAG, "showUpdateDialog on " + activity.getClass().getSimpleName()
                + ", force=" + info.getForce()
                + ", latest=" + info.getLatestClientApkVersionCode());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(info.getForce() == 0)
                .setTitle(activity.getString(R.string.login_form_have_latest_version))
                .setMessage(info.getContent())
                .setPositiveButton(activity.getString(R.string.login_form_have_latest_version_update_now), null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                if (button == null) return;
                // 自行处理点击，使对话框点击后不自动关闭
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = info.getLatestClientApkUrl();
                        if (url == null || url.trim().isEmpty()) return;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
                // 软更新弹框关闭后视为已被消化，强更保留待展示信息
                if (info.getForce() == 0) {
                    pendingUpdate = null;
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            // Resetting the flag lets a later call try again. Otherwise the dialog would never be
            // shown again.
            dialogShowing = false;
            Log.w(TAG, "showUpdateDialog failed", e);
        }
    }

    private static void scheduleRetry(long delayMs) {
        // 先取消上一个待执行实例再安排新的，确保同时最多只有一个待执行任务
        if (pendingRetry != null) HANDLER.removeCallbacks(pendingRetry);
        pendingRetry = CheckUpdateHelper::checkIfNeeded;
        // Negative delays are clamped to 0 so the retry runs immediately.
        HANDLER.postDelayed(pendingRetry, Math.max(delayMs, 0L));
    }

    private static void doRequest() {
        inFlight = true;
        DataFromClient dataFromClient = HttpRestHelper
                .submitCheckUpdateToServer2("0", String.valueOf(LoginHelper.getAPKVersionCode()));
        HttpUtil.checkUpdate(new Gson().toJson(dataFromClient),
                "checkUpdate", new HttpCallback() {
                    @Override
                    public void onSuccess(int request, String requestId, String body) {
                        inFlight = false;
                        // lastSuccessAt is set even if parsing below fails, so no new request goes
                        // out for the next 300000 ms.
                        lastSuccessAt = System.currentTimeMillis();
                        backoffMs = 1000L;
                        nextAllowedAt = 0L;
                        try {
                            AutoUpdateInfoBean info = new Gson()
                                    .fromJson(body, AutoUpdateInfoBean.class);
                            // applyUpdateGate 按版本号比对决定 needUpdate 的最终值
                            applyUpdateGate(info);
                            if (info != null) {
                                // 由修正后的 needUpdate 决定是否保留待展示的更新
                                pendingUpdate = info.isNeedUpdate() ? info : null;
                                EventBusUtil.postSticky(info);
                                // 尝试展示未消化的更新提示
                                HANDLER.post(() -> showUpdateDialogIfNeeded(AppManager.currentActivity()));
                                // 兜底：400ms 后再尝试一次
                                HANDLER.postDelayed(() -> showUpdateDialogIfNeeded(AppManager.currentActivity()),
                                        400);
                            } else {
                                pendingUpdate = null;
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "parse checkUpdate failed", e);
                        }
                        // 启动闸门：通知等待中的回调本次检查结果
                        notifyLaunchCallbacks(forceUpdateBlocked);
                    }

                    @Override
                    public void onError(int request, String requestId) {
                        inFlight = false;
                        // The current delay is used and the stored one doubles for next time:
                        // 1000, 2000, 4000 … 32000, then 64000 is capped to 60000.
                        long delay = backoffMs;
                        backoffMs = Math.min(backoffMs * 2, MAX_BACKOFF_MS);
                        nextAllowedAt = System.currentTimeMillis() + delay;
                        Log.w(TAG, "checkUpdate failed code=" + request + ", retry in " + delay + "ms");
                        // 失败时按当前阻断标志回调
                        notifyLaunchCallbacks(forceUpdateBlocked);
                        scheduleRetry(delay);
                    }
                });
    }

    /**
     * 按本地版本号判定是否需要更新，并据此设置强制升级阻断标志。
     * 约定：
     * 1. 服务端版本取自 latestClientApkVersionCode；
     * 2. 支持数字 versionCode 与点分版本名（如 1.4.22）；
     * 3. 解析失败（Integer.MIN_VALUE）时以 needUpdate 原值为准；
     * 4. 仅当确需更新且 force=1 时才阻断。
     */
    static void applyUpdateGate(AutoUpdateInfoBean info) {
        if (info == null) {
            forceUpdateBlocked = false;
            pendingUpdate = null;
            return;
        }
        // 后端下发的 needUpdate 作为参考
        boolean remote = info.isNeedUpdate();
        String latestRaw = info.getLatestClientApkVersionCode();
        int cmp = compareToLatest(latestRaw);
        boolean needUpdate;
        if (cmp >= 0) {
            // 当前版本已是最新，后端即使误标也不应弹框
            needUpdate = false;
        } else if (cmp == Integer.MIN_VALUE) {
            // 版本解析失败时以后端结果为准
            needUpdate = remote;
        } else {
            needUpdate = true;
        }
        info.setNeedUpdate(needUpdate);
        forceUpdateBlocked = needUpdate && info.getForce() == 1;
        if (!needUpdate) {
            pendingUpdate = null;
        }
        Log.d(TAG, "applyUpdateGate needUpdate=" + needUpdate
                + ", force=" + info.getForce()
                + ", blocked=" + forceUpdateBlocked
                + ", currentCode=" + LoginHelper.getAPKVersionCode()
                + ", currentName=" + LoginHelper.getAPKVersionName()
                + ", latest=" + latestRaw
                + ", cmp=" + cmp);
    }

    /**
     * 将当前客户端版本与服务端版本比较。
     *
     * @return >0 表示客户端更新；=0 表示一致；<0 表示服务端更新；MIN_VALUE 表示无法解析。
     */
    static int compareToLatest(String latestRaw) {
        if (latestRaw == null) return Integer.MIN_VALUE;
        String latest = latestRaw.trim();
        if (latest.isEmpty()) return Integer.MIN_VALUE;
        if (latest.matches("\\d+")) {
            try {
                int latestCode = Integer.parseInt(latest);
                return Integer.compare(LoginHelper.getAPKVersionCode(), latestCode);
            } catch (NumberFormatException e) {
                Log.w(TAG, "parse versionCode failed: " + latest, e);
                return Integer.MIN_VALUE;
            }
        }
        // versionName 退化比较
        return compareVersionName(LoginHelper.getAPKVersionName(), latest);
    }

    /**
     * versionName 比较：按 "." 切分逐段比较，缺失的段按 "0" 计。
     *
     * @return 负数表示 current &lt; latest
     */
    static int compareVersionName(String current, String latest) {
        String c = current == null ? "" : current;
        String l = latest == null ? "" : latest;
        c = c.trim();
        l = l.trim();
        if (c.equals(l)) return 0;
        String[] ca = c.split("\\.");
        String[] la = l.split("\\.");
        int max = Math.max(ca.length, la.length);
        for (int i = 0; i < max; i++) {
            String cs = i < ca.length ? ca[i] : "0";
            String ls = i < la.length ? la[i] : "0";
            int r;
            // 优先按数字比较
            if (cs.matches("\\d+") && ls.matches("\\d+")) {
                // Segments compare as numbers, so "1.10" is newer than "1.9". "1.4" against
                // "1.4.22" pads the missing segment with "0", and 0 < 22 gives a negative result.
                r = Integer.compare(Integer.parseInt(cs), Integer.parseInt(ls));
            } else {
                // If either segment is not all digits, it falls back to lexicographic
                // String.compareTo, which can return any int, not just -1, 0 or 1.
                r = cs.compareTo(ls);
            }
            if (r != 0) return r;
        }
        return 0;
    }

    /** 启动检查结果回调：blocked=true 表示有强制更新，调用方应停留在当前页。 */
    public interface LaunchGateCallback {
        void onResult(boolean blocked);
    }
}
