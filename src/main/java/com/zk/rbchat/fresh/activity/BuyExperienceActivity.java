package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityBuyExperienceBinding;
import com.zk.rbchat.fresh.adapter.BuyExperienceAdapter;
import com.zk.rbchat.fresh.bean.ExpListBean;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买经验
 */
public class BuyExperienceActivity extends BaseViewBindingActivity<ActivityBuyExperienceBinding>implements OnRecyclerMultipleClickListener{
    private List<ExpListBean> list = new ArrayList<ExpListBean>();
    private BuyExperienceAdapter adapter;

    @Override
    public void initToolbar() throws Exception {
        // Fully transparent status bar with no offset view, and light mode for dark status icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(v -> finish());

        // Two items per row.
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new BuyExperienceAdapter(this, this);
        viewBinding.rv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        HttpUtil.getExpList(Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                // The field is replaced rather than filled, so onclick positions index the list
                // the adapter currently shows.
                list = JSONArray.parseArray(data, ExpListBean.class);
                adapter.setData(list);
            }
        });
    }

    @Override
    public void onclick(int position, int view_id) {
        ExpListBean bean = list.get(position);

        PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(BuyExperienceActivity.this);
        dialog.setAction("购买经验券");
        // The dialog amount is the item's exp value, turned into a string by concatenation.
        dialog.setMoney("" + bean.getExp());
        dialog.setOnInputFinishListener(text -> {
            InputMethodManager imm = (InputMethodManager) BuyExperienceActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The item id is sent as a string, and text is the entered pay password.
            HttpUtil.cardExpBuy(u.getUser_uid(), bean.getId() + "", text, Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String desc, String data) {
                    ToastUtils.showShort("购买成功");
                    // Close the screen after a purchase instead of reloading the list.
                    finish();
                }
            });
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
}
