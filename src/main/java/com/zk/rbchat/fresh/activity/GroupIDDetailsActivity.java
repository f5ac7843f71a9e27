package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.sns_group.GroupsActivity;
import com.zk.rbchat.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one pretty number, passed in as the "bean" extra. It offers two ways to pay: buying a card
 * voucher, which needs no group, and exchanging the number onto a chosen group, which needs one.
 */
public class GroupIDDetailsActivity extends BaseNewActivity implements View.OnClickListener {

    private ImageView back;
    private LinearLayout ll_address;
    private TextView tv_id;
    private TextView tv_buy;
    private TextView tv_rule;
    private TextView tv_buy_card;
    private TextView tv_buy_jf;
    private CheckBox img_rule;
    private GroupEntity entity;
    private PrettyNumberBean.GoodNumberListDTO mBean;
    private RosterElementEntity localUserInfo = null;
    private GroupEntity groupInfoForInit = null;
    private LinearLayout ll_group;
    private TextView tvGroupName;
    private TextView tvAddress;
    private int addressId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        // Registration is undone in onDestroy. While registered, both onUpdate methods receive
        // posted GroupEntity and String events.
        EventBusUtil.register(this);
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        mBean = (PrettyNumberBean.GoodNumberListDTO) getIntent().getSerializableExtra("bean");
        String groupStrInit = getIntent().getStringExtra("groupInfoForInit");
        // A group can be preselected through JSON. Without it, entity stays null until
        // onUpdate(GroupEntity) delivers one.
        if (!StringUtils.isEmpty(groupStrInit)) {
            groupInfoForInit = new Gson().fromJson(groupStrInit, GroupEntity.class);
        }
        back = findViewById(R.id.back);
        ll_address = findViewById(R.id.ll_address);
        tv_id = findViewById(R.id.tv_id);
        tv_buy = findViewById(R.id.tv_buy);
        tv_rule = findViewById(R.id.tv_rule);
        tv_buy_card = findViewById(R.id.tv_buy_card);
        img_rule = findViewById(R.id.img_rule);
        ll_group = findViewById(R.id.ll_group);
        tvAddress = findViewById(R.id.tvAddress);
        tv_buy_jf = findViewById(R.id.tv_buy_jf);
        tvGroupName = findViewById(R.id.tvGroupName);
        back.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        ll_group.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        tv_buy_card.setOnClickListener(this);
        tv_buy_jf.setOnClickListener(this);
        // Concatenating with "" forces the String overload of setText, so a numeric value is shown
        // as text and not taken as a resource id.
        tv_id.setText(mBean.getNumber() + "");
        tv_buy_card.setText("购买卡券  " + mBean.getPrice() + "元");
        tv_buy_jf.setText("立即兑换  " + mBean.getPrice() + "元");
        if (groupInfoForInit != null) {
            entity = groupInfoForInit;
            tvGroupName.setText(groupInfoForInit.getG_name());
        }

    }

    @Override
    public int setInflateId() {
        return R.layout.activity_groupiddetails;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.ll_group://组群
                Intent intent = new Intent(this, GroupsActivity.class);
                intent.putExtra("type", 2);
                // The chosen group comes back through onUpdate(GroupEntity), not through
                // onActivityResult, which only calls super.
                startActivityForResult(intent, 1021);
                break;
            case R.id.tv_buy_card://购买卡券
                // Both purchase paths require the agreement box to be ticked before any dialog
                // opens.
                if (!img_rule.isChecked()) {
                    ToastUtils.showShort("请同意使用协议");
                    return;
                }
                PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
                dialog.setAction("购买靓号券");
                dialog.setMoney("" + mBean.getPrice());
                dialog.setOnInputFinishListener(pwd -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed using the dialog's focused view, so this assumes the
                    // password field still holds focus when input finishes.
                    imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    HttpUtil.cardNumberBuy(localUserInfo.getUser_uid(), mBean.getId()+"",pwd, Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int statusCode, String response, String resultData) {
                            ToastUtils.showShort("兑换成功");
                            finish();
                        }
                    });
                });
                try {
                    dialog.show();
                } catch (Exception e) {

                }
                break;
            case R.id.tv_buy_jf://积分购买
                if (!img_rule.isChecked()) {
                    ToastUtils.showShort("请同意使用协议");
                    return;
                }
                // An exchange binds the number to a group, so it is blocked until entity is set.
                // The card purchase above has no such check.
                if (entity == null) {
                    ToastUtils.showShort("请选择群组");
                    return;
                }
                PayPasswordVerifyDialog dialog2 = new PayPasswordVerifyDialog(this);
                dialog2.setAction("兑换靓号");
                dialog2.setMoney("" + mBean.getPrice());
                dialog2.setOnInputFinishListener(pwd -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialog2.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    HttpUtil.goodnumberSaveGoodNumber(localUserInfo.getUser_uid(), entity.getG_id(),mBean.getId()+ "", pwd, Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int statusCode, String response, String resultData) {
                            // This string is not "充值成功", so this activity's own onUpdate(String)
                            // ignores it and nothing loops back. The groups list is refreshed so
                            // the new number shows up.
                            EventBusUtil.post("群靓号兑换成功");
                            MyApplication.getInstance2().getIMClientManager().getGroupsProvider().refreshGroupsListAsync(GroupIDDetailsActivity.this);
                            ToastUtils.showShort("兑换成功");
                            finish();
                        }
                    });
                });
                try {
                    dialog2.show();
                } catch (Exception e) {

                }
                break;
            case R.id.tv_rule://协议
                startActivity(new Intent(this, XieYiActivity.class).putExtra("type", 0).putExtra("title", "靓号使用协议"));
                break;
        }

    }

    /**
     * Runs on the main thread because it writes to a view. A null event is ignored, which keeps
     * the earlier selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(GroupEntity entity) {
        if (entity != null) {
            this.entity = entity;
            tvGroupName.setText(entity.getG_name());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void pay(int type) {
        HttpClient.getInstance().post("lecturer/handsomeNumberPurchase", Tag)
                .params("id", mBean.getId())
                .params("gid", entity.getG_id())
                .params("type", type)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response, String resultData) {

                    }
                });
    }


    /**
     * Reacts only to "充值成功". Every other string, including the one this activity posts itself, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String message) {
        if ("充值成功".equals(message)) {
            EventBusUtil.post("群靓号兑换成功");
            ToastUtils.showShort("兑换成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
}
