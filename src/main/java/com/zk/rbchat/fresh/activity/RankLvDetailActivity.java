package com.zk.rbchat.fresh.activity;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityRankLvDetailBinding;

public class RankLvDetailActivity extends BaseViewBindingActivity<ActivityRankLvDetailBinding>{
    @Override
    public void initToolbar() throws Exception {
        // Points the base class at the layout's title view as its custom title bar.
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("等级展示");

    }
}
