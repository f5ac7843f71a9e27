package com.zk.rbchat.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;
import com.xincc.app.R;

/**
 * Centered loading spinner dialog. It uses BallSpinFadeLoaderIndicator unless a non-null indicator
 * is passed in.
 */
public class WaitDialog extends Dialog {
    private View mainView;
    private AVLoadingIndicatorView indicatorView;
    private com.wang.avi.Indicator indicator = new BallSpinFadeLoaderIndicator();

    public WaitDialog(@NonNull Context context) {
        super(context, R.style.dialog_tran2);
        initView();
    }

    public WaitDialog(Context context, Indicator mIndicator) {
        super(context, R.style.dialog_tran2);
        // A null indicator keeps the default spinner. The choice has to be made before initView,
        // which applies it to the view.
        if (null != mIndicator) {
            indicator = mIndicator;
        }
        initView();
    }

    /**
     * After this neither the back key nor a touch outside closes the dialog.
     */
    public void setNotDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_waitdilog, null);
        setContentView(mainView);
        indicatorView = mainView.findViewById(R.id.indicator);
        indicatorView.setIndicator(indicator);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Nothing behind the spinner is dimmed.
        attributes.dimAmount = 0.0f;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
