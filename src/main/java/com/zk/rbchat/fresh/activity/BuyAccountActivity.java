package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.example.http.HttpClient;
import com.renvovan.rbchat.databinding.ActivityBuyAccountBinding;
import com.zk.bean.AccountPriceBean;
import com.zk.bean.BuyAccountDetailBean;
import com.zk.rbchat.fresh.adapter.BuyAccountAdapter;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Lists account purchase records and buys an account at the server price once the pay password is
 * entered.
 */
public class BuyAccountActivity extends BaseViewBindingActivity<ActivityBuyAccountBinding>implements OnRecyclerMultipleClickListener{

    private BuyAccountAdapter mAdapter;
    private AccountPriceBean accountPriceBean;
    private BuyAccountDetailBean buyAccountDetailBean;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("购买账号");
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BuyAccountAdapter(this, this);
        viewBinding.rv.setAdapter(mAdapter);

        viewBinding.tvBuy.setOnClickListener(v -> {
            if (accountPriceBean == null) {
                ToastUtils.showShort("价格获取中，请稍后重试");
                initData();
                return;
            }
            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(BuyAccountActivity.this);
            dialog.setAction("购买账号");
            dialog.setIsShowNetwork(false);
            // The dialog shows the price string as received, and the same string is parsed for the
            // request, e.g. "99.00" becomes 99.0.
            dialog.setMoney(accountPriceBean.getPrice());
            dialog.setOnInputFinishListener(text -> {
                InputMethodManager imm = (InputMethodManager) BuyAccountActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The token comes from the dialog's focused view because the password input lives
                // in the dialog window, not the activity's.
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                HttpUtil.buyAccount(Double.parseDouble(accountPriceBean.getPrice()), text, new HttpCallback(BuyAccountActivity.this, true) {
                    @Override
                    public void onSuccess(int code, String desc, String data) {
                        ToastUtils.showShort("购买成功");
                        // Reload so the new purchase shows up in the record list.
                        loadData();
                    }
                });
            });
            // Any exception from show() is ignored, so the tap then has no visible effect.
            try {
                dialog.show();
            }catch (Exception e){

            }
        });

        // Records and price load as two independent requests; the buy handler reads whatever price
        // initData has stored.
        loadData();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onclick(int position, int view_id) {

    }

    private void initData(){
        HttpClient.getInstance().get("transaction/account/price" ,Tag).execute(new HttpCallback(this,true){
            @Override
            public void onSuccess(int code, String desc, String data) {
                accountPriceBean = JSONObject.parseObject(data,AccountPriceBean.class);
            }
        });
    }

    private void loadData(){
        HttpUtil.queryBuyAccount(new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                buyAccountDetailBean = JSONObject.parseObject(data,BuyAccountDetailBean.class);
                mAdapter.setData(buyAccountDetailBean.getRecords());
            }
        });
    }
}
