/*
 * Base for ordinary screens. It turns off ActivityRoot2's go-home behavior so Back closes the
 * activity, and returns the title bar cast to CustomeTitleBar.
 */
package com.selsatec.android.widget;

/**
 * 普通界面的基类。创建时依次调用 {@link #initDataFromIntent()}、{@link #initViews(android.os.Bundle)}、
 * {@link #initListeners()}，子类按需覆盖；按返回键时关闭本界面。
 */
public class ActivityRoot extends ActivityRoot2 {

    public ActivityRoot() {
        goHomeOnBackPressed = false;
    }

    @Override
    public CustomeTitleBar getCustomeTitleBar() {
        return (CustomeTitleBar) super.getCustomeTitleBar();
    }
}
