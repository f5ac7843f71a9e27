/*
 * Template for dialog fragments. onCreateDialog inflates the subclass layout and builds a Dialog
 * with the subclass style. It applies the subclass's cancel rule to the back key and to outside
 * touches, then hands the window to the subclass for size and position. mContext and mRootView are
 * only set there, so findViewById works only after the dialog has been created.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 对话框 Fragment 的基类：子类给出布局、对话框样式、能否取消和窗口属性，
 * 本类建好对话框并把布局设为其内容，子类用 {@link #findViewById(int)} 找控件。
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    /** 对话框的内容视图 */
    protected View mRootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The layout is inflated with a null parent, so layout params on the layout's root element
        // are not applied. Size and position come from setWindowAttributes instead.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // canCancel is asked twice: the fragment-level flag governs the back key, and the
        // dialog-level flag governs touches outside the dialog.
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /** 对话框内容的布局id */
    protected abstract int getLayoutId();

    /** 对话框的样式id */
    protected abstract int getDialogStyle();

    /** 能否用返回键或点击外部取消 */
    protected abstract boolean canCancel();

    /** 设置对话框窗口的属性（大小、位置等） */
    protected abstract void setWindowAttributes(Window window);

    /**
     * Searches mRootView, which is null until onCreateDialog has run.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
