package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityVipCardRollBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.VipCardRollTypeAdapter;
import com.zk.rbchat.fresh.adapter.VipPrivilegeAdapter;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.fresh.bean.OnlineShopBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Card package purchase screen. Tabs choose the tier, rv1 lists the packages for it and rv2 shows
 * a fixed privilege grid.
 */
public class VipCardRollActivity extends BaseViewBindingActivity<ActivityVipCardRollBinding> implements OnRecyclerMultipleClickListener {
    private VipCardRollTypeAdapter adapter;
    private VipPrivilegeAdapter privilegeAdapter;
    private List<MyVipBean> mList;
    private int vipType = 1;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(VipCardRollActivity.this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(v -> {
            finish();
        });
        // Tab order matters: the listener maps position 0 to vipType 1 and any other position to
        // vipType 2.
        TabLayout.Tab tab = viewBinding.tab.newTab();
        tab.setText("VIP套餐");
        viewBinding.tab.addTab(tab);
        TabLayout.Tab tab1 = viewBinding.tab.newTab();
        tab1.setText("SVIP套餐");
        viewBinding.tab.addTab(tab1);
        // Registered after both tabs are added, so the first load comes from the explicit loadData
        // call in init, not from a tab event.
        viewBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    vipType = 1;
                } else {
                    vipType = 2;
                }
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter = new VipCardRollTypeAdapter(VipCardRollActivity.this, VipCardRollActivity.this);
        viewBinding.rv1.setLayoutManager(new GridLayoutManager(VipCardRollActivity.this, 2));
        viewBinding.rv1.setAdapter(adapter);
        privilegeAdapter = new VipPrivilegeAdapter(VipCardRollActivity.this, VipCardRollActivity.this);
        viewBinding.rv2.setLayoutManager(new GridLayoutManager(VipCardRollActivity.this, 2));
        viewBinding.rv2.setAdapter(privilegeAdapter);
        viewBinding.tvDuibi.setOnClickListener(v -> startActivity(new Intent(VipCardRollActivity.this, VipCardRollContrastActivity.class)));
        // Must run after privilegeAdapter is created, since initData writes into it.
        initData();
        loadData();
        viewBinding.tvSubmit.setOnClickListener(v -> {
            // The purchase dialog is shown only once the agreement checkbox is ticked.
            if (!viewBinding.ck.isChecked()) {
                ToastUtils.showShort("请阅读并同意《会员服务协议》");
                return;
            }
            MyVipBean check = mList == null ? null : getCheck();
            if (check == null) {
                return;
            }
            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(VipCardRollActivity.this);
            dialog.setAction("购买会员卡券");
            // The amount comes from the checked package, the same one whose id is sent with the
            // purchase.
            dialog.setMoney(check.getVipPrice());
            dialog.setOnInputFinishListener(password -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Sends user id, checked package id and password. On success the screen closes
                // instead of reloading.
                HttpUtil.cardVipBuy(u.getUser_uid(), check.getId() + "", password, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int t, String msg, String data) {
                        ToastUtils.showShort("购买成功");
                        finish();
                    }
                });
            });
            try {
                dialog.show();
            } catch (Exception e) {
            }
        });
    }

    /**
     * Static list of twelve privileges, the same for both tiers and not reloaded when the tab
     * changes.
     */
    private void initData() {
        List<OnlineShopBean> list = new ArrayList<>();
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_1, "阅后即焚", "消息阅读后不留痕迹"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_2, "双向撤回", "撤回双方聊天内容"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_3, "自动回复", "随时随地回复好友"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_4, "会员铭牌", "彰显尊贵身份"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_5, "名称高亮", "昵称更显不同"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_6, "好友上限", "5千人上限"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_7, "超级大群", "5千人群X3"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_8, "聊天气泡", "会员专属免费用"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_9, "群喇叭", "群里内容不怕淹没"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_10, "广场畅聊", "更多曝光机会"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_11, "字体大小", "字体随意调节"));
        list.add(new OnlineShopBean(R.mipmap.vip_privilege_12, "截屏通知", "更好的保护隐私"));
        privilegeAdapter.setData(list);
    }

    private void loadData() {
        HttpUtil.usersviptypeSelectUsersVipType(vipType, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int t, String msg, String data) {
                mList = JSONObject.parseArray(data, MyVipBean.class);
                if (mList != null && mList.size() > 0) {
                    mList.get(0).setCheck(true);
                    // The price label follows item 0 because that item is pre-checked. An empty
                    // result leaves the previous price on screen.
                    viewBinding.tvPrice.setText("￥" + mList.get(0).getVipPrice());
                }
                adapter.setList(mList);
            }
        });
    }

    /**
     * Returns the first checked package, or null when none is. mList must already be loaded.
     */
    private MyVipBean getCheck() {
        for (MyVipBean bean : mList) {
            if (bean.isCheck()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onclick(int i, int i1) {

    }
}
