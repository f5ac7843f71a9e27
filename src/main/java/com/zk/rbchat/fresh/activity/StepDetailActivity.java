package com.zk.rbchat.fresh.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rbchat.databinding.ActivityStepDetailBinding;
import com.zk.rbchat.fresh.adapter.StepAdapter;
import com.zk.rbchat.fresh.bean.StepBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Full step record list, paged the same way as the list on the step screen and using the same
 * adapter.
 */
public class StepDetailActivity extends BaseViewBindingActivity<ActivityStepDetailBinding> {
    private StepAdapter adapter;
    private int page = 1;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("运动记录");
        adapter = new StepAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int i, int position) {

            }
        }, this);
        viewBinding.recyview.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyview.setAdapter(adapter);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; the reply's page number is not checked.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // First load uses page 1.
        loadData();
    }


    private void loadData() {
        final int requestPage = page;
        HttpUtil.userStepsList(page, Tag, new HttpCallback(this, true) {
            private boolean loaded;

            @Override
            public void onSuccess(int code, String msg, String data) {
                StepBean stepBean = new Gson().fromJson(data, StepBean.class);
                // Page 1 replaces the list; later pages are appended to it.
                if (page == 1) {
                    adapter.setList(stepBean.getList());
                } else {
                    adapter.addList(stepBean.getList());
                }
                loaded = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!loaded && page == requestPage && page > 1) {
                    page--;
                }
                viewBinding.refreshLayout.finishRefresh();
                viewBinding.refreshLayout.finishLoadMore();
            }
        });
    }
}
