package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityRankBinding;
import com.zk.rbchat.fresh.bean.RankBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Shows the user's growth level, experience progress and speed multiplier.
 */
public class RankActivity extends BaseViewBindingActivity<ActivityRankBinding> implements OnRecyclerMultipleClickListener {
    private RankBean rankBean;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.llRankLvDetail.setOnClickListener(v -> startActivity(new Intent(this, RankLvDetailActivity.class)));
        viewBinding.tvGl.setOnClickListener(v -> startActivity(new Intent(this, RankLvDetailActivity.class)));
        viewBinding.tvCharts.setOnClickListener(v -> startActivity(new Intent(this, ChartsActivity.class)));
        loadData();
        GlideUtil.displayRound(this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), viewBinding.imgAvatar, 6, true);
        viewBinding.tvName.setText(u.getNickname());

        viewBinding.tvContent.setText("ID:" + u.getAccountNumber());
        viewBinding.loginFormSubmigBtn.setOnClickListener(v -> startActivity(new Intent(this, Vip2Activity.class)));
    }

    private void loadData() {
        HttpUtil.userLevelGetDevelopmentInfo(u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                rankBean = new Gson().fromJson(data, RankBean.class);
                // Math.toIntExact throws ArithmeticException if a long value is outside the int
                // range.
                viewBinding.gtv.setLevel(Math.toIntExact(rankBean.getNowLevel()));
                // The values are concatenated with "" so nulls or numbers display as text.
                viewBinding.tvNow.setText(String.format("（当前成长经验值:%s）", rankBean.getNowExp()+""));
                viewBinding.tv1.setText(rankBean.getSpeedMultiplier());
                viewBinding.tv2.setText(rankBean.getTodayUpExp()+"");
                viewBinding.tv3.setText(rankBean.getUpLevelExp()+"");
                viewBinding.pb.setProgress(Math.toIntExact(rankBean.getNowExp()));
                viewBinding.pb.setMax(Math.toIntExact(rankBean.getNextLevelExp()));
                viewBinding.tvPb1.setText("LV" + rankBean.getNowLevel());
                viewBinding.tvPb2.setText("LV" + rankBean.getNextLevel());
                viewBinding.tvBs.setText(rankBean.getSpeedMultiplier() + "倍");
            }
        });
        // This runs right after the request is sent, without waiting for the response. The bottom
        // VIP bar appears only when getUserVip() is 0.
        if(u.getUserVip()==0){
            viewBinding.llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onclick(int position, int type) {

    }
}
