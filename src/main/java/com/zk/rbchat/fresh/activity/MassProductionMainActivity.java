package com.zk.rbchat.fresh.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rbchat.databinding.ActivityMassProductionMainBinding;
import com.zk.bean.MassMessageBean;
import com.zk.rbchat.fresh.adapter.MassProductionMainAdapter;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Pages through the saved mass-send records. Tapping one opens the detail screen for the same
 * recipients.
 */
public class MassProductionMainActivity extends BaseViewBindingActivity<ActivityMassProductionMainBinding> implements OnRecyclerMultipleClickListener {

    private MassProductionMainAdapter adapter;
    /**
     * Pages start at 1, and 20 records are requested per page.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    public void initToolbar() throws Exception {
        // 设置自定义标题栏的id，本activity就可以自定义标题栏了
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("群发助手");
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MassProductionMainAdapter(this, this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.tvSure.setOnClickListener(view ->
                startActivity(new Intent(MassProductionMainActivity.this, MassProductionActivity.class)
        ));
        viewBinding.swipeLayout.setEnableLoadMore(true);
        viewBinding.swipeLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request, and a refresh resets it to 1.
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                loadData();
            }
        });
    }

    @Override
    public void onclick(int click, int position) {
        Intent intent = new Intent(this,MassProductionDetailActivity.class);
        // The first callback argument is used as the index into the adapter data.
        intent.putExtra("idList",((MassMessageBean.RecordsDTO)adapter.getmData().get(click)).getDestUid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, so records added from the detail screen
        // show up.
        pageNum = 1;
        loadData();
    }

    private void loadData(){
        HttpUtil.queryMassMessageRecord(u.getUser_uid(),pageNum,pageSize,Tag,new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String data) {
                MassMessageBean bean=new Gson().fromJson(data,MassMessageBean.class);
                // Page 1 replaces the list. Later pages go to setAllData.
                if(pageNum==1){
                    adapter.setData(bean.getRecords());
                }else{
                    adapter.setAllData(bean.getRecords());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped because only one of them is running for any given
                // load.
                viewBinding.swipeLayout.finishRefresh();
                viewBinding.swipeLayout.finishLoadMore();
            }
        });
    }
}
