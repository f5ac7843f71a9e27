package com.zk.rbchat.fresh.activity;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityAllianceGroupDetailBinding;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

public class AllianceGroupDetailActivity extends BaseViewBindingActivity<ActivityAllianceGroupDetailBinding> implements OnRecyclerMultipleClickListener {
    @Override
    public void init() {
        // Closing only finishes this activity. No result is sent back.
        viewBinding.ivClose.setOnClickListener(view -> finish());
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void onclick(int id, int type) {

    }
}
