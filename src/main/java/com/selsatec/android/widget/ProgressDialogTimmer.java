/*
 * Shows one lazily created, non-cancelable progress dialog and starts a timeout on the main thread
 * each time it is shown. Hiding the dialog cancels the timeout. If the timeout fires first, the
 * observer is notified and the dialog is left showing.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.Observer;

/**
 * 带超时计时的进度提示框：显示后若在指定时间内没有被关闭，就通知超时观察者（提示框仍保持显示，
 * 由观察者决定重试或关闭）.
 */
public class ProgressDialogTimmer {

    /** 提示框所属的界面 */
    protected final Activity parent;
    private final String message;
    private final int delay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;

    private ProgressDialog progressDialog = null;
    private Observer timeoutObserver = null;

    /**
     * @param message 提示文字
     * @param delay   超时时间（毫秒）
     */
    public ProgressDialogTimmer(Activity parent, String message, int delay) {
        this.parent = parent;
        this.message = message;
        this.delay = delay;
    }

    /**
     * 显示（并重新开始计时）或关闭（并停止计时）提示框.
     */
    public void showProgressDialogForPairing(boolean show) {
        // Cancelling first means each show restarts the countdown and each hide stops it.
        handler.removeCallbacks(timeoutRunnable);
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(parent);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
            }
            // When the parent is finishing, the dialog is not shown, but the timeout is still
            // scheduled.
            if (!parent.isFinishing())
                progressDialog.show();
            handler.postDelayed(timeoutRunnable, delay);
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置超时观察者（超时时以 update(null, null) 通知）.
     */
    public void setObsrver(Observer timeoutObserver) {
        this.timeoutObserver = timeoutObserver;
    }

    private void onTimeout() {
        // If no observer is set, the timeout does nothing.
        if (timeoutObserver != null)
            timeoutObserver.update(null, null);
    }
}
