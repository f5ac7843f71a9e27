package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.adapter.VipTypeAdapter;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.fresh.bean.VipDetailBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.List;

/**
 * 用户会员中心
 */
public class VipActivity extends BaseNewActivity implements OnRecyclerMultipleClickListener {
    private ImageView imgAvatar, ivSelect;
    private TextView tvName, tvContent, tvOk, tvDuibi;
    private RecyclerView rv;
    private VipTypeAdapter adapter;
    /**
     * Selects which tier list loadData fetches (1 or 2). It is flipped by ivSelect and written to
     * the local user info after a successful purchase.
     */
    private int vipType = 1;//1=普通会员，2=超级会员
    private List<MyVipBean> mList;

    @Override
    public int setInflateId() {
        customeTitleBarResId = coil.base.R.id.title;
        return R.layout.activity_vip;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        StatusBarUtil.setTranslucentForImageView(VipActivity.this, 0, null);
        StatusBarUtil.setLightMode(this);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        tvName = (TextView) findViewById(R.id.tvName);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvDuibi = (TextView) findViewById(R.id.tvDuibi);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(VipActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VipTypeAdapter(VipActivity.this, VipActivity.this);
        rv.setAdapter(adapter);
        ivSelect.setOnClickListener(v -> {
            // Each tap flips the tier, swaps the icon to match and refetches the list, so the
            // icon, vipType and the adapter contents stay in step.
            if (vipType == 1) {
                ivSelect.setImageResource(R.mipmap.icon_vip_select2);
                vipType = 2;
                loadData();
            } else if (vipType == 2) {
                ivSelect.setImageResource(R.mipmap.icon_vip_select1);
                vipType = 1;
                loadData();
            }
        });
        // The expiry line is set only when the local user already has an end time; otherwise the
        // layout's text stays.
        if (!StringUtils.isEmpty(u.getUserVipEndTime())) {
            tvContent.setText("会员到期时间：" + u.getUserVipEndTime());
        }
        loadData();
        GlideUtil.displayRound(VipActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), imgAvatar, 6, true);
        tvName.setText(u.getNickname());
        tvOk.setOnClickListener(v -> {
            MyVipBean check = mList == null ? null : getCheck();
            if (check == null) {
                return;
            }
            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(VipActivity.this);
            dialog.setAction("开通会员");
            // The price shown in the dialog and the id sent below both come from the item getCheck
            // returns, the one flagged checked in mList.
            dialog.setMoney(check.getVipPrice());
            dialog.setOnInputFinishListener(password -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The checked type id is sent as a string together with the password entered in
                // the dialog.
                HttpUtil.usersvipSaveUsersVip(u.getUser_uid(), check.getId() + "", password, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int t, String msg, String data) {
                        VipDetailBean bean = new Gson().fromJson(data, VipDetailBean.class);
                        tvContent.setText("会员到期时间：" + bean.getUserVipEndTime());
                        // The local user info takes the tier currently shown and the end time from
                        // the server, so other screens reading it see the new membership.
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserVip(vipType);
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setUserVipEndTime(bean.getUserVipEndTime());
                        ToastUtils.showShort("操作成功");
                    }
                });
            });
            try {
                dialog.show();
            } catch (Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the first item flagged checked, or null when none is. mList must already be filled
     * by loadData.
     */
    private MyVipBean getCheck() {
        for (MyVipBean bean : mList) {
            if (bean.isCheck()) {
                return bean;
            }
        }
        return null;
    }

    private void loadData() {
        HttpUtil.usersviptypeSelectUsersVipType(vipType, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int t, String msg, String data) {
                // The server list replaces the previous one. The first item is pre-checked so
                // getCheck has a default selection, e.g. a three-item list starts with item 0
                // chosen.
                mList = JSONObject.parseArray(data, MyVipBean.class);
                if (mList != null && mList.size() > 0) {
                    mList.get(0).setCheck(true);
                }
                adapter.setList(mList);
            }
        });
    }

    @Override
    public void onclick(int i, int i1) {

    }
}
