package com.zk.rbchat.network.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.android.AppManager;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.network.http.async.QueryOfflineFriendsReqAsync;
import com.zk.rbchat.network.http.async.QueryOnlineChatMsgAsync;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.Observer;

import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

public class ChatBaseEventListener implements ChatBaseEvent {
    private final static String TAG = "ChatBaseEventListener";


    /* 首次登录结果的观察者（收到登录响应后通知一次） */
    private Observer loginOkForLaunchObserver = null;
     /* 用于IM框架的界面中（而非聊天页面等）对网络连接状态的实时展示 */
    private Observer networkStatusObserver = null;

    private Context context;

    /* 收到kickout或IM认证失败引导重新登录后置为true，用于跳过后续重连时的重复处理。 */
    private static volatile boolean kickedOut = false;
    /* 收到kickout时暂存服务器下发的KickoutInfo，用于APP回到前台时补弹提示 */
    private static volatile PKickoutInfo pendingKickoutInfo = null;
    /* IM 认证失败引导重新登录时防抖，避免短时间内重复跳转 */
    private static volatile boolean redirectingForAuthFail = false;

    /**
     * 清除被踢标志与暂存信息。
     */
    public static void clearKickoutState() {
        // The flags are static, so this also resets the state for every listener instance.
        kickedOut = false;
        pendingKickoutInfo = null;
        redirectingForAuthFail = false;
    }

    /**
     * 若有暂存的被踢信息且APP在前台，则补弹被踢提示。
     */
    public static void tryShowPendingKickout() {
        // Reads the volatile field once, so a concurrent clear cannot set it to null between the
        // check and the use.
        PKickoutInfo info = pendingKickoutInfo;
        if (info == null) return;
        MyApplication app = MyApplication.getInstance2();
        if (app == null || !app.isAppInForeground()) return;
        ChatBaseEventListener listener = (app.getIMClientManager() != null)
                ? app.getIMClientManager().getBaseEventListener() : null;
        if (listener != null) {
            listener.showKickoutUI(info);
        }
    }

    public ChatBaseEventListener(Context ctx)
    {
        this.context = ctx;
    }
    
    /**
     *  与服务器的网络连接已断开时回调.
     *
     *  @param error 连接断开时的错误码
     */
    @Override
    public void onLinkClose(int error)
    {
        Log.e(TAG, "服务器连接已断开，error："+error);

        // * APP的界面显示上显示掉线状态
        if(this.networkStatusObserver != null)
        {
            // Passes no data, so the observer has to read the current connection state itself.
            this.networkStatusObserver.update(null, null);
        }

        // 网络断开时，本地将所有好友置为离线
        MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().offlineAll();
    }
    
    @Override
    public void onLoginResponse(int code) {
        if(code == 0) {
            Log.i(TAG, "连接IM服务器成功！服务端响应码="+code);

            // 没有暂存的被踢信息时才重置标志
            if(pendingKickoutInfo == null) {
                kickedOut = false;
                redirectingForAuthFail = false;
            }
            notifyLoginObserverIfPresent(code);

            // 登陆后初始化工作
            afterLinkSucess();
        } else if (code == 1025) { /* IM 认证失败，不调用 HTTP 登录重试 */
            Log.w(TAG, "IM认证失败(1025)，禁止HTTP登录重试");
            // The return value decides the redirect below: when a launch observer took the result,
            // the login flow handles the failure and no second jump is made.
            boolean hadObserver = notifyLoginObserverIfPresent(code);

            // 已处于被踢状态时不再走认证失败的跳转，只关闭自动登录
            if (kickedOut || pendingKickoutInfo != null) {
                Log.w(TAG, "已处于被踢状态，跳过重连");
                PreferencesToolkits.setAutoLogin(context, false);
                // 有暂存的被踢信息则补弹提示，否则在有当前页面时回到登录页
                if (pendingKickoutInfo != null) {
                    tryShowPendingKickout();
                } else if (AppManager.currentActivity() != null) {
                    ToolKits.exitAndGotoLogin(context);
                }
                return;
            }

            // 已有登录观察者时由其处理，不重复跳转；否则回到登录页
            if (!hadObserver) {
                redirectToLoginIfForeground("IM认证失败，等待用户重新登录（不发起HTTP登录）");
            }
        } else {
            WidgetUtils.showToast(this.context, MessageFormat.format(this.context.getResources().getString(R.string.login_failure_by_code), code), WidgetUtils.ToastType.ERROR);
            Log.e(TAG, "与IM服务器连接失败，错误代码：" + code);
            notifyLoginObserverIfPresent(code);
        }

        // * APP的界面显示上显示实时在线状态
        if(this.networkStatusObserver != null)
            this.networkStatusObserver.update(null, null);
    }

