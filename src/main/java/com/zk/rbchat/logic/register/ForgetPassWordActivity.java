/*
 * Runs the password-reset form. Asking for a code first checks the phone field, then shows the
 * captcha dialog, then requests an SMS code. Only a success reply starts the countdown, which the
 * main-thread Handler advances once per second until the send link is enabled again. Submitting
 * checks phone, code, password length and repeated password in that order. The three values are
 * then wrapped into the request body and sent through userUpdatePassword; success closes the
 * screen. The Handler's messages are cleared in onDestroy, so no tick runs after the screen is
 * gone.
 */
package com.zk.rbchat.logic.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.bean.NewDataBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.CaptchaVerifyHelper;

/**
 * 忘记（找回）登录密码：用手机验证码设置新的登录密码.
 * <p>
 * 先经人机验证后向手机号发送验证码（用途 "forgot_password"），
 * 提交时调 user/forgotPassword（phone、code、psw），成功后回到登录界面用新密码登录。
 * 启动时可用 "phone" 参数预填手机号.
 */
public class ForgetPassWordActivity extends ActivityRoot {
    /**
     * Countdown length in seconds. Each tick decrements before it displays, so the label runs 59s
     * down to 1s.
     */
    private static final int TOTAL = 60;// 秒

    /**
     * The code field is bound to the view id login_form_passwordEdit and the phone field to
     * login_form_uidEdit.
     */
    private EditText txtPhone, txtCode, txtPsw, txtAgainPsw;
    private CheckBox ckXy1, ckXy2;
    private TextView tvGetCode;

    private Handler mHandler;
    /** 重发验证码的倒计时（秒） */
    private int mCount = TOTAL;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.forget_password);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        txtPhone = findViewById(R.id.login_form_uidEdit);
        txtCode = findViewById(R.id.login_form_passwordEdit);
        txtPsw = findViewById(R.id.register_form_passwordEdit);
        txtAgainPsw = findViewById(R.id.register_form_conformPswEdit);
        ckXy1 = findViewById(R.id.ckXy1);
        ckXy2 = findViewById(R.id.ckXy2);
        tvGetCode = findViewById(R.id.tvGetCode);

        String phone = getIntent().getStringExtra("phone");
        // The prefilled phone is trimmed; a missing or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(phone))
            txtPhone.setText(phone.trim());

        // Bound to the main looper so that ticks can update the label; each message stands for one
        // second.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                // Trace from 60: the first tick shows 59s. When the count reaches 0 the link reads
                // resend, is enabled again, and mCount is back at 60 for the next round.
                if (mCount > 0) {
                    tvGetCode.setText(mCount + "s");
                    tvGetCode.setEnabled(false);
                    // Reposting from inside the handler keeps the countdown going, and removing
                    // its messages stops it.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tvGetCode.setText("重新发送");
                    tvGetCode.setEnabled(true);
                    mCount = TOTAL;
                }
            }
        };
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());

        // 勾选时明文显示密码
        ckXy1.setOnCheckedChangeListener((button, checked) -> txtPsw.setTransformationMethod(checked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        ckXy2.setOnCheckedChangeListener((button, checked) -> txtAgainPsw.setTransformationMethod(checked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));

        // The link is disabled while counting, so a click comes either before the first countdown
        // or after one has ended.
        tvGetCode.setOnClickListener(v -> {
            // 只保留一个倒计时
            mHandler.removeCallbacksAndMessages(null);
            getCode();
        });

        findViewById(R.id.login_form_submigBtn).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getCode() {
        final String phone = String.valueOf(txtPhone.getText()).trim();
        // An empty phone stops here, before the captcha dialog is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String captchaVerifyParam) {
                // 服务端发送成功后才开始倒计时
                HttpUtil.getPhoneCodeWithCaptchaValidate(phone, captchaVerifyParam, "forgot_password", Tag,
                        new HttpCallback(ForgetPassWordActivity.this, true) {
                            @Override
                            public void onSuccess(int code, String message, String data) {
                                ToastUtils.showShort("验证码已发送");
                                tvGetCode.setEnabled(false);
                                mHandler.removeCallbacksAndMessages(null);
                                // mCount is reset and a message is sent at once, so 59s appears
                                // immediately with no one-second gap.
                                mCount = TOTAL;
                                mHandler.sendEmptyMessage(0);
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Cancelling the captcha sends nothing and leaves the link enabled.
                ToastUtils.showShort("验证已取消");
            }
        });
    }

    private void submit() {
        String phone = String.valueOf(txtPhone.getText()).trim();
        String code = String.valueOf(txtCode.getText()).trim();
        // All four fields are trimmed, so spaces at either end of a password are dropped before
        // the length check and the comparison.
        String psw = String.valueOf(txtPsw.getText()).trim();
        String againPsw = String.valueOf(txtAgainPsw.getText()).trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        // Valid lengths are 6 to 18 inclusive after trimming, e.g. 5 characters fail and 18 pass.
        if (psw.length() < 6 || psw.length() > 18) {
            txtPsw.setError($$(R.string.register_form_valid_psw));
            return;
        }
        // The repeat is compared only after the first password is valid, and each error is shown
        // on the field at fault.
        if (!psw.equals(againPsw)) {
            txtAgainPsw.setError($$(R.string.register_form_valid_psw_not_same));
            return;
        }

        JSONObject keys = new JSONObject();
        keys.put("phone", phone);
        keys.put("code", code);
        keys.put("psw", psw);
        // The three keys are first turned into one JSON string, which is handed to NewDataBean;
        // Gson then serialises that bean as the request body.
        String params = new Gson().toJson(new NewDataBean(keys.toJSONString()));
        HttpUtil.userUpdatePassword(params, Tag, new HttpCallback(ForgetPassWordActivity.this, true) {
            @Override
            public void onSuccess(int statusCode, String message, String data) {
                ToastUtils.showShort("密码已重置，请用新密码登录");
                finish();
            }
        });
    }
}
