// Stand-in for the MobileIMSDK client SDK (net.x52im.mobileimsdk, not served here): only the members this app
// calls. Written from the app's callers.
package net.x52im.mobileimsdk.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池与主线程投递。
 */
public class MBThreadPoolExecutor {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "MBThreadPoolExecutor");
        t.setDaemon(true);
        return t;
    });

    /** 在后台线程执行 */
    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** 投递到主线程执行 */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
