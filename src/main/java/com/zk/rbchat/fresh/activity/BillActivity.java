package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zk.rbchat.fresh.adapter.BillAdapter;
import com.zk.rbchat.fresh.bean.BillBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 账单
 */

public class BillActivity extends BaseNewActivity implements View.OnClickListener , OnRecyclerMultipleClickListener {


    private TextView expenditure , income , type;
    private SmartRefreshLayout swipeLayout;
    private RecyclerView rv;
    private BillAdapter mAdapter;
    private TimePickerView mTimePickerView;
    private TextView tvTitle;
    private TextView time;

    /**
     * Month is kept 1-based (1–12) because it is sent to the server as is. Both fields are
     * overwritten in init from the current date.
     */
    private int month = 3;
    private int year = 2021;
    private BillBean mBean;
    /**
     * Filter sent with every request. "" means no type filter. The "types" extra or the type
     * dialog sets it.
     */
    private String types= "";
    /**
     * Page 1 replaces the adapter data; any higher page is appended to it.
     */
    private int mPageNum =1;
    private String gId = "";

    @Override
    public void init() throws Exception {
        // getStringExtra returns null when an extra is absent, so types and gId can be null here
        // rather than "".
        types = getIntent().getStringExtra("types");
        gId = getIntent().getStringExtra("gId");
        time = findViewById(R.id.time);
        income = findViewById(com.xincc.app.R.id.income);
        swipeLayout = findViewById(com.xincc.app.R.id.swipeLayout);
        tvTitle = findViewById(com.xincc.app.R.id.tvTitle);
        expenditure = findViewById(com.xincc.app.R.id.expenditure);
        rv = findViewById(com.xincc.app.R.id.rv);
        findViewById(com.xincc.app.R.id.cancel).setOnClickListener(this);
        findViewById(com.xincc.app.R.id.more).setOnClickListener(this);
        findViewById(com.xincc.app.R.id.checkAll).setOnClickListener(this);
        type = findViewById(com.xincc.app.R.id.type);
        time.setOnClickListener(this);
        // Must run before any click on time, because onClick calls mTimePickerView.show() without
        // a null check.
        initBirthDay();
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BillAdapter(this,this);
        rv.setAdapter(mAdapter);

        Calendar now = Calendar.getInstance();
        now.setTime(TimeUtils.getNowDate());
        // Calendar.MONTH is 0-based, so March (2) becomes 3.
        month = now.get(Calendar.MONTH) + 1;
        year = now.get(Calendar.YEAR);
        time.setText(year + "年" + month + "月");
        // This first request sends an empty month. Refresh, load more and picker selections send
        // the numeric month.
        loadData("",year,true);

        swipeLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response is appended because
                // mPageNum is no longer 1.
                mPageNum ++ ;
                loadData(month + "",year,true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of extending
                // it.
                mPageNum = 1;
                loadData(month + "",year,true);
            }
        });
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public int setInflateId() {
        return com.xincc.app.R.layout.activity_bill;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.xincc.app.R.id.cancel) {
            finish();
        } else if (id == R.id.time) {
            mTimePickerView.show();
        } else if (id == com.xincc.app.R.id.checkAll) {
            // Bottom dialog with one choice of transaction type. A choice sets types, restarts
            // paging, reloads and closes the dialog.
            CustomDialog.show(new OnBindView<CustomDialog>(com.xincc.app.R.layout.dialog_transaction_type) {
                TextView btn_cancel;
                CheckBox ck1 , ck2 , ck3 , ck4 , ck5 , ck6 , ck7 , ck8 , ck9;
                List<CheckBox> boxList = new ArrayList<>();
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    btn_cancel = v.findViewById(com.xincc.app.R.id.btn_cancel);
                    ck1 = v.findViewById(com.xincc.app.R.id.ck1);
                    ck2 = v.findViewById(com.xincc.app.R.id.ck2);
                    ck3 = v.findViewById(com.xincc.app.R.id.ck3);
                    ck4 = v.findViewById(com.xincc.app.R.id.ck4);
                    ck5 = v.findViewById(com.xincc.app.R.id.ck5);
                    ck6 = v.findViewById(com.xincc.app.R.id.ck6);
                    ck7 = v.findViewById(com.xincc.app.R.id.ck7);
                    ck8 = v.findViewById(com.xincc.app.R.id.ck8);
                    ck9 = v.findViewById(com.xincc.app.R.id.ck9);
                    boxList.add(ck1);
                    boxList.add(ck2);
                    boxList.add(ck3);
                    boxList.add(ck4);
                    boxList.add(ck5);
                    boxList.add(ck6);
                    boxList.add(ck7);
                    boxList.add(ck8);
                    boxList.add(ck9);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Every box gets the same listener, so a choice on any of them behaves alike.
                    for (int i = 0; i < boxList.size(); i++) {
                        boxList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    // Only one box stays checked: all are cleared, then the tapped
                                    // one is checked again. Clearing the other boxes fires their
                                    // listeners with false, which the isChecked test ignores.
                                    for (int i1 = 0; i1 < boxList.size(); i1++) {
                                        boxList.get(i1).setChecked(false);
                                    }
                                    buttonView.setChecked(isChecked);
                                    type.setText(buttonView.getText().toString());
                                    // ck1 clears the filter; ck2, ck3, ck5 and ck6 map to "1" to
                                    // "4". ck7 to ck9 have no branch, so they keep the current
                                    // types but still reload.
                                    if(ck1.isChecked()){
                                        types = "";
                                    }else  if(ck2.isChecked()){
                                        types = "1";
                                    } else  if(ck3.isChecked()){
                                        types = "2";
                                    }else  if(ck4.isChecked()){
                                        // ck4 保留当前的筛选类型
                                    } else  if(ck5.isChecked()){
                                        types = "3";
                                    }else  if(ck6.isChecked()){
                                        types = "4";
                                    }
                                    // Back to page 1 so the filtered result replaces the old list.
                                    mPageNum = 1;
                                    loadData(month+"",year,true);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM);
        }
    }

    @Override
    public void onclick(int position, int sPosition) {
        // The adapter can call back before setup or after the list changed, so both the adapter
        // and the position are checked. sPosition is not used.
        if (mAdapter == null) {
            return;
        }
        List<BillBean.ListDTO> data = mAdapter.getmData();
        if (position >= 0 && position < data.size()) {
            BillBean.ListDTO bean = data.get(position);
            // type and targetUid go along as fallbacks for when the detail response leaves them
            // empty.
            startActivity(new Intent(this , BillDetailedActivity.class)
                    .putExtra("id" , bean.getId())
                    .putExtra("type" , bean.getType())
                    .putExtra("targetUid" , bean.getTargetUid())
            );
        }
    }

    private void initBirthDay(){
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // The picker offers only months from January 2023 through the current month. selectedDate,
        // which is now, is the upper bound.
        Calendar startDate = (Calendar) selectedDate.clone();
        startDate.set(2023,0,1);

        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Back to a 1-based month, the same as in init.
                month = calendar.get(Calendar.MONTH) + 1;
                year = calendar.get(Calendar.YEAR);
                // This pattern zero-pads the month (2024年03月), while init writes it unpadded
                // (2024年3月).
                time.setText(TimeUtils.date2String(date,"yyyy年MM月"));
                // A new month starts again from page 1, so its records replace the previous
                // month's.
                mPageNum =1;
                loadData(month + "" , year , true);
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setContentTextSize(15)//滚轮文字大小
                .setItemVisibleCount(7)//设置最大可见条目数
                .setLineSpacingMultiplier(2.5f)//设置间距倍数
                .setTextColorOut(Color.parseColor("#B2B2B2"))//设置外部文字颜色
                .setTextColorCenter(Color.parseColor("#3478F5"))
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .isCenterLabel(false)
                .setGravity(Gravity.CENTER)
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate,selectedDate)
                .setCancelColor(Color.parseColor("#515151"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#3478F5"))//确定按钮文字颜色
                .setSubCalSize(14)//确定和取消文字大小
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年和月
                .build();


    }

    /**
     * Returns the 1-based position of the last checked box, or 0 when none is checked. With only
     * the third box checked it gives 3.
     */
    private int getCheck(List<CheckBox> boxList) {
        int index = 0 ;
        for (int i = 0; i < boxList.size(); i++) {
            if(boxList.get(i).isChecked()){
                index = i+1;
            }
        }
        return index;
    }
    private void loadData(String month, int year , boolean isShowLoad){
        // Asks for 20 records per page for the current user, year, month, types filter and page.
        HttpUtil.custAccountRecordQueryRecord(u.getUser_uid() , year + "" , "" + month , types  , mPageNum , 20 , Tag , new HttpCallback(this,isShowLoad){

            @Override
            public void onSuccess(int code, String msg, String data) {
                // On page 1 an empty body leaves the current list untouched. Otherwise the parsed
                // list replaces it.
                if (mPageNum == 1) {
                    if(!StringUtils.isEmpty(data)){
                        mBean = JSONObject.parseObject(data, BillBean.class);
                        mAdapter.setData(mBean.getList());
                    }
                } else {
                    BillBean nextBean = JSONObject.parseObject(data, BillBean.class);
                    if (nextBean != null) {
                        mAdapter.setAllData(nextBean.getList());
                    }
                }


            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinish() {
                // Stops both the refresh and the load-more indicator whatever started this
                // request, so neither keeps spinning.
                super.onFinish();
                swipeLayout.finishLoadMore();
                swipeLayout.finishRefresh();
            }
        });
    }
}
