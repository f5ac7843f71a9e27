package com.zk.rbchat.fresh.activity;

import coil.base.R;

import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.MyApplication;

/**
 * Static auto-reply intro page; init only reloads the cached user and sets the title.
 */
public class DetailZiDongHuiFuActivity extends BaseNewActivity {

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_zidonghuifu_detail;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        getCustomeTitleBar().setText("自动回复介绍");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
