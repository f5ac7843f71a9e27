/*
 * Keeps a process-wide stack of live activities, with the one most recently created or resumed on
 * top, so any code can fetch the foreground activity or close them all. The first getAppManager
 * call that sees an application instance registers lifecycle callbacks on it. From then on,
 * creation and resume push an activity to the top and destruction drops it. Every stack access
 * locks the stack itself, and currentActivity calls getAppManager first so the callbacks are in
 * place before the stack is read.
 */
package com.selsatec.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zk.rbchat.MyApplication;

import java.util.Stack;

/**
 * Activity 管理器：记录当前存活的 Activity，用于取得当前（最上层）Activity、结束全部 Activity 以及退出应用。
 * <p>
 * 首次使用时向应用注册生命周期回调，此后创建的 Activity 自动入栈、回到前台时移到栈顶、销毁时出栈；
 * 也可通过 {@link #addActivity(Activity)} / {@link #removeActivity(Activity)} 手动登记。
 */
public class AppManager {
    private static final String TAG = "AppManager";

    /**
     * Shared by the static and instance methods; a given activity appears at most once because
     * addActivity removes before adding.
     */
    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    /** 已注册生命周期回调的应用 */
    private static Application registeredApp;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 回到前台的 Activity 即为当前 Activity
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private AppManager() {
    }

    /**
     * 单例。应用实例换了（新的进程）时，在新的应用上注册生命周期回调，并清掉旧应用的 Activity 记录。
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null)
            instance = new AppManager();
        // If getInstance2 returns null, nothing is registered yet, and the stack stays empty until
        // an application is available or activities are added by hand.
        Application app = MyApplication.getInstance2();
        // Registering on the same application twice would fire each callback twice; the identity
        // check prevents that.
        if (app != null && app != registeredApp) {
            registeredApp = app;
            synchronized (activityStack) {
                activityStack.clear();
            }
            app.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
        }
        return instance;
    }

    /**
     * 当前（最上层）的 Activity，没有时返回null。
     */
    public static Activity currentActivity() {
        getAppManager();
        synchronized (activityStack) {
            return activityStack.isEmpty() ? null : activityStack.lastElement();
        }
    }

    /**
     * 登记一个 Activity 为最上层（已登记的会被移到栈顶）。
     */
    public void addActivity(Activity activity) {
        synchronized (activityStack) {
            // Removing first moves an existing entry instead of duplicating it: stack A, B with A
            // resumed becomes B, A, and currentActivity returns A.
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    /**
     * 移除一个 Activity 的登记。
     */
    public void removeActivity(Activity activity) {
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有已登记的 Activity。
     */
    public void finishAllActivity() {
        Activity[] all;
        synchronized (activityStack) {
            // The stack is copied and cleared under the lock, but finish is called outside it;
            // when onActivityDestroyed later calls removeActivity, it finds nothing and is not
            // blocked by this loop.
            all = activityStack.toArray(new Activity[0]);
            activityStack.clear();
        }
        for (Activity a : all) {
            if (a != null && !a.isFinishing())
                a.finish();
        }
    }

    /**
     * 退出应用：结束所有 Activity 后结束本进程。
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
        // Runs even if finishing threw, so the process always ends here; finish only requests
        // closing, so activities may not have been destroyed yet.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
