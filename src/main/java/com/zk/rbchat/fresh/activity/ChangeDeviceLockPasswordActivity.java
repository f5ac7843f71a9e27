/*
 * Runs a step-by-step flow over a password grid: each completed entry goes to onPasswordInput.
 * That method moves from checking the old password (edit only) to a first new entry and then a
 * confirming entry. State lives in needOldPassword, oldPassword and newPassword, and the Finish
 * button shows only after two matching entries. submit sends the new and old passwords to the
 * server; on success it stores the new one locally as an MD5 hash, and a first-time set then makes
 * a second request that turns the lock on.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.utils.Md5Util;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.DeviceLockHelper;

/**
 * 设置或修改设备锁密码（六位数字）。
 * <p>
 * 设置（{@link #TYPE_SET}）：输入两次新密码；保存后同时开启设备锁。<br>
 * 修改（{@link #TYPE_EDIT}）：先验证旧密码，再输入两次新密码。<br>
 * 新密码不能与注销密码相同。点"完成"后提交服务端，成功后才保存到本地。
 */
public class ChangeDeviceLockPasswordActivity extends BaseNewActivity {
    /** 首次设置密码 */
    public static final int TYPE_SET = 0;
    /** 修改密码 */
    public static final int TYPE_EDIT = 1;

    private GridPasswordView gpvPassword;
    private TextView tvTip;
    private TextView tvFinish;
    /**
     * Set from the intent; at submit it decides whether a second request also turns the lock on.
     */
    private int type;
    /** 还需要验证旧密码 */
    private boolean needOldPassword;
    /** 验证通过的旧密码（明文），首次设置时为空 */
    private String oldPassword = "";
    /** 第一次输入的新密码，为null表示还没输入 */
    private String newPassword;

    /**
     * init reads this type extra, falling back to TYPE_SET when it is absent.
     */
    public static void start(Context c, int type) {
        c.startActivity(new Intent(c, ChangeDeviceLockPasswordActivity.class).putExtra("type", type));
    }

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_change_zx_lock_password;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        // Every request needs the user uid, so without one the screen closes before any view is
        // set up.
        if (u == null || TextUtils.isEmpty(u.getUser_uid())) {
            ToastUtils.showShort("登录异常，请重新登录");
            finish();
            return;
        }
        type = getIntent().getIntExtra("type", TYPE_SET);
        // 本地没有存过密码时只能设置
        needOldPassword = type == TYPE_EDIT && !TextUtils.isEmpty(DeviceLockHelper.getPassword());

        // The title follows needOldPassword, not type, so an edit with no stored password is shown
        // as a set.
        String title = needOldPassword ? "修改设备锁密码" : "设置设备锁密码";
        getCustomeTitleBar().setText(title);
        TextView tvAction = findViewById(com.xincc.app.R.id.tvActionss);
        tvAction.setText(title);
        gpvPassword = findViewById(com.xincc.app.R.id.gpvPassword);
        tvTip = findViewById(com.xincc.app.R.id.tvTipss);
        tvFinish = findViewById(com.xincc.app.R.id.tvFinish);
        tvFinish.setText("完成");
        // Hidden until the confirming entry matches the first one.
        tvFinish.setVisibility(View.GONE);
        tvTip.setText(needOldPassword ? "请输入原设备锁密码" : "请设置设备锁密码，用于设备验证");

        tvFinish.setOnClickListener(v -> submit());
        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Any change to the grid hides Finish again, so an edited entry cannot be
                // submitted as the confirmed one.
                tvFinish.setVisibility(View.GONE);
            }

            @Override
            public void onInputFinish(String psw) {
                onPasswordInput(psw);
            }
        });
    }

    /**
     * Called once per completed entry. needOldPassword is checked first, then whether newPassword
     * is still null, to pick the step.
     */
    private void onPasswordInput(String psw) {
        if (needOldPassword) {
            // 验证旧密码
            gpvPassword.clearPassword();
            // On success the plain entry is kept in oldPassword, because submit sends it to the
            // server as the old password.
            if (DeviceLockHelper.checkPassword(psw)) {
                needOldPassword = false;
                oldPassword = psw;
                tvTip.setText("请设置新的设备锁密码");
            } else {
                tvTip.setText("密码错误");
            }
        } else if (newPassword == null) {
            // 第一次输入新密码
            if (DeviceLockHelper.checkZxPassword(psw)) {
                gpvPassword.clearPassword();
                TipDialog.show(this, "设备锁密码与注销密码不能相同，请重新设置", WaitDialog.TYPE.WARNING);
                return;
            }
            newPassword = psw;
            gpvPassword.clearPassword();
            tvTip.setText("请再次填写设备锁密码以确认");
        } else if (psw.equals(newPassword)) {
            // 两次一致
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            // A mismatch also drops the first entry, so the user restarts from the first new
            // entry, not just the confirmation.
            gpvPassword.clearPassword();
            newPassword = null;
            tvTip.setText("两次密码输入不一致，请重新设置");
            tvFinish.setVisibility(View.GONE);
        }
    }

    private void submit() {
        // newPassword is non-null here, because Finish becomes visible only after a matching
        // second entry and hides on any change.
        final String pwd = newPassword;
        // oldPassword is still the empty string when no old password was verified, as in a
        // first-time set.
        HttpUtil.userSetOrUpdateLockPwd(u.getUser_uid(), pwd, oldPassword, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // The local store receives the MD5 of the entry, while the server received the
                // plain entry.
                DeviceLockHelper.setPassword(Md5Util.md5N(pwd));
                // A set finishes only after enableLock succeeds; an edit leaves the lock status as
                // it was.
                if (type == TYPE_SET) {
                    enableLock(pwd);
                } else {
                    ToastUtils.showShort("修改成功");
                    finish();
                }
            }
        });
    }

    /**
     * 首次设置密码后开启设备锁。
     */
    private void enableLock(String pwd) {
        // Status "1" is sent with the new plain password. If this request does not succeed, the
        // password is already saved on the server and locally, but the lock flag is not set and
        // the screen stays open.
        HttpUtil.userUpdateLockStatus(u.getUser_uid(), "1", pwd, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Records locally that the lock is on, only after the server accepted the status
                // change.
                DeviceLockHelper.setPasswordCheck(1);
                ToastUtils.showShort("设置成功");
                finish();
            }
        });
    }
}
