/*
 * Activity base built from a layout id. After BaseActivity's setup it sets the layout from
 * setInflateId, then runs initToolbar, wires the title bar again and runs init.
 */
package com.selsatec.android.widget;

import android.os.Bundle;
import android.util.Log;

/**
 * 以布局id构建界面的基类。创建时先用 {@link #setInflateId()} 返回的布局设置界面
 * （子类可在其中同时设定 customeTitleBarResId），再依次调用 {@link #initToolbar()}、{@link #init()}.
 */
public abstract class BaseNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setInflateId());
        try {
            initToolbar();
            // Called again after initToolbar, because setContentView ran before a subclass could
            // set customeTitleBarResId inside initToolbar.
            setupCustomeTitleBar();
            init();
        } catch (Exception e) {
            // Errors from initToolbar or init are only logged: the activity keeps running, and
            // steps after the one that failed are skipped.
            Log.e(Tag, "界面初始化出错了：" + e.getMessage(), e);
        }
    }

    /**
     * 本界面的布局id.
     */
    public abstract int setInflateId();

    /**
     * 设置标题栏、状态栏等.
     */
    public abstract void initToolbar() throws Exception;

    /**
     * 初始化界面控件、数据和事件.
     */
    public abstract void init() throws Exception;

    @Override
    public CustomeTitleBar getCustomeTitleBar() {
        return (CustomeTitleBar) super.getCustomeTitleBar();
    }
}
