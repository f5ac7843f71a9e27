package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityVip2Binding;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.adapter.Vip2TypeAdapter;
import com.zk.rbchat.fresh.adapter.VipPrivilegeAdapter;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.fresh.bean.OnlineShopBean;
import com.zk.rbchat.fresh.bean.VipDetailBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership purchase screen. vipType 1 is the VIP tab and 2 is the SVIP tab. mList holds the
 * server's plans for the current type.
 */
public class Vip2Activity extends BaseViewBindingActivity<ActivityVip2Binding> implements OnRecyclerMultipleClickListener {

    private Vip2TypeAdapter adapter;
    private VipPrivilegeAdapter privilegeAdapter;

    private int vipType = 1;

    private List<MyVipBean> mList;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {

        viewBinding.ivBack.setOnClickListener(v -> finish());

        TabLayout.Tab tab = viewBinding.tab.newTab();
        tab.setText("VIP");
        viewBinding.tab.addTab(tab);
        tab = viewBinding.tab.newTab();
        tab.setText("SVIP");
        viewBinding.tab.addTab(tab);
        // This listener is added after both tabs, so the first tab's automatic selection does not
        // reach it. That is why init calls initData and loadData itself.
        viewBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    vipType = 1;
                } else {
                    vipType = 2;
                }
                loadData();
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        findViewById(R.id.ivXy).setOnClickListener(v -> {
            Intent i = new Intent(this, VipClauseActivity.class);
            i.putExtra("title", "会员服务协议");
            i.putExtra("type", 0);
            startActivity(i);
        });
        adapter = new Vip2TypeAdapter(this, this);
        viewBinding.rv1.setLayoutManager(new GridLayoutManager(this, 3));
        viewBinding.rv1.setAdapter(adapter);
        privilegeAdapter = new VipPrivilegeAdapter(this, this);
        viewBinding.rv2.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.rv2.setAdapter(privilegeAdapter);

        viewBinding.tvDuibi.setOnClickListener(v -> {
            startActivity(new Intent(this, VipCardRollContrastActivity.class));
        });

        initData();


        viewBinding.tvSubmit.setOnClickListener(v -> {
            if (!viewBinding.ck.isChecked()) {
                ToastUtils.showShort("请阅读并同意《会员服务协议》");
                return;
            }
            // Moving from VIP to SVIP needs confirmation. An SVIP buying VIP is refused. Every
            // other case goes straight to payment, including renewing the same tier and having no
            // membership.
            if (u.getUserVip() == 1 && vipType == 2) {//VIP升级SVIP
                MessageDialog.show("提示", "升级SVIP服务将放弃VIP服务，是否确认", "是", "否")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                openVip();
                                // Returning false lets the dialog close after the payment dialog
                                // opens.
                                return false;
                            }
                        });
            } else if (u.getUserVip() == 2 && vipType == 1) {
                MessageDialog.show("提示", "您当前为SVIP，不能购买VIP服务", "确定")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                return false;
                            }
                        });
            } else {
                openVip();
            }
        });
        loadData();
    }

    private void openVip() {
        PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
        dialog.setAction("开通会员");
        // getCheck returns null when no plan is checked, which happens while mList is empty or
        // before loadData has returned.
        MyVipBean check = mList == null ? null : getCheck();
        if (check == null) {
            return;
        }
        dialog.setMoney(check.getVipPrice());
        dialog.setOnInputFinishListener(pwd -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the dialog's focused view before the request is sent.
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            HttpUtil.usersvipSaveUsersVip(u.getUser_uid(), check.getId() + "", pwd, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int requestCode, String ret, String t) {
                    VipDetailBean bean = new Gson().fromJson(t, VipDetailBean.class);
                    viewBinding.tvContent.setText("会员到期时间：" + bean.getUserVipEndTime());
                    // Updates the cached local user's tier and end time, so other screens that
                    // read it see the new membership without a reload.
                    MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserVip(vipType);
                    MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserVipEndTime(bean.getUserVipEndTime());
                    ToastUtils.showShort("操作成功");
                }
            });
        });
        // If showing the dialog throws, the exception is ignored and no payment prompt appears.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    private void initData() {
        // The end time is shown only when one exists. Otherwise tvContent keeps whatever text it
        // already has.
        if (!StringUtils.isEmpty(u.getUserVipEndTime())) {
            viewBinding.tvContent.setText("会员到期时间：" + u.getUserVipEndTime());
        }
        GlideUtil.displayCircle(this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), viewBinding.imgAvatar);
        viewBinding.tvName.setText(u.getNickname());
        List<OnlineShopBean> mList = new ArrayList<>();
        mList.add(new OnlineShopBean(R.mipmap.vip_privilege_3, "自动回复", "随时随地回复好友"));
        mList.add(new OnlineShopBean(R.mipmap.vip_privilege_4, "会员铭牌", "彰显尊贵身份"));
        mList.add(new OnlineShopBean(R.mipmap.vip_privilege_5, "名称高亮", "昵称更显不同"));
        mList.add(new OnlineShopBean(R.mipmap.vip_privilege_6, "好友上限", "5千人上限"));
        // Only the group allowance differs by tier: 5 groups for VIP, 10 for SVIP.
        if (vipType == 1) {
            mList.add(new OnlineShopBean(R.mipmap.vip_privilege_7, "超级大群", "5千人群x5"));
        } else {
            mList.add(new OnlineShopBean(R.mipmap.vip_privilege_7, "超级大群", "5千人群x10"));
        }
        mList.add(new OnlineShopBean(R.mipmap.vip_privilege_8, "聊天气泡", "会员专属免费用"));
        privilegeAdapter.setData(mList);
    }

    @Override
    public void onclick(int data, int viewId) {
        // The price comes from the plan whose check flag is set, not from the clicked position.
        // The flag must already be updated when this callback runs.
        MyVipBean check = mList == null ? null : getCheck();
        if (check == null) {
            return;
        }
        viewBinding.tvPrice.setText("￥" + check.getVipPrice());
    }

    private void loadData() {
        HttpUtil.usersviptypeSelectUsersVipType(vipType, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int requestCode, String ret, String t) {
                mList = JSONObject.parseArray(t, MyVipBean.class);
                // The first plan is preselected so the price and getCheck have a value. A null or
                // empty result leaves the previous price text on screen.
                if (mList != null && mList.size() > 0) {
                    mList.get(0).setCheck(true);
                    viewBinding.tvPrice.setText("￥" + mList.get(0).getVipPrice());
                }
                adapter.setList(mList);
            }
        });
    }

    /**
     * Returns the first plan marked checked, or null if none is.
     */
    private MyVipBean getCheck() {
        for (MyVipBean bean : mList) {
            if (bean.isCheck()) {
                return bean;
            }
        }
        return null;
    }
}