    /**
     * Clears the field before calling update, so each registered observer is notified at most
     * once, and the observer may register a new one from inside update.
     */
    private boolean notifyLoginObserverIfPresent(int code) {
        if (loginOkForLaunchObserver == null) {
            return false;
        }
        Observer o = loginOkForLaunchObserver;
        loginOkForLaunchObserver = null;
        o.update(null, code);
        return true;
    }

    /**
     * APP在前台时回到登录页；若已在登录相关页面则不重复跳转。
     */
    private void redirectToLoginIfForeground(String reason) {
        Log.w(TAG, reason);
        if (LoginActivity.isAccountSwitching()) {
            Log.w(TAG, "正在切换账号，忽略本次IM认证失败跳转");
            return;
        }
        if (redirectingForAuthFail) {
            Log.w(TAG, "已在引导重新登录，忽略重复跳转");
            return;
        }

        MyApplication app = MyApplication.getInstance2();
        if (app == null || !app.isAppInForeground()) {
            Log.w(TAG, "APP处于后台，忽略本次IM认证失败跳转，避免误清登录态");
            return;
        }

        Activity cur = AppManager.currentActivity();
        if (cur == null) {
            return;
        }
        String curName = cur.getClass().getSimpleName();
        // Any simple class name containing "Login" counts as a login page, not just LoginActivity.
        if (curName.contains("Login") || "ForgetPassWordActivity".equals(curName)
                || "RegisterCodeActivity".equals(curName) || "RegisterActivity".equals(curName)) {
            Log.w(TAG, "已在登录相关页，不重复跳转: " + curName);
            return;
        }

        // Both flags are set before credentials are cleared and the login page opens, so further
        // 1025 responses return early here or take the kicked-out path in onLoginResponse. They
        // are cleared only by clearKickoutState or by a successful login with no pending kickout.
        redirectingForAuthFail = true;
        kickedOut = true;
        try {
            LoginInfoToSave defaultLogin = PreferencesToolkits.getDefaultLoginName(this.context);
            if(defaultLogin != null)
                PreferencesToolkits.saveDefaultLoginName(this.context, LoginInfoToSave.keepNameClearCredentials(defaultLogin.getLoginName()));
            else // 没有默认用户则只需把自动登陆的标志关掉即可
                PreferencesToolkits.setAutoLogin(context, false);
        } catch (Exception e) {
            Log.w(TAG, "清除本地凭据失败", e);
            try { PreferencesToolkits.setAutoLogin(context, false); } catch (Exception ignore) {}
        }

        WidgetUtils.showToast(this.context, "登录状态已失效，请重新登录", WidgetUtils.ToastType.WARN);
        try {
            Intent intent = IntentFactory.createLoginIntent(this.context);
            if (intent != null) {
                // CLEAR_TASK with NEW_TASK replaces the whole task with the login page. NEW_TASK
                // is also required when starting from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                Context appCtx = MyApplication.getInstance2();
                if (appCtx != null) {
                    appCtx.startActivity(intent);
                    return;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "CLEAR_TASK 跳转登录失败，回退 exitAndGotoLogin", e);
        }
        // Reached when no intent was built, the application instance is null or the start threw.
        ToolKits.exitAndGotoLogin(this.context);
    }

    // 收到服务器的"被踢"消息后要处理的事情
    @Override
    public void onKickout(PKickoutInfo kickoutInfo) {
        Log.e(TAG, "【DEBUG_UI】已收到服务端的\"被踢\"指令，kickoutInfo.code："
                + (kickoutInfo != null ? kickoutInfo.getCode() : null));

        // 切换账号中收到的 kickout 不做处理
        if (LoginActivity.isAccountSwitching()) {
            Log.w(TAG, "正在切换账号，收到kickout但不清除自动登录");
            return;
        }

        if (kickoutInfo == null) {
            Log.w(TAG, "kickoutInfo 为空，忽略");
            return;
        }
        // 记录被踢状态
        kickedOut = true;
        // Kept so that tryShowPendingKickout can show the prompt later if the app is now in the
        // background.
        pendingKickoutInfo = kickoutInfo;
        // 清除本地凭据，只保留登录名
        try {
            LoginInfoToSave defaultLogin = PreferencesToolkits.getDefaultLoginName(this.context);
            if(defaultLogin != null)
                PreferencesToolkits.saveDefaultLoginName(this.context, LoginInfoToSave.keepNameClearCredentials(defaultLogin.getLoginName()));
            else // 没有默认用户则只需把自动登陆的标志关掉即可
                PreferencesToolkits.setAutoLogin(context, false);
        } catch (Exception e) {
            Log.w(TAG, "清除本地 token 失败", e);
            try { PreferencesToolkits.setAutoLogin(context, false); } catch (Exception ignore) {}
        }
        // 前台时直接弹窗，后台时等回到前台再补弹
        MyApplication app = MyApplication.getInstance2();
        if (app != null && app.isAppInForeground()) {
            showKickoutUI(kickoutInfo);
        } else {
            Log.w(TAG, "APP处于后台，已记录被踢状态，回到前台时再提示并跳转登录页");
        }
    }

    /**
     * 展示被踢提示并跳转登录页。
     *
     * 有当前 Activity 时用 {@link AlertDialog} 弹窗提示；
     * 无 Activity 时降级为 Toast 并直接打开登录页。
     */
    private void showKickoutUI(PKickoutInfo kickoutInfo) {
        if (kickoutInfo == null) {
            return;
        }

        String message;
        // Code 1 is a duplicate login, code 2 is an admin kick, and any other code gets the
        // generic text.
        if(kickoutInfo.getCode() == 1)
            message = context.getString(R.string.kickout_prompt_comtent_duplicate_login);
        else if(kickoutInfo.getCode() == 2)
            message = context.getString(R.string.kickout_prompt_comtent_for_admin);
        else
            message = context.getString(R.string.kickout_prompt_comtent_others);

        Activity activity = AppManager.currentActivity();
        if (activity == null) {
            WidgetUtils.showToast(this.context, message, WidgetUtils.ToastType.WARN);
            try {
                Context appCtx = MyApplication.getInstance2();
                if (appCtx != null) {
                    Intent intent = IntentFactory.createLoginIntent(appCtx);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appCtx.startActivity(intent);
                }
            } catch (Exception e) {
                Log.w(TAG, "跳转登录页失败", e);
            }
            // In this branch the prompt is only a toast and the login page opens with no
            // confirmation.
            pendingKickoutInfo = null;
            return;
        }

        // Cleared before the dialog is shown, so a later tryShowPendingKickout does not show it a
        // second time.
        pendingKickoutInfo = null;
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.kickout_prompt_title))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.general_got_it), (dialog, which) -> {
                    ToolKits.exitAndGotoLogin(context);
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * 开启后续的服务
     */
    private void afterLinkSucess() {
        IMClientManager imcm = MyApplication.getInstance2().getIMClientManager();

        // 加载本地化缓存的好友信息和群聊信息：先加载本地缓存（快速），然后刷新本地缓存为服务端最新数据（耗时）
        try {
            imcm.getFriendsListProvider().loadFromLocalCache(this.context);
            imcm.getGroupsProvider().loadFromLocalCache(this.context);
        } catch (Exception e) {
            Log.w(TAG, "加载本地缓存失败，将直接从服务端拉取", e);
        }
        imcm.getFriendsListProvider().refreshRosterAsync(this.context, false);
        imcm.getGroupsProvider().refreshGroupsListAsync(this.context, false);

        // 拉取在线消息
        new QueryOnlineChatMsgAsync(this.context).execute();

        new QueryOfflineFriendsReqAsync(this.context).execute();
    }
    
    /**
     * 设置首次登陆时的观察者对象：不论登陆是否成功，都会被通知.
     * @param loginOkForLaunchObserver
     */
    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
        this.loginOkForLaunchObserver = loginOkForLaunchObserver;
    }
    
    /**
     * 设置IM在线（网络连接状态）状态显示变化时的观察者对象.
     * @param networkStatusObserver
     */
    public void setNetworkStatusObserver(Observer networkStatusObserver) {
        this.networkStatusObserver = networkStatusObserver;
    }
}
