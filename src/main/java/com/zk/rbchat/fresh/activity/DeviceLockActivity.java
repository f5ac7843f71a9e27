package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.ToolKits;

/**
 * Lock screen that asks for the device password. Back does not close it.
 */
public class DeviceLockActivity extends BaseNewActivity {
    private TextView tvReset;

    public static void start(Context context) {
        Intent starter = new Intent(context, DeviceLockActivity.class);
        context.startActivity(starter);
    }

    /**
     * The caller gets RESULT_OK and the entered password in the "pwd" extra on success.
     */
    public static void verify(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, DeviceLockActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_device_lock;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        getCustomeTitleBar().setText("设置密码");
        tvReset = findViewById(com.xincc.app.R.id.tvReset);
        // The back arrow is hidden so the lock can only be left by entering a password.
        getCustomeTitleBar().setLeftBackButtonVisible(false);
        GridPasswordView gpvPassword = findViewById(com.xincc.app.R.id.gpvPassword);
        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                // 账号注销：验证通过直接调注销接口
                if (DeviceLockHelper.checkZxPassword(psw)) {
                    // Checked before the unlock password, so a match here logs the account out
                    // instead of unlocking.
                    HttpUtil.userUserLogout(u.getUser_uid(), psw, Tag,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String json) {
                                ToastUtils.showShort("账号已注销");
                                ToolKits.exitAndGotoLogin(DeviceLockActivity.this);
                            }

                        });
                    return;
                }
                // 正常解锁：验证密码
                if (DeviceLockHelper.checkPassword(psw)) {
                    Intent intent = new Intent();
                    intent.putExtra("pwd", psw);
                    setResult(Activity.RESULT_OK, intent);
                    DeviceLockHelper.unlock();
                    finish();
                    return;
                }
                // 密码错误
                gpvPassword.clearPassword();
                ToastUtils.showShort("密码错误");
            }

            @Override
            public void onTextChanged(String psw) {
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceLockActivity.this, ForgetPassWordDeviceActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 点击回退键时退到后台
        moveTaskToBack(true);
    }
}
