/*
 * Changes the user's payment password using an SMS code sent to the phone number already bound to
 * the account. initViews loads the local user and keeps the real number in boundPhone, while a
 * locked field shows only a masked copy. It also sets up the countdown and password-visibility
 * toggles. getCode runs a captcha and requests a code for boundPhone. Submit sends the user id,
 * boundPhone, the code and the new password to the server. On success it records, in
 * SharedPreferences and on the local user, that a payment password exists, then closes.
 */
package com.zk.rbchat.fresh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.CaptchaVerifyHelper;
import com.zk.rbchat.utils.OtherUtil;

/**
 * 安全密码（支付密码）修改：通过绑定手机验证码修改，
 * 提交时调 userUpdatePayPwdByPhoneCheckCode(useruid, boundPhone, code, newPwd)。
 */
public class ForgetPassWordPayActivity extends DataLoadableActivity {
    /**
     * Seconds left in the countdown. It is decremented per handler message and reset to TOTAL at
     * zero or when a new code is sent.
     */
    private int mCount = 60;
    private static final int TOTAL = 60;
    private Handler mHandler;

    private EditText txtPhone, txtCode, txtPsw, txtAgainPsw;
    private CheckBox ckXy1, ckXy2;
    private TextView tvGetCode;
    /** 当前账号绑定手机号，用于请求验证码与提交校验 */
    private String boundPhone = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.forget_password_pay);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏
        StatusBarUtil.setLightMode(this);

        super.initViews(savedInstanceState);

        // u is reassigned here from the IM client manager, so the phone and user id used below
        // come from the current local user info.
        u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

        txtPhone = findViewById(R.id.login_form_uidEdit);

        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
        txtCode = findViewById(R.id.login_form_passwordEdit);

        txtPsw = findViewById(R.id.register_form_passwordEdit);
        txtAgainPsw = findViewById(R.id.register_form_conformPswEdit);

        ckXy1 = findViewById(R.id.ckXy1);
        ckXy2 = findViewById(R.id.ckXy2);

        // The bound number is trimmed and shown masked through OtherUtil.phoneHide. getCode and
        // submit both use boundPhone, never the field's masked text. With no user or no phone,
        // boundPhone stays empty.
        if (u != null && !TextUtils.isEmpty(u.getPhone())) {
            boundPhone = u.getPhone().trim();
            txtPhone.setText(OtherUtil.phoneHide(boundPhone));
        }
        // The field is disabled and cannot take focus, so the masked number cannot be edited.
        txtPhone.setEnabled(false);
        txtPhone.setFocusable(false);
        txtPhone.setFocusableInTouchMode(false);

        tvGetCode = findViewById(R.id.tvGetCode);

        ckXy1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                if (ischeck)
                    txtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    txtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        ckXy2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                if (ischeck)
                    txtAgainPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    txtAgainPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        mGetCode = "重新发送";
        // Each message counts down one second and re-posts itself while time remains. From TOTAL,
        // the button shows 59s down to 1s. The next message brings mCount to 0, restores the
        // label, re-enables the button and resets mCount to 60.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    tvGetCode.setText(mCount + "s");
                    tvGetCode.setEnabled(false);
                    if (mHandler != null) {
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
        // The button is disabled during the countdown, so clicks only arrive when it is idle.
        // getCode restarts the countdown only after the server accepts the code request.
        tvGetCode.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            getCode();
        });

        findViewById(R.id.login_form_submigBtn).setOnClickListener(v -> {
            // The bound phone and the login are checked before any form field. An account without
            // a bound phone is stopped here with a message pointing to the original-password
            // route, whatever was typed.
            if (TextUtils.isEmpty(boundPhone)) {
                ToastUtils.showShort("未绑定手机号，请用原安全密码修改");
                return;
            }
            if (u == null || TextUtils.isEmpty(u.getUser_uid())) {
                ToastUtils.showShort("请先登录");
                return;
            }
            if (String.valueOf(txtCode.getText()).trim().length() <= 0) {
                ToastUtils.showShort("验证码不能为空");
                return;
            }
            if (String.valueOf(txtPsw.getText()).trim().length() <= 0) {
                txtPsw.setError($$(R.string.register_form_valid_psw));
                return;
            }
            // The length is counted after trimming. For example, "12345" is rejected, while
            // "123456" passes on to the match check.
            if (String.valueOf(txtPsw.getText()).trim().length() != 6) {
                ToastUtils.showShort("请设置六位数字密码");
                return;
            }
            // The match compares the untrimmed texts, and the confirm field's text is the one sent
            // as the new password.
            String key_java = String.valueOf(txtPsw.getText());
            if (key_java != null && key_java.equals(
                    String.valueOf(txtAgainPsw.getText().toString()))) {
                HttpUtil.userUpdatePayPwdByPhoneCheckCode(u.getUser_uid(), boundPhone,
                        String.valueOf(txtCode.getText()), txtAgainPsw.getText().toString(),
                        Tag,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int statusCode, String errorMsg, String data) {
                                // The PWS preference and the hasPayPwd flag are set only after the
                                // server confirms the change. The local user info is fetched again
                                // and null-checked here instead of reusing u.
                                SPUtils.getInstance().put("PWS", true);
                                if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
                                    MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setHasPayPwd(true);
                                }
                                ToastUtils.showShort("修改成功");
                                finish();
                            }
                        });
            } else {
                txtAgainPsw.setError($$(R.string.register_form_valid_psw_not_same));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Queued countdown messages are removed so none run after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected DataFromServer queryData(String... params) {
        return null;
    }

    @Override
    protected void refreshToView(Object result) {

    }

    @Override
    protected void initListeners() {
    }

    private String mGetCode;

    private void getCode() {
        // Same bound-phone guard as submit, so no captcha is shown for an account without a phone.
        if (TextUtils.isEmpty(boundPhone)) {
            ToastUtils.showShort("未绑定手机号，请用原安全密码修改");
            return;
        }
        CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String captchaVerifyParam) {
                // The code is requested for boundPhone with the payment-password purpose string
                // and the captcha result.
                HttpUtil.getPhoneCodeWithCaptchaValidate(boundPhone, captchaVerifyParam, "change_pay_pwd", Tag,
                        new HttpCallback(ForgetPassWordPayActivity.this, true) {
                            @Override
                            public void onSuccess(int statusCode, String errorMsg, String data) {
                                ToastUtils.showShort("验证码已发送");
                                // Resetting mCount and posting an immediate message starts the
                                // countdown at 59s. Clearing queued messages first prevents
                                // overlapping countdowns.
                                if (mHandler != null) {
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
                ToastUtils.showShort("验证已取消");
            }
        });
    }
}
