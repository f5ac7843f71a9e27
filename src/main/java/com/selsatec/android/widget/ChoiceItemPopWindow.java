/*
 * Bottom choice menu shown in a full-screen, focusable PopupWindow over a half-transparent dark
 * backdrop. The constructor inflates the menu layout, lets the subclass wire its buttons, then
 * closes the menu when a touch is released above the option area. Callers show it with
 * showAtLocation and close it with dismiss or the cancel listener.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的选项菜单（内部用 {@link PopupWindow} 显示）：加载指定布局作为内容，子类在
 * {@link #initContentViewComponents(View)} 中取得各选项按钮并设置监听（通常为 {@link #mItemsOnClick}）；
 * 点击选项区域以外的地方时关闭菜单.
 */
public abstract class ChoiceItemPopWindow {

    /** 各选项被点击时的监听器 */
    protected View.OnClickListener mItemsOnClick;

    private final PopupWindow popupWindow;

    /**
     * @param contentLayoutResId 菜单的布局
     * @param popLayoutResId     布局中选项区域的id，点击其外部时关闭菜单
     */
    public ChoiceItemPopWindow(Activity context, View.OnClickListener itemsOnClick, int contentLayoutResId, int popLayoutResId) {
        this.mItemsOnClick = itemsOnClick;

        View contentView = LayoutInflater.from(context).inflate(contentLayoutResId, null);
        // Runs inside the superclass constructor, before subclass field initializers, so it should
        // rely only on contentView and on mItemsOnClick, which is already assigned above.
        initContentViewComponents(contentView);

        // The last argument makes the popup focusable, so it receives key events such as Back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 半透明的背景遮罩
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0, 0, 0)));

        View popLayout = contentView.findViewById(popLayoutResId);
        contentView.setOnTouchListener((v, event) -> {
            // Only a touch released above the top of the option area closes the menu; for example,
            // with the options starting at y=1500, a tap at y=400 dismisses it. Returning true
            // consumes every touch that reaches the root view.
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < popLayout.getTop())
                dismiss();
            return true;
        });
    }

    /**
     * 取得内容中的各控件并设置监听.
     */
    protected abstract void initContentViewComponents(View contentView);

    /**
     * 关闭菜单的点击监听（用于“取消”按钮）.
     */
    protected View.OnClickListener createCancelClickListener() {
        return v -> dismiss();
    }

    /**
     * 在 parent 所在窗口中按 gravity 及偏移显示菜单.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setInputMethodMode(int mode) {
        popupWindow.setInputMethodMode(mode);
    }

    public void setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
    }
}
