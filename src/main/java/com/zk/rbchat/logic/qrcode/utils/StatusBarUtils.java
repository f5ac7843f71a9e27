/*
 * Lets an activity draw under a see-through status bar and pushes a toolbar down so it stays
 * visible. immersiveStatusBar sets the window flags and the bar colour. It then grows the toolbar
 * by the bar height, which is read from the system dimen resource.
 */
package com.zk.rbchat.logic.qrcode.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式（内容延伸到状态栏下方）状态栏.
 */
public class StatusBarUtils {

    /**
     * 设置沉浸式状态栏：状态栏透明、界面内容延伸到状态栏下方，并让 toolbar 下移一个状态栏的高度，
     * 以免被状态栏遮住.
     *
     * @param toolbar 顶部工具栏，可为null
     * @param alpha   状态栏背景（黑色）的不透明度，0 为完全透明，1 为不透明
     */
    public static void immersiveStatusBar(Activity activity, View toolbar, float alpha) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared, because while it is set the system draws its own
        // scrim and setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // alpha is scaled to 0..255, e.g. 0.5 gives 127.5, rounded to 128, a half-opaque black
        // bar.
        window.setStatusBarColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));

        if (toolbar != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed height is grown; MATCH_PARENT and WRAP_CONTENT are negative and stay as
            // they are. In both cases the extra top padding keeps the toolbar's content below the
            // bar.
            if (lp != null && lp.height > 0)
                lp.height += statusBarHeight;
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight
                    , toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * 状态栏高度（像素），取不到时为0.
     */
    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the dimen is not found, which leaves the toolbar unchanged.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
