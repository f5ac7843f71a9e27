package com.zk.rbchat.fresh.activity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityAddZfbBinding;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

/**
 * Form for adding a bank-card payout account. Uses the layout's own title view as the title bar.
 */
public class AddZfbActivity extends BaseViewBindingActivity<ActivityAddZfbBinding> {
    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("添加银行卡账号");
        viewBinding.submit.setOnClickListener(view -> {
            // Fields are checked in the order name, bank, account. Only the first empty one is
            // reported. Whitespace-only text counts as filled.
            if (StringUtils.isEmpty(viewBinding.etName.getText().toString())) {
                ToastUtils.showShort("请填写姓名");
                return;
            }
            if (StringUtils.isEmpty(viewBinding.etBank.getText().toString())) {
                ToastUtils.showShort("请输入开户行");
                return;
            }
            if (StringUtils.isEmpty(viewBinding.etAccount.getText().toString())) {
                ToastUtils.showShort("请输入银行卡号");
                return;
            }
            HttpUtil.payCardsAdd(u.getUser_uid(), "2", viewBinding.etAccount.getText().toString(), viewBinding.etName.getText().toString(), viewBinding.etBank.getText().toString(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    ToastUtils.showShort("添加成功");
                    // The screen closes only after the server reports success.
                    finish();
                }
            });
        });
    }
}
