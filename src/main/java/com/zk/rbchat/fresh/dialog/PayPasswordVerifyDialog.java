/*
 * Bottom-anchored dialog that asks for a 6-digit payment password. The constructor sets the
 * layout, makes the window full-width at the bottom with the keyboard visible, and hides the
 * amount. It watches the password field: once the text is six characters long it passes the text
 * to the listener and then dismisses. setAction, setMoney and setIsShowNetwork fill the action
 * label, the amount and an optional network line; the network line is read from
 * ConnectivityManager when setIsShowNetwork is called.
 */
package com.zk.rbchat.fresh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xincc.app.R;
import com.zk.rbchat.utils.PasswordInputView;

/**
 * 支付密码验证对话框（屏幕底部）：显示操作名称和金额，输入满6位支付密码后先回调
 * {@link OnInputFinishListener}，再关闭对话框。
 */
public class PayPasswordVerifyDialog extends Dialog {

    /** 支付密码的位数 */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * 支付密码输入完成的回调.
     */
    public interface OnInputFinishListener {
        /**
         * @param password 输入的6位支付密码
         */
        void onInputFinish(String password);
    }

    private final TextView viewAction;
    private final TextView viewMoney;
    private final TextView viewNetwork;
    private final PasswordInputView passwordView;

    /**
     * May stay null; completing the password then only dismisses the dialog.
     */
    private OnInputFinishListener onInputFinishListener = null;

    public PayPasswordVerifyDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_password_verify);

        // The window attributes are fetched, edited and written back: bottom gravity, full width,
        // content height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // 弹出时即显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        viewAction = (TextView) findViewById(R.id.pay_password_verify_dialog_actionView);
        viewMoney = (TextView) findViewById(R.id.pay_password_verify_dialog_moneyView);
        viewNetwork = (TextView) findViewById(R.id.pay_password_verify_dialog_networkView);
        passwordView = (PasswordInputView) findViewById(R.id.pay_password_verify_dialog_passwordView);
        // The amount stays hidden until setMoney is called.
        viewMoney.setVisibility(View.GONE);

        // Closing only dismisses; the listener is not called.
        findViewById(R.id.pay_password_verify_dialog_closeView).setOnClickListener(v -> dismiss());
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An equality check, so it fires whenever the text length becomes exactly six.
                if (s.length() == PASSWORD_LENGTH) {
                    // 回调在关闭之前，回调中还能取到 getCurrentFocus()（用于收起软键盘）
                    if (onInputFinishListener != null) {
                        onInputFinishListener.onInputFinish(s.toString());
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show so the password field is the focused view once the
        // window exists.
        passwordView.requestFocus();
    }

    /**
     * 操作名称，如"转账"、"发红包".
     */
    public void setAction(String action) {
        viewAction.setText(action);
    }

    /**
     * 支付金额（元）.
     */
    public void setMoney(String money) {
        // The amount is shown as given after the yuan sign, with no formatting.
        viewMoney.setText("￥" + money);
        viewMoney.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示当前的网络状况（转账、发红包等资金操作时提示用户在网络通畅时支付）.
     */
    public void setIsShowNetwork(boolean isShowNetwork) {
        if (isShowNetwork) {
            // The status is read once here and does not update while the dialog stays open.
            viewNetwork.setText(currentNetworkDesc());
            viewNetwork.setVisibility(View.VISIBLE);
        } else {
            viewNetwork.setVisibility(View.GONE);
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    private String currentNetworkDesc() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network both lead to the unavailable message.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return "网络不可用，请检查网络连接后再支付";
        }
        // Any connected network other than Wi-Fi is labelled as mobile.
        return "当前网络：" + (ni.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "移动网络");
    }
}
