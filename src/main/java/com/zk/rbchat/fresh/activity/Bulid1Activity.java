package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coil.base.R;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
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
 * Top level of the company address book: departments listed first, then members. A department
 * opens Bulid2Activity; a member opens their profile.
 */
public class Bulid1Activity extends BaseNewActivity implements View.OnClickListener, OnRecyclerMultipleClickListener{

    private EditText ivSearch;
    private RecyclerView rv;
    private BulidAdapter adapter;
    private Bulid1Bean bean;
    private List<BuildNewBean> beanList = new ArrayList<>();

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_bulid_1;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        setTitle(u.getCompanyName());
        ivSearch = findViewById(com.xincc.app.R.id.ivSearch);

        rv =  findViewById(com.xincc.app.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BulidAdapter(this,this);
        rv.setAdapter(adapter);
        loadData();
        ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters the adapter's list. Clearing the text passes an empty
                // string to the filter.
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
        // The isOrganization flag set in loadData decides the branch. Member rows carry a user id;
        // department rows carry a department id.
        if (!adapter.getmData().get(position).isOrganization()) {
            QueryFriendInfo.gotoWatchUserInfo(this, adapter.getmData().get(position).getUserId(), null, "", 0);
        }else {
            Intent intent = new Intent(this , Bulid2Activity.class);
            intent.putExtra("deptName",adapter.getmData().get(position).getName());
            // These keys must match the ones Bulid2Activity reads: "deptName" and "deptId".
            intent.putExtra("deptId",adapter.getmData().get(position).getId());
            startActivity(intent);

        }
    }

    private void loadData(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyCode", SPUtils.getInstance().getString("COMPANY_CODE"));
        String jsonStrWrap2 =  jsonObject.toJSONString();

        // The JSON string is wrapped in NewDataBean and serialized again by Gson. The server
        // therefore receives the request fields as a string inside an outer object.
        PostRequest<String> request2 = HttpClient.getInstance()
                .post("app/companyAddressBook", Tag)
                .upJson(new Gson().toJson(new NewDataBean(jsonStrWrap2)));

        request2.execute(new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                bean = new Gson().fromJson(data,Bulid1Bean.class);
                if (bean == null) {
                    return;
                }

                // Departments are appended before members, which fixes the display order.
                if (bean.getOrganization() != null && bean.getOrganization().size() > 0 ){
                    for (Bulid1Bean.OrganizationDTO dto : bean.getOrganization()) {
                        // Department rows take the department id and member count with an empty
                        // user id. Member rows below are the reverse.
                        beanList.add(new BuildNewBean(dto.getDeptId(),""  ,dto.getNumber() , true ,dto.getDeptName()));
                    }
                }
                if (bean.getAddressBook() != null && bean.getAddressBook().size() > 0 ){
                    for (Bulid1Bean.AddressBookDTO dto : bean.getAddressBook()) {
                        beanList.add(new BuildNewBean("",dto.getUserUid()  ,"" , false ,dto.getNickname()));
                    }
                }
                // beanList is only ever appended to. loadData runs once from init, so each screen
                // shows one response.
                adapter.setData(beanList);
            }
        });
    }
}
