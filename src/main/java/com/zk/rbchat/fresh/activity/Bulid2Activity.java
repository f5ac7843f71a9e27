package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coil.base.R;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;
import com.zk.bean.NewDataBean;
import com.zk.rbchat.fresh.adapter.BulidAdapter;
import com.zk.rbchat.fresh.bean.BuildNewBean;
import com.zk.rbchat.fresh.bean.Bulid1Bean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level: sub-departments and members of the department passed in from Bulid1Activity. A
 * sub-department opens Bulid3Activity.
 */
public class Bulid2Activity extends BaseNewActivity implements View.OnClickListener, OnRecyclerMultipleClickListener{

    private EditText ivSearch;
    private RecyclerView rv;
    private TextView tvDept,tvDept0;
    private BulidAdapter adapter;
    private Bulid1Bean bean;
    private String deptName , deptId;
    private List<BuildNewBean> beanList = new ArrayList<>();

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_bulid_2;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        setTitle(u.getCompanyName());

        // Keys must match the extras sent by Bulid1Activity. A missing extra reads as null.
        deptName = getIntent().getStringExtra("deptName");
        deptId = getIntent().getStringExtra("deptId");

        ivSearch = findViewById(com.xincc.app.R.id.ivSearch);

        rv =  findViewById(com.xincc.app.R.id.rv);
        tvDept = findViewById(com.xincc.app.R.id.tvDept);
        tvDept0 = findViewById(com.xincc.app.R.id.tvDept0);
        // The breadcrumb's first entry returns to the company level. Finishing this screen leaves
        // Bulid1Activity with the list it already loaded.
        tvDept0.setOnClickListener(view -> {
            finish();
        });

        tvDept.setText("> "+ deptName);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BulidAdapter(this,this);
        rv.setAdapter(adapter);
        loadData();
        ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is done by BulidAdapter on the rows loaded below.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onclick(int position, int clickType) {
        if (!adapter.getmData().get(position).isOrganization()) {
            QueryFriendInfo.gotoWatchUserInfo(this, adapter.getmData().get(position).getUserId(), null, "", 0);
        }else {
            Intent intent = new Intent(this , Bulid3Activity.class);
            // Both levels' names are passed so Bulid3Activity can show the full breadcrumb path.
            intent.putExtra("deptName1",deptName);
            intent.putExtra("deptName2",adapter.getmData().get(position).getName());
            intent.putExtra("deptId",adapter.getmData().get(position).getId());
            startActivity(intent);
        }
    }

    private void loadData(){
        JSONObject jsonObject = new JSONObject();
        // The department id from the previous screen is sent under the key "sectionId".
        jsonObject.put("sectionId",deptId);
        String jsonStrWrap2 =  jsonObject.toJSONString();

        PostRequest<String> request2 = HttpClient.getInstance()
                .post("app/sectionAddressBook", Tag)
                .upJson(new Gson().toJson(new NewDataBean(jsonStrWrap2)));

        request2.execute(new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // The response is parsed into the same Bulid1Bean shape as the company level, so
                // the row mapping below matches Bulid1Activity.
                bean = new Gson().fromJson(data,Bulid1Bean.class);
                if (bean == null) {
                    return;
                }

                if (bean.getOrganization() != null && bean.getOrganization().size() > 0 ){
                    for (Bulid1Bean.OrganizationDTO dto : bean.getOrganization()) {
                        // Department rows keep their id and member count so the next level can be
                        // opened from them.
                        beanList.add(new BuildNewBean(dto.getDeptId(),""  ,dto.getNumber() , true ,dto.getDeptName()));
                    }
                }
                if (bean.getAddressBook() != null && bean.getAddressBook().size() > 0 ){
                    for (Bulid1Bean.AddressBookDTO dto : bean.getAddressBook()) {
                        beanList.add(new BuildNewBean("",dto.getUserUid()  ,"" , false ,dto.getNickname()));
                    }
                }
                // beanList is only ever appended to; loadData runs once from init.
                adapter.setData(beanList);
            }
        });
    }
}
