/*
 * Tops up the user's balance. Payment channel configs load on init, and the selected channel's
 * limit string sets the amount UI. A comma list shows a grid of fixed amounts and locks the field
 * to the first one. A "min-max" range leaves the field editable and is checked at submit. Submit
 * sends the amount and channel id and opens the returned page in WebViewPayActivity. The balance
 * reloads on every resume, and a string event closes the screen after a successful top-up.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityRechargeBinding;
import com.zk.rbchat.fresh.adapter.RechargeAdapter;
import com.zk.rbchat.fresh.adapter.RechargeConfigAdapter;
import com.zk.rbchat.fresh.bean.BaFangConfigBean;
import com.zk.rbchat.fresh.bean.BaFangPayBean2;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseViewBindingActivity<ActivityRechargeBinding> implements OnRecyclerMultipleClickListener {
    private RechargeAdapter adapter;

    /**
     * list backs the fixed-amount grid and list2 holds the channel configs, one of which is marked
     * checked.
     */
    private List<MyVipBean> list = new ArrayList<>();
    private List<BaFangConfigBean> list2 = new ArrayList<>();

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    private RechargeConfigAdapter adapter2;

    @Override
    public void init() {
        EventBusUtil.register(this);
        setTitle("余额充值");
        //vip列表
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeAdapter(this, this);
        viewBinding.rv.setAdapter(adapter);

        //八方支付基础配置
        viewBinding.rv2.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a channel applies its limit first and then makes it the only checked entry.
        adapter2 = new RechargeConfigAdapter(this, (position, subPosition) -> {
            initSelect(position);
            for (BaFangConfigBean bean : list2) {
                bean.setCheck(false);
            }
            list2.get(position).setCheck(true);
            adapter2.notifyDataSetChanged();
        });
        viewBinding.rv2.setAdapter(adapter2);
        //查询基础配置项
        HttpUtil.baFangConfig(Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // A non-empty result checks the first channel and applies its limit straight away,
                // so the amount UI matches before any tap.
                list2 = JSONObject.parseArray(data, BaFangConfigBean.class);
                if (list2 != null && list2.size() > 0) {
                    list2.get(0).setCheck(true);
                    initSelect(0);
                }
                adapter2.setList(list2);
            }
        });

        viewBinding.btnSubmit.setOnClickListener(v -> {
            //提交支付
            if (StringUtils.isEmpty(viewBinding.mOtherMoneyEt.getText().toString())) {
                ToastUtils.showShort("请输入充值金额");
                return;
            }
            // The checked channel is looked up, and if none is checked the submit does nothing.
            BaFangConfigBean bean = null;
            for (BaFangConfigBean bean1 : list2) {
                if (bean1.isCheck()) {
                    bean = bean1;
                    break;
                }
            }
            if (bean != null) {
                String limit = bean.getLimit();
                if (limit.contains(",")) {
                    List<String> limit2 = OtherUtil.strListToString(limit);
                } else {
                    // A range limit is checked against the whole-number input. With "10-500", an
                    // input of 5 gets the minimum toast, 600 gets the maximum toast, and 100
                    // passes. Comma lists skip this check because the amount comes from the grid.
                    String[] split = limit.split("-");
                    int min = Integer.parseInt(split[0]);
                    int max = Integer.parseInt(split[1]);
                    int userInputMoney = Integer.parseInt(viewBinding.mOtherMoneyEt.getText().toString());
                    if (userInputMoney < min) {
                        ToastUtils.showShort("充值金额不能小于" + min);
                        return;
                    } else if (userInputMoney > max) {
                        ToastUtils.showShort("充值金额不能大于" + max);
                        return;
                    }
                }

                HttpUtil.baFangPayment(u.getUser_uid(), viewBinding.mOtherMoneyEt.getText().toString(), bean.getId(), Tag, new HttpCallback(this, true) {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // The response's success flag decides whether the returned page opens or
                        // its message is shown.
                        BaFangPayBean2 bean = JSONObject.parseObject(data, BaFangPayBean2.class);
                        if (bean.isSuccess()) {
                            Intent intent = new Intent(RechargeActivity.this, WebViewPayActivity.class);
                            intent.putExtra("url", bean.getH5_url());
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
            }

        });
    }

    /**
     * A comma limit such as "50,100,200" builds one MyVipBean per entry with only the first
     * checked, puts "50" in the field and makes the field non-focusable. Any other limit hides the
     * grid and restores editing.
     */
    void initSelect(int position) {
        String limit = list2.get(position).getLimit();
        if (limit.contains(",")) {
            //金额列表显示
            viewBinding.rv.setVisibility(View.VISIBLE);
            adapter.getList().clear();
            List<String> limit2 = OtherUtil.strListToString(list2.get(position).getLimit());
            for (int i = 0; i < limit2.size(); i++) {
                list.add(new MyVipBean(limit2.get(i), i == 0));
            }
            adapter.setList(list);
            viewBinding.mOtherMoneyEt.setText(limit2.get(0));
            viewBinding.mOtherMoneyEt.setFocusable(false);
        } else {
            //金额列表隐藏
            viewBinding.rv.setVisibility(View.GONE);
            viewBinding.mOtherMoneyEt.setFocusable(true);
            viewBinding.mOtherMoneyEt.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onResume() {
        // The balance refreshes each time the screen returns, for example after the payment page.
        loadData();
        super.onResume();
    }

    @Override
    public void onclick(int position, int subPosition) {
        viewBinding.mOtherMoneyEt.setText(adapter.getList().get(position).getVipPrice());
    }

    /**
     * Returns the price of the last checked entry, or "0" when none is checked.
     */
    private String getSelectPrice() {
        String price = "0";
        for (MyVipBean bean : adapter.getList()) {
            if (bean.isCheck()) {
                price = bean.getVipPrice();
            }
        }
        return price;
    }

    /**
     * Receives String events on the main thread while registered. Only the top-up success text
     * shows a toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String payType) {
        if ("充值成功".equals(payType)) {
            ToastUtils.showShort("充值成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in init, so events stop reaching a destroyed
        // activity.
        EventBusUtil.unRegister(this);
    }

    private void loadData() {
        HttpUtil.custAccountGetByUserId(u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The returned data is shown as-is after the balance label.
                viewBinding.tvTip.setText("当前钱包余额：" + data);
            }
        });
    }
}
