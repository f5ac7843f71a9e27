/*
 * Static helpers that raise or dismiss the soft keyboard through the system InputMethodManager.
 * The show helpers first make sure a view is the target: either they focus the given EditText, or
 * they take the Activity's focused view or its decor view. The hide helper clears the field's
 * focus and closes the keyboard by the field's window token.
 */
package com.zk.rbchat.fresh.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏。
 */
public class KeyboardUtil {

    /**
     * 让输入框获得焦点并弹出软键盘。
     */
    public static void showSoftInput(Context context, EditText editText) {
        // The field is made focusable and given focus before the keyboard request, so that the
        // request targets this field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 为页面中当前获得焦点的控件弹出软键盘（没有焦点控件时用页面的根视图）。
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the window's decor view is used so that the keyboard request
            // still has a view to target.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起输入框的软键盘。
     */
    public static void hideSoftInput(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed by the field's window token, so the field must be attached to a
        // window. Flags 0 adds no condition on how the keyboard was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
