package com.selsatec.android.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 提示对话框，内部用系统的 {@link android.app.AlertDialog} 显示。
 * <p>
 * 子类可在 {@link #onCreate(Bundle)} 中用 {@link #setContentView(View)} 换成自己的内容；
 * {@link Builder} 本身就是一个对话框，它的 set 方法返回自己，所以链式调用的结果既可当
 * Builder 继续设置，也可直接当对话框 show()。对话框各回调中传入的 DialogInterface 都是本对象。
 */
public class AlertDialog implements DialogInterface {

    /** 实际显示的系统对话框 */
    final android.app.AlertDialog sysDialog;

    public AlertDialog(Context context) {
        this(context, 0);
    }

    public AlertDialog(Context context, int themeResId) {
        this.sysDialog = new android.app.AlertDialog(context, themeResId) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                AlertDialog.this.onCreate(savedInstanceState);
            }
        };
    }

    /**
     * 对话框第一次显示前被调用，子类在此设置自己的界面。
     */
    protected void onCreate(Bundle savedInstanceState) {
    }

    public void setContentView(View view) {
        sysDialog.setContentView(view);
    }

    public AlertDialog show() {
        sysDialog.show();
        return this;
    }

    public boolean isShowing() {
        return sysDialog.isShowing();
    }

    @Override
    public void dismiss() {
        sysDialog.dismiss();
    }

    @Override
    public void cancel() {
        sysDialog.cancel();
    }

    /**
     * 取得按钮（{@link DialogInterface#BUTTON_POSITIVE} 等），对话框显示后才有。
     */
    public Button getButton(int whichButton) {
        return sysDialog.getButton(whichButton);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        sysDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        sysDialog.setOnShowListener(listener == null ? null : d -> listener.onShow(this));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        sysDialog.setOnDismissListener(listener == null ? null : d -> listener.onDismiss(this));
    }

    /**
     * 对话框的设置器（同时就是该对话框）。未给监听器的按钮点击后只关闭对话框。
     */
    public static class Builder extends AlertDialog {

        public Builder(Context context) {
            super(context);
        }

        public Builder setTitle(CharSequence title) {
            sysDialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            sysDialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            sysDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            sysDialog.setMessage(sysDialog.getContext().getText(messageId));
            return this;
        }

        public Builder setView(View view) {
            sysDialog.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            sysDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_POSITIVE, sysDialog.getContext().getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEGATIVE, sysDialog.getContext().getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEUTRAL, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEUTRAL, sysDialog.getContext().getText(textId), listener);
        }

        private Builder setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
            sysDialog.setButton(whichButton, text, listener == null ? null : (d, which) -> listener.onClick(this, which));
            return this;
        }

        public AlertDialog create() {
            return this;
        }
    }
}
