package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import coil.base.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.CaptchaVerifyHelper;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;

/**
 * 修改登录密码：可用旧密码修改，或用绑定手机号的短信验证码修改。
 */
public class ChangeLoginPasswordActivity extends BaseNewActivity {

    /**
     * Length of the SMS resend countdown, in seconds.
     */
    private static final int TOTAL = 60;

    private static final int TAB_OLD = 0;
    private static final int TAB_SMS = 1;

    private int currentTab = TAB_OLD;

    private CheckedTextView tvTabOld;
    private CheckedTextView tvTabSms;
    private LinearLayout llOldPwd;
    private LinearLayout llSms;
    private EditText etOldPwd;
    private EditText etCode;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private TextView tvPhone;
    private TextView tvGetCode;
    private Button btnSubmit;

    private Handler mHandler;
    private int mCount = TOTAL;
    /**
     * Used only for the jump to the login page, separate from the countdown handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean navigatingToLogin;
    private boolean loginPageStarted;

    /**
     * Empty means no bound phone, which blocks both requesting and submitting an SMS code.
     */
    private String boundPhone = "";

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_change_login_password;
    }

    @Override
    public void initToolbar() throws Exception {
        setTitle("修改登录密码");
    }

    @Override
    public void init() throws Exception {
        u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if (u != null && !TextUtils.isEmpty(u.getPhone())) {
            boundPhone = u.getPhone().trim();
        }

        tvTabOld = (CheckedTextView) findViewById(com.xincc.app.R.id.tvTabOld);
        tvTabSms = (CheckedTextView) findViewById(com.xincc.app.R.id.tvTabSms);
        llOldPwd = (LinearLayout) findViewById(com.xincc.app.R.id.llOldPwd);
        llSms = (LinearLayout) findViewById(com.xincc.app.R.id.llSms);
        etOldPwd = (EditText) findViewById(com.xincc.app.R.id.etOldPwd);
        etCode = (EditText) findViewById(com.xincc.app.R.id.etCode);
        etNewPwd = (EditText) findViewById(com.xincc.app.R.id.etNewPwd);
        etConfirmPwd = (EditText) findViewById(com.xincc.app.R.id.etConfirmPwd);
        tvPhone = (TextView) findViewById(com.xincc.app.R.id.tvPhone);
        tvGetCode = (TextView) findViewById(com.xincc.app.R.id.tvGetCode);
        btnSubmit = (Button) findViewById(com.xincc.app.R.id.btnSubmit);

        if (!TextUtils.isEmpty(boundPhone)) {
            tvPhone.setText(OtherUtil.phoneHide(boundPhone));
        } else {
            tvPhone.setText("未绑定手机号，请用旧密码修改");
        }

        switchTab(TAB_OLD);
        tvTabOld.setOnClickListener(v -> switchTab(TAB_OLD));
        tvTabSms.setOnClickListener(v -> switchTab(TAB_SMS));
        tvGetCode.setOnClickListener(v -> getCode());
        btnSubmit.setOnClickListener(v -> submit());

        // Each message decrements mCount. Starting from 60, the first message shows "59s" at once,
        // and the text resets about 59 s later when mCount reaches 0.
        mHandler = new Handler(msg -> {
            if (--mCount > 0) {
                tvGetCode.setText(mCount + "s");
                tvGetCode.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                mCount = TOTAL;
            }
            return true;
        });
    }

    private void switchTab(int tab) {
        currentTab = tab;
        tvTabOld.setChecked(tab == TAB_OLD);
        tvTabSms.setChecked(tab == TAB_SMS);
        tvTabOld.setTextColor(getResources().getColor(tab == TAB_OLD ? com.xincc.app.R.color.theme_color : com.xincc.app.R.color.a_AEAEAE));
        tvTabSms.setTextColor(getResources().getColor(tab == TAB_SMS ? com.xincc.app.R.color.theme_color : com.xincc.app.R.color.a_AEAEAE));
        llOldPwd.setVisibility(tab == TAB_OLD ? View.VISIBLE : View.GONE);
        llSms.setVisibility(tab == TAB_SMS ? View.VISIBLE : View.GONE);
    }

    private void getCode() {
        if (TextUtils.isEmpty(boundPhone)) {
            ToastUtils.showShort("未绑定手机号，请用旧密码修改");
            return;
        }
        CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String captchaValidate) {
                HttpUtil.getPhoneCodeWithCaptchaValidate(boundPhone, captchaValidate, "change_login_pwd", Tag,
                        new HttpCallback(ChangeLoginPasswordActivity.this, true) {
                            @Override
                            public void onSuccess(int ret, String msg, String data) {
                                ToastUtils.showShort("验证码已发送");
                                if (mHandler != null) {
                                    tvGetCode.setEnabled(false);
                                    mCount = TOTAL;
                                    // Drops any pending tick so a second request restarts the
                                    // countdown instead of running two at once.
                                    mHandler.removeCallbacksAndMessages(null);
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

    private void submit() {
        String newPwd = etNewPwd.getText() != null ? etNewPwd.getText().toString() : "";
        String confirm = etConfirmPwd.getText() != null ? etConfirmPwd.getText().toString() : "";
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("请输入新登录密码");
            return;
        }
        if (!newPwd.equals(confirm)) {
            ToastUtils.showShort("两次输入的新密码不一致");
            return;
        }

        String oldPwd = null;
        String code = null;
        // Only one proof is sent: the old password on the password tab, the SMS code on the other.
        // The unused one stays null.
        if (currentTab == TAB_OLD) {
            oldPwd = (etOldPwd.getText() != null ? etOldPwd.getText().toString() : "");
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showShort("请输入当前登录密码");
                return;
            }
        } else {
            if (TextUtils.isEmpty(boundPhone)) {
                ToastUtils.showShort("未绑定手机号，请用旧密码修改");
                return;
            }
            // The code is trimmed, but passwords are not, so spaces count as part of a password.
            code = etCode.getText() != null ? etCode.getText().toString().trim() : "";
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
        }

        // Blocks double submits. Both callbacks enable the button again.
        btnSubmit.setEnabled(false);
        HttpUtil.userUpdateLoginPassword(oldPwd, newPwd, code, Tag,
                new HttpCallback(ChangeLoginPasswordActivity.this, true) {
                    @Override
                    public void onSuccess(int ret, String msg, String data) {
                        btnSubmit.setEnabled(true);
                        String r = parseRet(data);
                        // "2" means the old password was rejected. Any other value besides "1" is
                        // a failure. The result is never empty.
                        if ("2".equals(r)) {
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "原密码不正确" : msg);
                            return;
                        }
                        if (!TextUtils.isEmpty(r) && !"1".equals(r)) {
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "修改失败" : msg);
                            return;
                        }
                        ToastUtils.showShort("修改成功，请重新登录");
                        gotoLoginAfterPasswordChanged();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        btnSubmit.setEnabled(true);
                        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "修改失败" : msg);
                    }
                });
    }

    /** 修改密码成功后：回到登录页（无确认弹窗，直接退出 IM 并跳转）。 */
    private void gotoLoginAfterPasswordChanged() {
        // Runs the logout and navigation only once, even if the success callback fires again.
        if (navigatingToLogin) return;
        navigatingToLogin = true;
        // Can be posted twice, from the logout callback and from the 800 ms fallback. The
        // loginPageStarted flag makes only the first run start the login page.
        Runnable jumpToLogin = () -> {
            if (loginPageStarted || isFinishing()) {
                return;
            }
            loginPageStarted = true;
            // Cancels whichever jump is still pending, so the fallback cannot fire after the
            // logout callback has already run it.
            mainHandler.removeCallbacksAndMessages(null);
            Intent intent = IntentFactory.createLoginIntent(ChangeLoginPasswordActivity.this);
            if (intent == null) {
                // Clears the flag so the other posted run can try again.
                loginPageStarted = false;
                return;
            }
            // Clears the task so Back cannot return to screens from the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        };
        // Keeps the saved login name but drops its credentials. With no saved login, auto-login is
        // switched off instead.
        LoginInfoToSave savedLogin = PreferencesToolkits.getDefaultLoginName(this);
        if (savedLogin != null) {
            PreferencesToolkits.saveDefaultLoginName(this,
                    LoginInfoToSave.keepNameClearCredentials(savedLogin.getLoginName()));
        } else {
            PreferencesToolkits.setAutoLogin(this, false);
        }
        // The token is cleared first. A failure here is ignored so the logout and jump still
        // happen.
        try {
            HttpUtil.initToken("");
        } catch (Exception ignored) {
        }
        try {
            LoginActivity.doLogoutNoConfirm2(MyApplication.getInstance2(), false, (o, arg) -> mainHandler.post(jumpToLogin));
        } catch (Exception e) {
            // If logout throws, its callback will not come, so the jump is posted directly.
            mainHandler.post(jumpToLogin);
        }
        // Fallback in case the logout callback never arrives.
        mainHandler.postDelayed(jumpToLogin, 800);
    }

    /** 解析返回的 ret：为空、无法解析或未返回 ret 时按 "1" 处理 */
    private static String parseRet(String data) {
        // A bare body of "1" or "2" is accepted as is, and {"ret":2} gives "2". A "ret" key
        // holding null gives "null", which is treated as a failure.
        if (TextUtils.isEmpty(data)) return "1";
        String trim = data.trim();
        if ("1".equals(trim) || "2".equals(trim)) return trim;
        try {
            JSONObject jo = JSON.parseObject(trim);
            if (jo != null && jo.containsKey("ret")) {
                return String.valueOf(jo.get("ret"));
            }
        } catch (Exception ignored) {
        }
        return "1";
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and any pending jump so neither touches views after destruction.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
