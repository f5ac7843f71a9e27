package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rbchat.databinding.ActivityStepBinding;
import com.xincc.app.R;
import com.zk.bean.AppConfig;
import com.zk.bean.EventBusBean;
import com.zk.rbchat.fresh.adapter.StepAdapter;
import com.zk.rbchat.fresh.bean.StepBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows today's stored step count and points, a rules dialog, and a paged list of step records.
 */
public class StepActivity extends BaseViewBindingActivity<ActivityStepBinding> {
    private StepAdapter adapter;
    /**
     * Pages start at 1: refresh resets to 1 and load-more adds one.
     */
    private int page = 1;
    /**
     * Steps per point. Nothing in this class changes it, so points equal steps; with 100, 2500
     * steps would give 25 (integer division). It must never be 0.
     */
    private int bl = 1;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
        viewBinding.title.getMainLayout().setBackground(null);
        viewBinding.title.getLeftBackButton().setBackgroundResource(R.drawable.common_title_btn_back_light);
        viewBinding.title.getTitleView().setTextColor(getColor(R.color.white));

        viewBinding.title.setBottomShadowLineVisible(false);
        StatusBarUtil.setTranslucentForImageView(this, 0, viewBinding.title);
        StatusBarUtil.setLightMode(this);
        viewBinding.title.getLeftGeneralButton().setVisibility(View.VISIBLE);
        viewBinding.title.getLeftGeneralButton().setTextColor(getColor(R.color.white));
        viewBinding.title.getLeftGeneralButton().setBackground(null);
        viewBinding.title.getLeftGeneralButton().setText("规则说明");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBinding.title.getLeftGeneralButton().getLayoutParams();
        layoutParams.rightMargin = 15;
        viewBinding.title.getLeftGeneralButton().setLayoutParams(layoutParams);


    }

    @Override
    public void init() throws Exception {
        // Unregistered in onDestroy so the bus does not keep a finished activity.
        EventBusUtil.register(this);
        setTitle("我的运动");
        // Step count stored under "step_service"; 0 if nothing is stored yet.
        int js = SPUtils.getInstance().getInt("step_service", 0);
        viewBinding.count.setText(js + "");
        viewBinding.tvJf.setText(String.format("今日获取:%d积分", getJf()));
        viewBinding.tvTime.setText(OtherUtil.timestampToDate());
        adapter = new StepAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int i, int position) {

            }
        }, this);
        viewBinding.recyview.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyview.setAdapter(adapter);
        viewBinding.llDetail.setOnClickListener(view -> {
            startActivity(new Intent(StepActivity.this, StepDetailActivity.class));
        });
        // The stored count is uploaded once when the screen opens; the reply is ignored.
        updateStep(js);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        loadData();
        viewBinding.title.getLeftGeneralButton().setOnClickListener(view -> {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_step_sm) {
                @Override
                public void onBind(CustomDialog customDialog, View v) {
                    TextView tv = v.findViewById(R.id.tvContent);
                    tv.setText(tip);

                }
            }).setAlign(CustomDialog.ALIGN.CENTER)
                    .setCancelable(true)
                    .setMaskColor(Color.parseColor("#26000000"));

        });
    }

    /**
     * Filled by walletRule; until that reply arrives the rules dialog shows empty text.
     */
    private String tip;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        // The type string must match the sender's exactly or the event is ignored.
        if ("更新步数".equals(event.getType())) {
            viewBinding.count.setText(event.getContent().toString());
            // Points come from the stored count, not from the event content, so they can differ
            // from the number just shown.
            viewBinding.tvJf.setText(String.format("今日获取:%d积分", getJf()));
        }

    }

    private int getJf() {
        int js = SPUtils.getInstance().getInt("step_service", 0);
        int jf = js / bl;
        return jf;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }

    private void loadData() {
        // The rules are fetched again on every refresh and load-more; errors are ignored and the
        // previous tip is kept.
        HttpUtil.walletRule(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                AppConfig rule = new Gson().fromJson(data, AppConfig.class);
                tip = rule.getContent();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        HttpUtil.userStepsList(page, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                StepBean stepBean = new Gson().fromJson(data, StepBean.class);
                // Page 1 replaces the list and later pages append, so a refresh drops the older
                // pages.
                if (page == 1) {
                    adapter.setList(stepBean.getList());
                } else {
                    adapter.addList(stepBean.getList());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                viewBinding.refreshLayout.finishRefresh();
                viewBinding.refreshLayout.finishLoadMore();
            }
        });
    }

    private void updateStep(int count) {
        HttpUtil.updateUserStep(count, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {

            }
        });
    }
}
