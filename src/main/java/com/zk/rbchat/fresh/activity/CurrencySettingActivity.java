package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.renvovan.rbchat.databinding.ActivityCurrencySettingBinding;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Privacy and general settings. The string flags use "1" for on and "2" for off; group and voice
 * use the ints 1 and 0.
 */
public class CurrencySettingActivity extends BaseViewBindingActivity<ActivityCurrencySettingBinding> {

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("隐私设置");
        // The roaming duration is stored as the menu label itself, for example "1周", so it is
        // shown as is.
        viewBinding.textMessage.setText(u.getMessageRoamingDuration());

        viewBinding.ckLockPhone.setChecked(u.getAllowPhoneSearch().equals("1"));
        viewBinding.ckLockName.setChecked(u.getAllowNicknameSearch().equals("1"));
        viewBinding.ckLockVibrate.setChecked(u.getMessageVibrate().equals("1"));
        viewBinding.ckLockInput.setChecked(u.getEntering().equals("1"));
        viewBinding.ckLockRead.setChecked(u.getMessageReadStatus().equals("1"));
        viewBinding.ckLockLocation.setChecked(u.getPublicPersonalLocation().equals("1"));
        viewBinding.ckLockDevice.setChecked(u.getMultipleDeviceLogin().equals("1"));
        viewBinding.ckGroup.setChecked(u.getOpenJoinGroup() == 1);
        viewBinding.ckVoice.setChecked(u.getOpenVoice() == 1);

        viewBinding.btnIncrease.setOnClickListener(view -> {
            startActivity(new Intent(this, AddMethodActivity.class));
        });

        viewBinding.btnSeeOnline.setOnClickListener(view -> {
            startActivity(new Intent(this, SeeOnlineTimeActivity.class));
        });

        viewBinding.btnTypeface.setOnClickListener(view -> {
            startActivity(new Intent(this, TypeFaceSettingActivity.class));
        });

        viewBinding.btnBackground.setOnClickListener(view -> {
            startActivity(new Intent(this, ChatBackgroundSettingActivity.class));
        });

        viewBinding.btnMessage.setOnClickListener(view -> {
            String[] items = new String[]{"永久", "1小时", "1天", "1周", "1月", "1季", "1年"};
            com.kongzue.dialogx.dialogs.BottomMenu.show(items, new OnMenuItemClickListener<BottomMenu>() {
                @Override
                public boolean onClick(BottomMenu menu, CharSequence text, int index) {
                    viewBinding.textMessage.setText(text.toString());
                    // Sends the chosen label text as the value. The cached user info is updated
                    // only after the server accepts it.
                    HttpUtil.userUpdatePrivacy("漫游时长", u.getUser_uid(), text.toString(), Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String json) {
                            ToastUtils.showShort("修改成功");
                            MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMessageRoamingDuration(text.toString());

                        }
                    });
                    return false;
                }
            });
        });

        // Each privacy switch below follows one pattern: send "1"/"2", then on success mirror the
        // value into the cached local user info.
        viewBinding.ckLockPhone.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("手机号搜索", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAllowPhoneSearch(isChecked ? "1" : "2");
                    }
                });
            }
        });

        viewBinding.ckLockName.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("昵称搜索", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAllowNicknameSearch(isChecked ? "1" : "2");
                    }
                });
            }
        });

        viewBinding.ckLockVibrate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("消息震动", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMessageVibrate(isChecked ? "1" : "2");
                    }
                });
            }
        });

        viewBinding.ckLockInput.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("正在输入", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setEntering(isChecked ? "1" : "2");
                    }
                });
            }
        });

        viewBinding.ckLockRead.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("已读状态", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMessageReadStatus(isChecked ? "1" : "2");
                    }
                });
            }
        });

        viewBinding.ckLockLocation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("位置公开", u.getUser_uid(), isChecked ? "1" : "2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setPublicPersonalLocation(isChecked ? "1" : "2");
                    }
                });
            }
        });

        // Turning this off logs out the other devices, so it needs confirmation first.
        viewBinding.ckLockDevice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // Set while the code itself calls setChecked, so those changes are not treated as
                // user toggles.
                if (ignoreDeviceSwitchCallback) {
                    return;
                }
                // The switch snaps back on at once and only the dialog's OK sends the change.
                // Cancel leaves it on.
                if (!isChecked) {
                    ignoreDeviceSwitchCallback = true;
                    switchButton.setChecked(true);
                    ignoreDeviceSwitchCallback = false;
                    MessageDialog.show("提示", "关闭后其它已登录设备将被强制退出，需重新登录。确定关闭？", "确定", "取消")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                updateMultiDeviceLogin(false);
                                return false;
                            }
                        });
                } else {
                    updateMultiDeviceLogin(true);
                }
            }
        });

        viewBinding.btnDynamicsSet.setOnClickListener(view -> {
            startActivity(new Intent(self(), CircleSettingActivity.class));
        });
        
        // The first argument picks the setting: 2 for joining groups here, 1 for voice below.
        viewBinding.ckGroup.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.openOrCloseGroup(2,isChecked?1:0, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setOpenJoinGroup((isChecked ? 1 : 0));
                    }
                });
            }
        });
        
        viewBinding.ckVoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
                HttpUtil.openOrCloseGroup(1,isChecked?1:0, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setOpenVoice((isChecked ? 1 : 0));
                    }
                });
            }
        });
    }

    /**
     * True only around programmatic setChecked calls on ckLockDevice.
     */
    private boolean ignoreDeviceSwitchCallback;

    /**
     * Sends the multi-device flag and keeps the switch, the cache and the server in step.
     */
    private void updateMultiDeviceLogin(final boolean enable) {
        HttpUtil.userUpdatePrivacy("多设备", u.getUser_uid(), enable ? "1" : "2", Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                // The cache is updated before the switch, so the switch shows the value the server
                // accepted.
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMultipleDeviceLogin(enable ? "1" : "2");
                ignoreDeviceSwitchCallback = true;
                viewBinding.ckLockDevice.setChecked(enable);
                ignoreDeviceSwitchCallback = false;
                if (enable) {
                    ToastUtils.showShort("已开启多设备登录");
                } else {
                    ToastUtils.showShort("已关闭多设备登录，其它设备将被退出，需重新登录");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the switch goes back to the cached value, which is only changed after
                // a success.
                ToastUtils.showShort(msg == null || msg.isEmpty() ? "设置失败" : msg);
                ignoreDeviceSwitchCallback = true;
                viewBinding.ckLockDevice.setChecked("1".equals(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMultipleDeviceLogin()));
                ignoreDeviceSwitchCallback = false;
            }
        });
    }
}
