package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.AppConfig;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

/**
 * 钱包
 */
public class WalletActivity extends BaseNewActivity {
    private TextView tvBill, tvMoney, tvPayAdmin, tvBank;
    private ImageView ivCz, ivTx;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.user_info_title_bar;
        return R.layout.activity_wallet;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() {
        setTitle("钱包");
        tvBill = (TextView) findViewById(R.id.tvBill);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        ivCz = (ImageView) findViewById(R.id.ivCz);
        ivTx = (ImageView) findViewById(R.id.ivTx);
        tvPayAdmin = (TextView) findViewById(R.id.tvPayAdmin);
        tvBank = (TextView) findViewById(R.id.tvBank);
        tvBill.setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, BillActivity.class));
        });
        tvPayAdmin.setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, PaySettingActivity.class));
        });
        // Without a payment password the user is sent to set one and this screen finishes. init
        // still runs to the end.
        if (!u.isHasPayPwd()) {
            ToastUtils.showShort("请先设置安全密码");
            startActivity(new Intent(WalletActivity.this, ChangePayPasswordActivity.class));
            finish();
        }
        ivCz.setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, RechargeActivity.class));
        });
        ivTx.setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, WithdrawalActivity.class));
        });
        tvBank.setOnClickListener(v -> {
            // Reloads the local user before checking, so a real-name verification finished after
            // this screen opened is honoured.
            u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            if (!u.isRealNameAuthenticationFlag()) {
                ToastUtils.showShort("请先去实名认证");
                return;
            }
            startActivity(new Intent(WalletActivity.this, WithdrawalAccountActivity.class));
        });
        // Same entry and check as tvBank.
        findViewById(R.id.bt1).setOnClickListener(v -> {
            u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            if (!u.isRealNameAuthenticationFlag()) {
                ToastUtils.showShort("请先去实名认证");
                return;
            }
            startActivity(new Intent(WalletActivity.this, WithdrawalAccountActivity.class));
        });
        findViewById(R.id.bt2).setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, BillActivity.class));
        });
        findViewById(R.id.bt3).setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, ChangePayPasswordActivity.class));
        });
        findViewById(R.id.bt4).setOnClickListener(v -> {
            startActivity(new Intent(WalletActivity.this, RealNameAuthenticationActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume refreshes the balance and rule text when returning from recharge,
        // withdrawal or other pages opened here.
        loadData();
    }

    private void loadData() {
        // Falls back to the IM client's local user when u is unset. Requests are sent only when a
        // uid is present.
        if (u == null) {
            u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        }
        if (u != null && !TextUtils.isEmpty(u.getUser_uid())) {
            HttpUtil.custAccountGetByUserId(u.getUser_uid(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int t, String msg, String data) {
                    // The balance is shown as the raw data string, with no formatting.
                    tvMoney.setText(data);
                }
            });
            HttpUtil.walletRule(new HttpCallback() {
                @Override
                public void onSuccess(int t, String msg, String data) {
                    // Rule text changes only when parsing yields an object. Errors are ignored and
                    // the previous text stays.
                    AppConfig config = new Gson().fromJson(data, AppConfig.class);
                    if (config != null) {
                        ((TextView) findViewById(R.id.tvRule)).setText(config.getContent());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }
}
