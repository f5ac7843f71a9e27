/*
 * A FrameLayout that shows a debugging view supplied by a TBSOneDebugPlugin. The constructor adds
 * a placeholder TextView and passes a_2.a a callback together with the policy last set through
 * setDebuggerPolicy. When the plugin arrives, the placeholder is replaced by the plugin's view,
 * built with the stored name. On error the placeholder is removed and a toast is shown, and each
 * progress update also shows a toast. The callbacks change views only on the main thread.
 */
package com.tencent.tbs.one.impl.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tbs.one.TBSOneCallback;
import com.tencent.tbs.one.TBSOneManager;
import com.tencent.tbs.one.impl.common.a_2;
import com.tencent.tbs.one.optional.TBSOneDebugPlugin;

public final class a extends FrameLayout {
    /**
     * Static, so it applies to every instance created afterwards. It is read only in the
     * constructor, so setDebuggerPolicy must be called before construction to take effect, and it
     * stays null if never set.
     */
    private static TBSOneManager.Policy a_4;
    TextView d;
    final String b;
    /**
     * Bound to the main looper, so callbacks that arrive on other threads can post their view work
     * there.
     */
    Handler c = new Handler(Looper.getMainLooper());

    public a(Context context, String name) {
        super(context);
        this.b = name;
        this.d = new TextView(context);
        // -2 is WRAP_CONTENT in both directions and gravity 17 centers the placeholder; the plugin
        // view later uses -1, MATCH_PARENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        addView(this.d, layoutParams);
        a_2.a(context, new TBSOneCallback() {
            public final void onCompleted(Object result) {
                final TBSOneDebugPlugin plugin = (TBSOneDebugPlugin) result;
                Runnable runnable = new Runnable() {
                    public final void run() {
                        a.this.removeView(a.this.d);
                        View debuggingView = plugin.createDebuggingView(a.this.getContext(), a.this.b);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        layoutParams.gravity = 17;
                        a.this.addView(debuggingView, layoutParams);
                        Toast.makeText(a.this.getContext(), "加载调试组件成功", 0).show();
                    }
                };
                // Runs inline when already on the main thread and otherwise posts through c, since
                // views may only be changed on the main thread; the other two callbacks use the
                // same pattern.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    a.this.c.post(runnable);
                }
            }

            public final void onError(int code, String message) {
                Runnable runnable = new Runnable() {
                    public final void run() {
                        a.this.removeView(a.this.d);
                        Toast.makeText(a.this.getContext(), "加载调试组件失败，请稍后重试", 0).show();
                    }
                };
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    a.this.c.post(runnable);
                }
            }

            // Only progress is shown; the first argument is ignored.
            public final void onProgressChanged(int i, final int progress) {
                Runnable runnable = new Runnable() {
                    public final void run() {
                        Toast.makeText(a.this.getContext(), String.format("已加载 %d", Integer.valueOf(progress)), 0).show();
                    }
                };
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    a.this.c.post(runnable);
                }
            }
        }, a_4);
    }

    public static void setDebuggerPolicy(TBSOneManager.Policy policy) {
        a_4 = policy;
    }
}
