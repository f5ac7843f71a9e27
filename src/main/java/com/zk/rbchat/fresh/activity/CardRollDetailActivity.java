package com.zk.rbchat.fresh.activity;

import android.graphics.Color;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.databinding.ActivityCardRollDetailBinding;
import com.zk.rbchat.fresh.adapter.CardRollDetailAdapter;
import com.zk.rbchat.fresh.bean.CardRollDetailBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows card records for one category and one month. The tab picks the category and the time label
 * picks the month.
 */
public class CardRollDetailActivity extends BaseViewBindingActivity<ActivityCardRollDetailBinding>implements OnRecyclerMultipleClickListener{

    /**
     * Record category, equal to the tab position: 0 bought, 1 used, 2 given, 3 received, in the
     * order the tabs are added.
     */
    private Integer status = 0;
    private String time = "";
    private List<CardRollDetailBean> list = new ArrayList<CardRollDetailBean>();
    private CardRollDetailAdapter adapter;


    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() {
        TabLayout.Tab tabMsg = viewBinding.tab.newTab();
        tabMsg.setText("购买记录");
        viewBinding.tab.addTab(tabMsg);

        TabLayout.Tab tabChats = viewBinding.tab.newTab();
        tabChats.setText("使用记录");
        viewBinding.tab.addTab(tabChats);

        TabLayout.Tab tabGroup = viewBinding.tab.newTab();
        tabGroup.setText("赠送记录");
        viewBinding.tab.addTab(tabGroup);

        TabLayout.Tab tabCall = viewBinding.tab.newTab();
        tabCall.setText("领取记录");
        viewBinding.tab.addTab(tabCall);

        Calendar time = Calendar.getInstance();
        time.setTime(TimeUtils.getNowDate());
        // Calendar.MONTH counts from 0, hence the +1. This first value is zero-padded like the
        // picker's: March 2024 gives "2024-03".
        int month = 1 + time.get(Calendar.MONTH);
        this.time = time.get(Calendar.YEAR) + "-" + (month < 10 ? "0" : "") + month;
        viewBinding.tvTime.setText(this.time);
        // The picker must exist before the time label's click handler can show it.
        initBirthDay();
        // The first addTab already selected tab 0 before this listener existed, so no callback
        // fires for it. The explicit loadData below covers the first load.
        viewBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    status = 0;
                }else if (tab.getPosition() == 1) {
                    status = 1;
                }else if (tab.getPosition() == 2) {
                    status = 2;
                }else if (tab.getPosition() == 3) {
                    status = 3;
                }
                // Set before reloading so the adapter knows which category the new records belong
                // to.
                adapter.setType(status);
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardRollDetailAdapter(this, this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.widgetTitleLeftBackBtn.setOnClickListener(v -> {
            finish();
        });
        loadData();

        viewBinding.tvTime.setOnClickListener(v -> {
            mTimePickerView.show();
        });
    }

    @Override
    public void onclick(int position, int view_id) {

    }

    private void loadData(){
        HttpUtil.getCardRecord(u.getUser_uid(), status, time, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                list = JSONArray.parseArray(data,CardRollDetailBean.class);
                adapter.setData(list);
            }
        });

    }

    private TimePickerView mTimePickerView;
    /**
     * Builds the month picker with only the year and month wheels. A pick stores the month and
     * reloads.
     */
    private void initBirthDay(){
        Calendar instance = Calendar.getInstance();
        Calendar clone = (Calendar) instance.clone();
        // Earliest selectable month is January 2023, and the latest is the current date passed as
        // instance.
        clone.set(Calendar.YEAR, 2023);
        clone.set(Calendar.MONTH, 0);
        clone.set(Calendar.DAY_OF_MONTH, 1);


        mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
            Calendar birthday = Calendar.getInstance();
            birthday.setTime(date);
            // The picked month is stored as "yyyy-MM", e.g. "2024-03", and sent with the next
            // request.
            time = TimeUtils.date2String(date, "yyyy-MM");
            viewBinding.tvTime.setText(time);
            loadData();
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setOutSideCancelable(true)
                .setContentTextSize(15)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.5f)
                .setTextColorOut(Color.parseColor("#B2B2B2"))
                .setTextColorCenter(Color.parseColor("#3478F5"))
                .setTitleBgColor(0xFFFFFFFF)
                .isCenterLabel(false)
                .setGravity(Gravity.CENTER)
                .setBgColor(0xFFFFFFFF)
                .setRangDate(clone,instance)
                .setCancelColor(Color.parseColor("#515151"))
                .setSubmitColor(Color.parseColor("#3478F5"))
                .setSubCalSize(14)
                .setType(new boolean[]{true,true,false,false,false,false})
                .build();
    }
}
