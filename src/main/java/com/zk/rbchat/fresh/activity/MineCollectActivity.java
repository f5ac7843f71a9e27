/*
 * Shows the user's collected items in a paged list. loadData fetches one page, then either
 * replaces or extends mList and calls notifyDataSetChanged. page records the last page that
 * arrived, and load-more asks for the page after it. onResume reloads page 1 every time, including
 * right after init on first launch.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.fresh.adapter.MineCollectAdapter;
import com.zk.rbchat.fresh.bean.MineCollectBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列出收藏的消息，点击进入详情（可转发、删除）；下拉刷新、上拉加载更多。
 * 每次回到本界面都重新加载第一页，所以在详情里删除的收藏回来后就不在了。
 */
public class MineCollectActivity extends BaseNewActivity {
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private MineCollectAdapter adapter;
    /**
     * Given to the adapter once in init; afterwards it is only cleared and extended, never
     * reassigned.
     */
    private final List<MineCollectBean.RecordsDTO> mList = new ArrayList<>();
    /**
     * Last page that loaded successfully. It changes only in onSuccess, so a failed load-more
     * leaves it as is and the next pull asks for the same page again.
     */
    private int page = 1;

    @Override
    public int setInflateId() {
        customeTitleBarResId = com.xincc.app.R.id.title;
        return com.xincc.app.R.layout.activity_mine_collect;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        setTitle("我的收藏");
        refreshLayout = findViewById(com.xincc.app.R.id.refreshLayout);
        tvEmpty = findViewById(com.xincc.app.R.id.tv_empty);
        RecyclerView recyclerView = findViewById(com.xincc.app.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineCollectAdapter(this, (position, type) -> {
            // The click position indexes mList directly, so it must match the order the adapter
            // shows.
            MineCollectBean.RecordsDTO bean = mList.get(position);
            Intent intent = new Intent(this, MineCollectDetailedActivity.class);
            intent.putExtra("id", bean.getId());
            // putExtra with an object needs RecordsDTO to be Serializable or Parcelable.
            intent.putExtra("bean", bean);
            startActivity(intent);
        });
        adapter.setData(mList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(1);
    }

    /**
     * 加载第 pageNum 页：第1页替换列表，其后的页追加；不足一页时表示没有更多了。
     */
    private void loadData(int pageNum) {
        HttpUtil.getCollect(u.getUser_uid(), pageNum, PAGE_SIZE, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                MineCollectBean bean = JSONObject.parseObject(data, MineCollectBean.class);
                // A null parse result is treated as an empty page.
                List<MineCollectBean.RecordsDTO> records = bean == null ? new ArrayList<>() : bean.getRecords();
                // Set before the list changes; for example, after pages 1 and 2 load, the next
                // load-more asks for page 3.
                page = pageNum;
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(records);
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 20 keeps load-more on, while a short page such as 7 turns it off.
                // When the total is an exact multiple of 20, one more request returns an empty
                // page and then turns it off.
                refreshLayout.setEnableLoadMore(records.size() >= PAGE_SIZE);
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped, because this callback does not know whether a
                // refresh or a load-more started it.
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
