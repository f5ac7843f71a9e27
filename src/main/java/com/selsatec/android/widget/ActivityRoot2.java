/*
 * Activity base that runs a fixed three-step setup after super.onCreate: read Intent data, build
 * views, then attach listeners. Each step is an empty hook for subclasses. Back either sends the
 * whole task to the background or closes the activity normally, depending on goHomeOnBackPressed.
 */
package com.selsatec.android.widget;

import android.os.Bundle;

/**
 * 主界面一类（标题栏内容由各 Fragment 的 TitleWrapper 设置）界面的基类。
 * 创建时依次调用 {@link #initDataFromIntent()}、{@link #initViews(Bundle)}、{@link #initListeners()}；
 * 默认按返回键时回到系统桌面而不关闭界面。
 */
public class ActivityRoot2 extends BaseActivity {

    /** true 表示按返回键时回到系统桌面（界面不关闭），否则关闭本界面 */
    protected boolean goHomeOnBackPressed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after BaseActivity.onCreate, so the current user is already loaded when the
        // hooks run.
        init(savedInstanceState);
    }

    /**
     * 界面初始化：先读取 Intent 中的数据，再初始化界面和事件监听.
     */
    protected void init(Bundle savedInstanceState) {
        initDataFromIntent();
        initViews(savedInstanceState);
        initListeners();
    }

    /**
     * 读取启动本界面的 Intent 中传入的数据.
     */
    protected void initDataFromIntent() {
    }

    /**
     * 设置界面布局、取得各控件.
     */
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * 设置各控件的事件监听.
     */
    protected void initListeners() {
    }

    @Override
    public void onBackPressed() {
        if (goHomeOnBackPressed)
            moveTaskToBack(true);
        else
            super.onBackPressed();
    }
}
