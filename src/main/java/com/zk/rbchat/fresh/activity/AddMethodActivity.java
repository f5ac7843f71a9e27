package com.zk.rbchat.fresh.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityAddMethodBinding;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Toggles the ways others may add this user: through a group chat, a contact card or a QR code.
 */
public class AddMethodActivity extends BaseViewBindingActivity<ActivityAddMethodBinding> {

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("加我的方式");
        // Values are strings: "1" means allowed, "2" not allowed; any other value shows as off.
        viewBinding.ck1.setChecked(localUserInfo.getAddMethodGroup().equals("1"));
        viewBinding.ck2.setChecked(localUserInfo.getAddMethodCard().equals("1"));
        viewBinding.ck3.setChecked(localUserInfo.getAddMethodQr().equals("1"));
        viewBinding.ck1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The label is sent as it stands. The cached local user info changes only after
                // the server confirms, so a failed request leaves the cache unchanged.
                HttpUtil.userUpdatePrivacy("群聊",localUserInfo.getUser_uid(), isChecked?"1":"2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAddMethodGroup(isChecked?"1":"2");
                    }
                });
            }
        });
        viewBinding.ck2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("名片",localUserInfo.getUser_uid(), isChecked?"1":"2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAddMethodCard(isChecked?"1":"2");
                    }
                });
            }
        });
        viewBinding.ck3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HttpUtil.userUpdatePrivacy("二维码",localUserInfo.getUser_uid(), isChecked?"1":"2", Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("修改成功");
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAddMethodQr(isChecked?"1":"2");
                    }
                });
            }
        });
    }
}
