package com.selsatec.android.x;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 界面相关工具方法。
 */
public class XToolKits {

    /**
     * 设置状态栏是否透明（沉浸式）：透明时界面内容延伸到状态栏下方，状态栏背景为透明色。
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(flags
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decorView.setSystemUiVisibility(flags
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
            window.setStatusBarColor(a.getColor(0, Color.BLACK));
            a.recycle();
        }
    }
}
