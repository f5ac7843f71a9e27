package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.selsatec.android.widget.BaseNewActivity;

public class PaySettingActivity extends BaseNewActivity  implements View.OnClickListener {
    private TextView text;

    @Override
    public int setInflateId() {
        // R here is coil.base.R from the import. App resources are written fully qualified as
        // com.xincc.app.R. The title bar id is set here, before the layout id is returned.
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_sys_setting_pay;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        setTitle("支付管理");
        findViewById(com.xincc.app.R.id.btn_edit_pay).setOnClickListener(this);
        findViewById(com.xincc.app.R.id.btn_forget_pay).setOnClickListener(this);
        findViewById(com.xincc.app.R.id.btn_real).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each case needs its id qualified with com.xincc.app.R, because the bare R refers to the
        // other package.
        switch (v.getId()) {
            case com.xincc.app.R.id.btn_edit_pay://修改支付密码
                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                break;
            case com.xincc.app.R.id.btn_forget_pay://忘记支付密码
                startActivity(new Intent(this, ForgetPassWordPayActivity.class));
                break;
            case com.xincc.app.R.id.btn_real://实名认证
                startActivity(new Intent(this, RealNameAuthenticationActivity.class));
                break;
        }
    }
}
