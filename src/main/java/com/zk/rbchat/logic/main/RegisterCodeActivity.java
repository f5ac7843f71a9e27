package com.zk.rbchat.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.x.XToolKits;
import com.xincc.app.R;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.register.RegisterActivity;
import com.zk.rbchat.utils.OtherUtil;

/**
 * Entry screen for registration: it sends an SMS code behind a captcha, checks that code with the
 * server, then opens RegisterActivity with the phone, code and invite text.
 */
public class RegisterCodeActivity extends ActivityRoot {

    public static final String TAG = RegisterCodeActivity.class.getSimpleName();

    public static final int REQUEST_CODE_FOR_REGISTER = 3;

    private TextView txtPhone = null;
    private TextView txtCode = null;
    private Button btnSubmit = null;
    private TextView btnLogin = null;
    private EditText tvYq;
    private TextView tvGetCode;
    private String mGetCodeAgain;
    private String mGetCode;
    private static final int TOTAL = 60;
    private Handler mHandler;
    /**
     * Seconds left on the resend countdown; it is reset to TOTAL once the countdown ends, so the
     * next run again lasts 60 s.
     */
    private int mCount = TOTAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XToolKits.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.register_code);
        this.txtPhone = (TextView) this.findViewById(R.id.login_form_uidEdit);
        this.txtCode = (TextView) this.findViewById(R.id.login_form_passwordEdit);
        this.btnSubmit = (Button) this.findViewById(R.id.login_form_submigBtn);
        this.tvYq = this.findViewById(R.id.login_form_yq);
        this.btnLogin = this.findViewById(R.id.login_form_registerBtn);
        this.tvGetCode = this.findViewById(R.id.tvGetCode);
        View ivClose = this.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(v -> {
            finish();
        });

        // The invite field is prefilled from the clipboard; the user can still edit it.
        tvYq.setText(OtherUtil.getClipContent());

        mGetCode = "重新发送";
        mGetCodeAgain = "重新发送";
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The first tick turns 60 into 59 and shows "59s". Ticks repeat every second until
                // mCount reaches 0, about 60 s in all, and then the button is enabled again.
                mCount--;
                if (mCount > 0) {
                    tvGetCode.setText(mCount + "s");
                    tvGetCode.setEnabled(false);
                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    tvGetCode.setText(mGetCode);
                    tvGetCode.setEnabled(true);
                    mCount = TOTAL;
                }
            }
        };
        mHandler.removeCallbacksAndMessages(null);
        // Pending ticks are cleared before a new request so only one tick chain runs. Two chains
        // would each decrement mCount, and the countdown would run twice as fast.
        tvGetCode.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            getCode();
        });
    }

    private void getCode() {
        // A phone made only of spaces counts as empty, so no captcha is shown for it.
        if (String.valueOf(this.txtPhone.getText()).trim().length() <= 0) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String captchaVerifyParam) {
                // 验证通过，captchaVerifyParam是验证结果参数
                // 发送验证码
                HttpUtil.getPhoneCodeWithCaptchaValidate(txtPhone.getText().toString(), captchaVerifyParam, "register", TAG, new HttpCallback(RegisterCodeActivity.this, true) {
                    @Override
                    public void onSuccess(int status, String msgTip, String data) {
                        ToastUtils.showShort("验证码已发送");
                        // The countdown starts only after the server accepts the request. A
                        // cancelled captcha or a failed send leaves the button usable.
                        if (null != mHandler) {
                            tvGetCode.setEnabled(false);
                            mHandler.removeCallbacksAndMessages(null);
                            mCount = TOTAL;
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                // 用户取消验证
                ToastUtils.showShort("验证已取消");
            }
        });
    }

    @Override
    protected void initListeners() {
        this.btnSubmit.setOnClickListener(v -> {
            if (String.valueOf(txtPhone.getText()).trim().length() <= 0) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }
            if (StringUtils.isEmpty(txtCode.getText().toString())) {
                ToastUtils.showShort("验证码不能为空");
                return;
            }

            // The code is checked under the same "register" scene it was requested with.
            HttpUtil.checkPhoneCode(txtPhone.getText().toString(), txtCode.getText().toString(), "register", TAG, new HttpCallback() {
                @Override
                public void onSuccess(int status, String msgTip, String data) {
                    Intent intent = new Intent(RegisterCodeActivity.this, RegisterActivity.class);
                    intent.putExtra("txtPhone", txtPhone.getText().toString());
                    intent.putExtra("txtCode", txtCode.getText().toString());
                    intent.putExtra("txtYq", tvYq.getText().toString());
                    // This screen is not finished here, so going back from RegisterActivity
                    // returns to it.
                    startActivity(intent);
                }
            });
        });

        this.btnLogin.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void configStatusBarTextColorDark() {

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

}
