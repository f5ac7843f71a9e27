/*
 * Shows the amount of a transfer. init reads the "money" string from the intent and displays it
 * after a yuan sign. The title bar's left icon closes the screen.
 */
package com.zk.rbchat.fresh.activity;

import android.view.View;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityTransferMoneyDetailBinding;
import com.xincc.app.R;

public class TransferDetailedActivity extends BaseViewBindingActivity<ActivityTransferMoneyDetailBinding> {
    private String money;

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() {
        money = getIntent().getStringExtra("money");
        viewBinding.tsMoney.setText("￥" + money);
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
    }
}
