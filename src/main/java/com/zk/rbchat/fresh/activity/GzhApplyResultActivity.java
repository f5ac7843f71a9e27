package com.zk.rbchat.fresh.activity;

import android.view.View;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityGzhApplyResultBinding;
import com.xincc.app.R;

/**
 * Review status page. Extra "type" 0 shows "in review" with the tip visible, and any other value
 * shows success.
 */
public class GzhApplyResultActivity extends BaseViewBindingActivity<ActivityGzhApplyResultBinding> {
    private int type = 0;
    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("审核进度");
        type = getIntent().getIntExtra("type",0);
        if(type == 0){
            viewBinding.llTip.setVisibility(View.VISIBLE);
            viewBinding.tvStatus.setText("审核中");
            viewBinding.ivCover.setImageResource(R.mipmap.icon_gzh_result_z);
        }
        else{
            viewBinding.llTip.setVisibility(View.GONE);
            viewBinding.tvStatus.setText("审核成功");
            viewBinding.ivCover.setImageResource(R.mipmap.icon_gzh_result_s);
        }
    }
}
