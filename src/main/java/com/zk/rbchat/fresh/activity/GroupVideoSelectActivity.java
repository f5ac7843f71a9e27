package com.zk.rbchat.fresh.activity;

import android.view.View;

import com.selsatec.android.widget.BaseNewActivity;
import com.xincc.app.R;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Placeholder screen: every callback is empty and it inflates the bill layout.
 */
public class GroupVideoSelectActivity extends BaseNewActivity implements View.OnClickListener, OnRecyclerMultipleClickListener {

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {

    }


    @Override
    public int setInflateId() {
        return R.layout.activity_bill;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onclick(int position,int onclickLx) {
    }
}
