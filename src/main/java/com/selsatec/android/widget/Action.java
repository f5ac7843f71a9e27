package com.selsatec.android.widget;

/**
 * 一个回调动作（如对话框按钮被点击、功能格子被点击后要执行的操作）.
 */
public interface Action {

    /**
     * @param obj 触发本动作的对象（如对话框、被点击的控件）
     */
    void run(Object obj);
}
