/*
 * Submits a withdrawal to a saved account. The account starts as the first card returned by
 * loadBankData and can be replaced by a WithdrawalAccountActivity result (request 1022). Both
 * paths write cardNo and cardId, which the submit button reads. Submit checks the account and
 * amount, collects the payment password in a PayPasswordVerifyDialog, then sends alipayWithdrawal.
 * On success it opens WithdrawalSucActivity with the amount, card number and rate and closes
 * itself. A separate cash/config request fills the tip text.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.example.http.HttpClient;
import com.renvovan.rbchat.databinding.ActivityWithdrawalBinding;
import com.zk.rbchat.fresh.bean.BankCardBean;
import com.zk.rbchat.fresh.bean.WithdrawalSucBean;
import com.zk.rbchat.fresh.bean.WithdrawalTipBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.List;

public class WithdrawalActivity extends BaseViewBindingActivity<ActivityWithdrawalBinding> {

    private String cardNo = "";
    /**
     * 0 means no account is chosen yet, and submit refuses while it stays 0.
     */
    private int cardId = 0;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("提现");
        viewBinding.llAccount.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, WithdrawalAccountActivity.class), 1022);
        });
        loadBankData();
        viewBinding.tvSubmit.setOnClickListener(v -> {

            if(cardId == 0){
                ToastUtils.showShort("请选择提现账号");
                return;
            }

            // Only emptiness is checked here, so the numeric format and limits of the amount are
            // left to the server.
            if(StringUtils.isEmpty(viewBinding.mOtherMoneyEt.getText().toString())) {
                ToastUtils.showShort("请输入金额");
                return;
            }

            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
            dialog.setAction("提现");
            dialog.setMoney(viewBinding.mOtherMoneyEt.getText().toString() + "");
            dialog.setOnInputFinishListener(psw -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the dialog's focused view, since the password was
                // typed in the dialog rather than this activity.
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The amount is read from the field again when the password is finished, not when
                // the dialog opened.
                HttpUtil.alipayWithdrawal(u.getUser_uid(), viewBinding.mOtherMoneyEt.getText().toString(), cardId + "", psw, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int stateCode, String responseMsg, String serverTime) {
                        // The third callback argument carries the JSON body here. Its cash rate is
                        // forwarded as the "fl" extra, which the success page shows with a "%"
                        // suffix.
                        WithdrawalSucBean bean = JSONArray.parseObject(serverTime, WithdrawalSucBean.class);
                        ToastUtils.showShort("申请成功，等待审核");
                        Intent intent = new Intent(WithdrawalActivity.this, WithdrawalSucActivity.class);
                        intent.putExtra("money", viewBinding.mOtherMoneyEt.getText().toString());
                        intent.putExtra("account", cardNo);
                        intent.putExtra("fl", bean.getCashRate());
                        startActivity(intent);
                        finish();
                    }
                });
            });
            // Any exception from showing the dialog is swallowed, so the tap then simply does
            // nothing.
            try {
                dialog.show();
            } catch (Exception e) {

            }
        });
        // Independent of the card data, so the tip and account rows can fill in either order.
        HttpClient.getInstance().get("cash/config", Tag).execute(new HttpCallback() {
            @Override
            public void onSuccess(int stateCode, String responseMsg, String serverTime) {
                WithdrawalTipBean bean = JSONObject.parseObject(serverTime, WithdrawalTipBean.class);
                viewBinding.tvTip.setText(bean.getExt1());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as backing out of the account list, keeps the current account
        // unchanged.
        if (requestCode == 1022) {
            if (data != null) {
                BankCardBean bean = (BankCardBean) data.getSerializableExtra("bean");
                viewBinding.tvAccount.setText(bean.getOpenBank() + "(" + bean.getRealName() + ")");
                cardNo = bean.getCardNo();
                cardId = bean.getId();
            }
        }
    }

    private void loadBankData() {
        HttpUtil.payCardsQueryList(u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int stateCode, String responseMsg, String serverTime) {
                List<BankCardBean> lists = JSONArray.parseArray(serverTime, BankCardBean.class);
                // An empty or null list leaves cardId at 0, so submit keeps asking for an account.
                if (lists != null && lists.size() > 0) {
                    viewBinding.tvAccount.setText(lists.get(0).getOpenBank() + "(" + lists.get(0).getRealName() + ")");
                    cardNo = lists.get(0).getCardNo();
                    cardId = lists.get(0).getId();
                }
            }
        });
    }
}
