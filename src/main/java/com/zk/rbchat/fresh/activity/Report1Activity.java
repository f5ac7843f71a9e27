package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coil.base.R;

import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.fresh.adapter.Report1Adapter;
import com.zk.rbchat.fresh.bean.ReportBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a complaint: pick one reason, then go on to Report2Activity with the target id and
 * destType passed through unchanged.
 */
public class Report1Activity extends BaseNewActivity implements OnRecyclerMultipleClickListener {


    private List<ReportBean> list =new ArrayList<>();
    private RecyclerView rv;
    private Report1Adapter adapter;
    private Button submit;
    private String id,destType;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_report_1;
    }

    @Override
    public void init() throws Exception {
        rv = findViewById(com.xincc.app.R.id.rv);
        setTitle("投诉");
        submit = findViewById(com.xincc.app.R.id.login_form_submigBtn);
        id = getIntent().getStringExtra("id");
        destType = getIntent().getStringExtra("destType");
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Report1Adapter(this,this);
        rv.setAdapter(adapter);
        // Reason ids run from 1 to 8. The first is checked by default, so a reason is selected
        // from the start.
        list.add(new ReportBean(1,"传播危害身心健康内容",true));
        list.add(new ReportBean(2,"存在欺诈骗钱行为",false));
        list.add(new ReportBean(3,"广告及垃圾信息",false));
        list.add(new ReportBean(4,"色情污秽或者低俗内容",false));
        list.add(new ReportBean(5,"涉及政治",false));
        list.add(new ReportBean(6,"语言侮辱、脏话",false));
        list.add(new ReportBean(7,"恶意诱导",false));
        list.add(new ReportBean(8,"其他",false));
        adapter.setData(list);

        submit.setOnClickListener(v -> {
            Intent intent = new Intent(Report1Activity.this, Report2Activity.class);
            intent.putExtra("reportBean",getReport());
            intent.putExtra("id",id);
            intent.putExtra("destType",destType);
            startActivity(intent);
            // Finishing here means going back from the next screen skips this list.
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onclick(int position, int actionid) {

    }

    /**
     * Returns the first checked entry, or null when none is checked.
     */
    private ReportBean getReport() {
        List<ReportBean> listData = adapter.getmData();
        for (ReportBean bean : listData) {
            if(bean.isCheck()){
               return  bean;
            }
        }
        return null;
    }

    @Override
    public void initToolbar() throws Exception {

    }
}
