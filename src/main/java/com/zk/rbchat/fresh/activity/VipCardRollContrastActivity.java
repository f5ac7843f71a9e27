package com.zk.rbchat.fresh.activity;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityVipCardRollContrastBinding;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * 卡券对比
 */
public class VipCardRollContrastActivity extends BaseViewBindingActivity<ActivityVipCardRollContrastBinding> implements OnRecyclerMultipleClickListener {
    /**
     * Translucent status bar with dark icons, the same setup as the other VIP screens.
     */
    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(VipCardRollContrastActivity.this, 0, null);
        StatusBarUtil.setLightMode(VipCardRollContrastActivity.this);
    }

    @Override
    public void init() {
        // Only the back action is bound in code. Everything else on this screen comes from the
        // layout.
        viewBinding.ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onclick(int i, int i1) {

    }
}
