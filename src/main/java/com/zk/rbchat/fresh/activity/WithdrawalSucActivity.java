/*
 * Shows the outcome of a withdrawal from three string extras set by WithdrawalActivity: amount,
 * account number and rate, with "%" appended to the rate (for example "0.5" displays as "0.5%").
 * The button only closes the page.
 */
package com.zk.rbchat.fresh.activity;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityWithdrawalSucBinding;

public class WithdrawalSucActivity extends BaseViewBindingActivity<ActivityWithdrawalSucBinding> {

    private String account;
    private String fl;
    private String money;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("提现");
        money = getIntent().getStringExtra("money");
        account = getIntent().getStringExtra("account");
        fl = getIntent().getStringExtra("fl");
        viewBinding.type1.setText(money);
        viewBinding.type2.setText(account);
        // A missing "fl" extra would display as "null%" because of the string concatenation.
        viewBinding.type3.setText(fl + "%");
        viewBinding.tvSubmit.setOnClickListener(v -> {
            finish();

        });
    }

}
