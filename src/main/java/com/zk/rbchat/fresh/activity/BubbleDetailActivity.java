package com.zk.rbchat.fresh.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityBubbleDetailBinding;
import com.xincc.app.R;
import com.zk.rbchat.utils.DeviceLockHelper;

/**
 * Preview of one bubble style; the check button stores it as the current bubble and closes.
 */
public class BubbleDetailActivity extends BaseViewBindingActivity<ActivityBubbleDetailBinding>{
    private int type =1;
    private String name;
    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("气泡广场");
        // A missing extra gives 1. A type outside 1 to 14 keeps the qipao_detail_1 image, yet that
        // type is still what gets stored on confirm.
        type = getIntent().getIntExtra("type",1);
        name = getIntent().getStringExtra("name");
        int res = R.mipmap.qipao_detail_1;
        switch (type){
            case 1:
                res = R.mipmap.qipao_detail_1;
                break;
            case 2:
                res = R.mipmap.qipao_detail_2;
                break;
            case 3:
                res = R.mipmap.qipao_detail_3;
                break;
            case 4:
                res = R.mipmap.qipao_detail_4;
                break;
            case 5:
                res = R.mipmap.qipao_detail_5;
                break;
            case 6:
                res = R.mipmap.qipao_detail_6;
                break;
            case 7:
                res = R.mipmap.qipao_detail_7;
                break;
            case 8:
                res = R.mipmap.qipao_detail_8;
                break;
            case 9:
                res = R.mipmap.qipao_detail_9;
                break;
            case 10:
                res = R.mipmap.qipao_detail_10;
                break;
            case 11:
                res = R.mipmap.qipao_detail_11;
                break;
            case 12:
                res = R.mipmap.qipao_detail_12;
                break;
            case 13:
                res = R.mipmap.qipao_detail_13;
                break;
            case 14:
                res = R.mipmap.qipao_detail_14;
                break;
        }
        viewBinding.ivBg.setImageResource(res);
        viewBinding.tvName.setText(name);
        viewBinding.tvCheck.setOnClickListener(view -> {
            // BubbleActivity rereads this value in onResume, so its check mark follows this choice
            // after finish().
            DeviceLockHelper.setQiPao(type);
            ToastUtils.showShort("装扮成功");
            finish();
        });
    }
}
