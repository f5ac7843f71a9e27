package com.zk.rbchat.fresh.activity;

import android.content.Intent;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityChartsIllustrateBinding;

public class ChartsIllustrateActivity extends BaseViewBindingActivity<ActivityChartsIllustrateBinding> {
    @Override
    public void initToolbar() throws Exception {
        // Points the base class's custom title bar id at the binding's title view.
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("排行榜说明");

        // Tapping the name opens the level detail screen.
        viewBinding.tvName.setOnClickListener(v->{
            startActivity(new Intent(this, RankLvDetailActivity.class));
        });
    }
}
