package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.register.ForgetPhoneActivity;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Security settings: phone and password changes, the "gt" switch, and the device lock with its
 * server-side status.
 */
public class SafeSettingActivity extends BaseNewActivity implements View.OnClickListener {

    private TextView tvSet1, tvPhone;
    private CheckBox businessCardSwitch;
    private FrameLayout fl_edit_lock;
    private SwitchButton ck_lock;
    private TextView btn_change_pwd;
    private Button btn_lock;
    private Button btn_edit_lock;
    private Button btn_zx_lock;

    @Override
    public int setInflateId() {
        this.customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_safe_setting;
    }

    @Override
    public void init() throws Exception {
        setTitle("安全设置");
        tvSet1 = findViewById(com.xincc.app.R.id.tvSet1);
        businessCardSwitch = findViewById(com.xincc.app.R.id.business_card_switch_gt);
        btn_change_pwd = findViewById(com.xincc.app.R.id.btn_change_pwd);
        fl_edit_lock = findViewById(com.xincc.app.R.id.fl_edit_lock);
        btn_zx_lock = findViewById(com.xincc.app.R.id.btn_zx_lock);
        btn_edit_lock = findViewById(com.xincc.app.R.id.btn_edit_lock);
        ck_lock = findViewById(com.xincc.app.R.id.ck_lock);
        tvPhone = findViewById(com.xincc.app.R.id.tvPhone);
        findViewById(com.xincc.app.R.id.btn_change_phone).setOnClickListener(view -> {
            Intent intent = new Intent(this, ForgetPhoneActivity.class);
            startActivity(intent);
        });
        btn_change_pwd.setOnClickListener(view -> startActivity(new Intent(SafeSettingActivity.this, ChangeLoginPasswordActivity.class)));
        findViewById(com.xincc.app.R.id.btn_zx).setOnClickListener(view -> startActivity(new Intent(SafeSettingActivity.this, ZhuXiaoActivity.class)));
        // Kept under the SPUtils key "gt", which reads false when unset.
        businessCardSwitch.setChecked(SPUtils.getInstance().getBoolean("gt"));
        businessCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SPUtils.getInstance().put("gt", b);
            }
        });
        // Only a stored check value of 1 counts as on. Any other value, such as 2 after disabling,
        // shows the switch off and hides the edit row.
        ck_lock.setChecked(DeviceLockHelper.getPasswordCheck() == 1);
        if (DeviceLockHelper.getPasswordCheck() == 1) {
            fl_edit_lock.setVisibility(View.VISIBLE);
        } else {
            fl_edit_lock.setVisibility(View.GONE);
        }
        ck_lock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean checked) {
                // Turning the lock off is not applied here. DeviceLockActivity verifies first, and
                // the outcome arrives in onActivityResult under REQUEST_DISABLE_LOCK.
                if (!checked) {
                    DeviceLockActivity.verify(SafeSettingActivity.this, REQUEST_DISABLE_LOCK);
                    return;
                }

                // checked is always true at this point, so this sends status 1 with an empty
                // token.
                setSwitch(!checked ? 2 : 1, "");
                btn_edit_lock.setVisibility(View.VISIBLE);

                // With no lock password stored, setSwitch sent nothing. This opens the password
                // screen in mode 0; editing an existing password uses mode 1.
                if (StringUtils.isEmpty(DeviceLockHelper.getPassword())) {
                    ChangeDeviceLockPasswordActivity.start(SafeSettingActivity.this, 0);
                }
                if (checked) {
                    fl_edit_lock.setVisibility(View.VISIBLE);
                } else {
                    fl_edit_lock.setVisibility(View.GONE);
                }
            }
        });
        btn_edit_lock.setOnClickListener(view -> ChangeDeviceLockPasswordActivity.start(SafeSettingActivity.this, 1));
        DeviceLockHelper.setAutoLock(false);
        btn_zx_lock.setOnClickListener(view -> ChangeZxLockPasswordActivity.start(SafeSettingActivity.this));
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so a phone number changed elsewhere shows on return. It returns
        // early when there is no user or the view is not bound yet.
        u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if (u == null || tvPhone == null) {
            return;
        }
        String phone = u.getPhone();
        tvPhone.setText(phone != null ? OtherUtil.phoneHide(phone) : "");
    }

    public static final int REQUEST_DISABLE_LOCK = 1;

    /**
     * status 1 enables and 2 disables. Nothing is sent unless a lock password is stored locally.
     * Local state changes only after the server reports success; onError leaves it as it was.
     */
    private void setSwitch(int status, String token) {
        if (u == null) {
            return;
        }
        if (!StringUtils.isEmpty(DeviceLockHelper.getPassword())) {
            HttpUtil.userUpdateLockStatus(u.getUser_uid(), status + "", token, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String message, String result) {
                    DeviceLockHelper.setPasswordCheck(status);
                    updateDeviceLockSettings();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    /**
     * Brings the switch and the edit row back in line with DeviceLockHelper.isEnabled() after the
     * server confirms or the check is cancelled.
     */
    private void updateDeviceLockSettings() {
        boolean isEnabled = DeviceLockHelper.isEnabled();
        ck_lock.setChecked(isEnabled);
        if (isEnabled) {
            fl_edit_lock.setVisibility(View.VISIBLE);
        } else {
            fl_edit_lock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go to super and leave the lock unchanged; a cancelled check
        // shows the lock as it still is.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_DISABLE_LOCK) {
                updateDeviceLockSettings();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_DISABLE_LOCK: {
                if (data != null) {
                    // The "pwd" extra returned by verification becomes the token for the disable
                    // request. If there is no data, the lock stays on.
                    setSwitch(2, data.getStringExtra("pwd"));
                }
                break;
            }
            // Result code 2 only unchecks the switch and sends nothing to the server.
            case 2:
                ck_lock.setChecked(false);
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
