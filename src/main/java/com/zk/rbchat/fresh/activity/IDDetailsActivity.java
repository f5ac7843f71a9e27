package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one number passed as the "bean" extra. It can be bought with a card or
 * exchanged. Both paths need the agreement checkbox ticked and a pay password entered.
 */
public class IDDetailsActivity extends BaseNewActivity implements View.OnClickListener {

    private RosterElementEntity localUserInfo = null;

    private ImageView back;
    private LinearLayout ll_address;

    private TextView tv_id,tv_buy,tv_rule,tv_buy_card,tvAddress;
    private CheckBox img_rule;

    private PrettyNumberBean.GoodNumberListDTO mBean;
    private int addressId = -1;

    private TextView tv_buy_jf;

    @Override
    public int setInflateId() {
        return R.layout.activity_iddetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent and sets dark status bar text.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏文字为深色
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        // Registered here and unregistered in onDestroy. onUpdate only receives events between
        // those two calls.
        EventBusUtil.register(this);
        // The "bean" extra is required, because its number and price are read without checks
        // below.
        mBean = (PrettyNumberBean.GoodNumberListDTO) getIntent().getSerializableExtra("bean");
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        ll_address = findViewById(R.id.ll_address);
        back = findViewById(R.id.back);
        tv_id = findViewById(R.id.tv_id);
        tv_buy = findViewById(R.id.tv_buy);
        tv_buy_jf = findViewById(R.id.tv_buy_jf);
        tv_rule = findViewById(R.id.tv_rule);
        img_rule = findViewById(R.id.img_rule);
        tv_buy_card = findViewById(R.id.tv_buy_card);
        tvAddress = findViewById(R.id.tvAddress);

        back.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_buy_jf.setOnClickListener(this);
        tv_buy_card.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        ll_address.setOnClickListener(this);

        // Concatenating with "" passes text to setText instead of a number, which the int overload
        // would treat as a resource id.
        tv_id.setText(mBean.getNumber() + "");
        tv_buy_card.setText("购买卡券" + "  " + mBean.getPrice() + "元");
        tv_buy_jf.setText("立即兑换" + "  " + mBean.getPrice() + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_buy_card://卡券支付
                // Nothing is sent until the agreement checkbox is ticked. Otherwise the user only
                // sees a toast.
                if (!img_rule.isChecked()) {
                    ToastUtils.showShort("请同意使用协议");
                } else {

                    PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
                    dialog.setAction("购买靓号券");

                    dialog.setMoney(mBean.getPrice() + "");
                    // s is the pay password entered in the dialog. It is sent together with the
                    // user id and the number's id.
                    dialog.setOnInputFinishListener(s -> {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        HttpUtil.cardNumberBuy(localUserInfo.getUser_uid(), mBean.getId() + "", s, Tag, new HttpCallback() {
                            @Override
                            public void onSuccess(int resultCode, String resultMsg, String s) {
                                ToastUtils.showShort("购买成功");
                                // The in-memory local user info takes the bought number and a
                                // good-number flag of 1 before the screen closes.
                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAccountNumber(mBean.getNumber());
                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserGoodNumber(1);
                                finish();
                            }
                        });
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {

                    }

                }
                break;
            case R.id.tv_buy_jf://立即兑换
                if (!img_rule.isChecked()) {
                    ToastUtils.showShort("请同意使用协议");
                } else {
                    PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
                    dialog.setAction("兑换靓号");
                    dialog.setMoney(mBean.getPrice() + "");
                    dialog.setOnInputFinishListener(s -> {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // This differs from the card purchase only by an extra empty second
                        // argument. On success it updates local info the same way.
                        HttpUtil.goodnumberSaveGoodNumber(localUserInfo.getUser_uid(),"", mBean.getId() + "", s, Tag, new HttpCallback() {
                            @Override
                            public void onSuccess(int resultCode, String resultMsg, String s) {
                                ToastUtils.showShort("兑换成功");
                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAccountNumber(mBean.getNumber());
                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserGoodNumber(1);
                                finish();
                            }
                        });
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {

                    }


                }
                break;

            case R.id.tv_rule:
                startActivity(new Intent(IDDetailsActivity.this, XieYiActivity.class)
                        .putExtra("type", 0)
                        .putExtra("title", "靓号使用协议"));
                break;
        }
    }

    private void pay(int type) {
        ((PostRequest) HttpClient.getInstance().post("lecturer/handsomeNumberPurchase", Tag)
                .params("id", mBean.getId().intValue())
                .params("type", type)).execute(new HttpCallback() {

            @Override
            public void onSuccess(int resultCode, String resultMsg, String resultData) {
            }
        });
    }

    /**
     * Closes the screen when the string "充值成功" is posted on the bus. Any other string is ignored.
     * It runs on the main thread, so it can toast and finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onUpdate(String xiangpiaoEvent) {
        if ("充值成功".equals(xiangpiaoEvent)) {
            ToastUtils.showShort("兑换成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
