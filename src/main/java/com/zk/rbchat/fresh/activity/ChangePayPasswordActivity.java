/*
 * Runs a six-digit payment password flow as a step machine over one PasswordInputView. If a
 * password already exists it collects the old password, then the new one, then a confirmation;
 * otherwise it starts at the new one. Each complete entry advances `step` and clears the field. A
 * matching confirmation calls submitPayPwd, which checks the stored values and sends them through
 * HttpUtil.setPayPwd. Success records the password as set in SPUtils under "PWS" and on the local
 * user; failure while changing restarts at the old-password step.
 */
package com.zk.rbchat.fresh.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.PasswordInputView;

/**
 * 设置/修改支付密码。
 */
public class ChangePayPasswordActivity extends BaseNewActivity {
    private PasswordInputView passwordInputView;
    private TextView tvTip;
    private TextView tvFinish;

    /**
     * True when the local user reports a payment password or the "PWS" flag is saved; it decides
     * whether the old-password step runs and whether an old password is sent.
     */
    private boolean hasPayPwd;
    /**
     * The initial 1 equals STEP_NEW, but initData always overwrites it.
     */
    private int step = 1;
    private String oldPayPassword = "";
    private String newPayPassword = "";

    /**
     * Steps advance STEP_OLD → STEP_NEW → STEP_CONFIRM; a mismatched confirmation falls back to
     * STEP_NEW, not STEP_OLD.
     */
    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_change_pay_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData writes to tvTip and tvFinish, which initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initToolbar() throws Exception {
        setTitle("设置安全密码");
    }

    @Override
    public void init() throws Exception {
    }

    private void initData() {
        u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        hasPayPwd = u != null && u.isHasPayPwd();
        if (!hasPayPwd) {
            // Falls back to the saved flag that onSuccess writes, so a password set on this device
            // still counts when the user object does not report one.
            hasPayPwd = SPUtils.getInstance().getBoolean("PWS", false);
        }
        if (hasPayPwd) {
            step = STEP_OLD;
            setTitle("修改安全密码");
            tvTip.setText("请输入原安全密码");
        } else {
            step = STEP_NEW;
            setTitle("设置安全密码");
            tvTip.setText("请设置安全密码，用于支付验证");
        }
        tvFinish.setVisibility(View.GONE);
    }

    private void initView() {
        tvTip = findViewById(com.xincc.app.R.id.tvTips);
        tvFinish = findViewById(com.xincc.app.R.id.tvFinish);
        passwordInputView = findViewById(com.xincc.app.R.id.passwordInputView);

        tvFinish.setOnClickListener(v -> submitPayPwd());

        passwordInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the finish button again.
                tvFinish.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Partial input is ignored, and so is the empty text produced by each setText("")
                // below, which re-enters this watcher.
                if (s.length() != 6) {
                    return;
                }
                String pwd = s.toString();
                switch (step) {
                    case STEP_OLD:
                        // The old password is only kept here; it is not checked until the server
                        // call.
                        oldPayPassword = pwd;
                        step = STEP_NEW;
                        passwordInputView.setText("");
                        tvTip.setText("请输入新安全密码");
                        break;
                    case STEP_NEW:
                        newPayPassword = pwd;
                        step = STEP_CONFIRM;
                        passwordInputView.setText("");
                        tvTip.setText("请再次填写安全密码以确认");
                        break;
                    case STEP_CONFIRM:
                        // Example: new "123456" and confirm "123456" submits. A confirm of
                        // "123457" discards the new password and returns to STEP_NEW, while
                        // oldPayPassword is kept.
                        if (pwd.equals(newPayPassword)) {
                            submitPayPwd();
                        } else {
                            passwordInputView.setText("");
                            step = STEP_NEW;
                            newPayPassword = "";
                            tvTip.setText("两次密码输入不一致，请重新输入新安全密码");
                            tvFinish.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void submitPayPwd() {
        if (u == null || TextUtils.isEmpty(u.getUser_uid())) {
            ToastUtils.showShort("请先登录");
            return;
        }
        if (TextUtils.isEmpty(newPayPassword) || newPayPassword.length() != 6) {
            ToastUtils.showShort("请输入完整的新安全密码");
            return;
        }
        // When setting a first password, null is passed as the old password.
        String oldPwd = hasPayPwd ? oldPayPassword : null;
        // While changing, a missing or incomplete old password sends the user back to STEP_OLD
        // instead of calling the server.
        if (hasPayPwd && (TextUtils.isEmpty(oldPwd) || oldPwd.length() != 6)) {
            ToastUtils.showShort("请输入原安全密码");
            step = STEP_OLD;
            passwordInputView.setText("");
            tvTip.setText("请输入原安全密码");
            return;
        }
        // Blocks repeat taps while the request is pending; only onError re-enables it, since
        // success closes the screen.
        tvFinish.setEnabled(false);
        HttpUtil.setPayPwd(u.getUser_uid(), newPayPassword, oldPwd, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                ToastUtils.showShort(hasPayPwd ? "修改成功" : "设置成功");
                SPUtils.getInstance().put("PWS", true);
                if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
                    MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setHasPayPwd(true);
                }
                finish();
            }

            @Override
            public void onError(int code, String message) {
                tvFinish.setEnabled(true);
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "操作失败" : message);
                // Only while changing are both entered passwords cleared. When setting a first
                // password, step stays STEP_CONFIRM and newPayPassword is kept.
                if (hasPayPwd) {
                    step = STEP_OLD;
                    oldPayPassword = "";
                    newPayPassword = "";
                    passwordInputView.setText("");
                    tvTip.setText("请输入原安全密码");
                    tvFinish.setVisibility(View.GONE);
                }
            }
        });
    }
}
