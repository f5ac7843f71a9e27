package com.zk.rbchat.fresh.activity;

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
import com.zk.rbchat.fresh.bean.Build3Bean;
import com.zk.rbchat.fresh.bean.BuildNewBean;
import com.zk.rbchat.fresh.bean.Bulid1Bean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Third and last level: the members of one group. Only member rows react to taps.
 */
public class Bulid3Activity extends BaseNewActivity implements View.OnClickListener, OnRecyclerMultipleClickListener{

    private EditText ivSearch;
    private RecyclerView rv;
    private TextView tvDept1,tvDept2;
    private BulidAdapter adapter;
    private Bulid1Bean bean;
    private String deptName1 , deptName2 ,deptId;
    private List<BuildNewBean> beanList = new ArrayList<>();

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_bulid_3;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        setTitle(u.getCompanyName());

        deptName1 = getIntent().getStringExtra("deptName1");
        deptName2 = getIntent().getStringExtra("deptName2");
        deptId = getIntent().getStringExtra("deptId");

        ivSearch = findViewById(com.xincc.app.R.id.ivSearch);

        rv =  findViewById(com.xincc.app.R.id.rv);
        tvDept1 = findViewById(com.xincc.app.R.id.tvDept1);

        // tvDept1 shows the parent department and returns to it through finish(). tvDept2 shows
        // the current one and has no click action.
        tvDept1.setText("> "+ deptName1);
        tvDept1.setOnClickListener(view -> {
            finish();
        });

        tvDept2 = findViewById(com.xincc.app.R.id.tvDept2);
        tvDept2.setText("> "+ deptName2);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BulidAdapter(this,this);
        rv.setAdapter(adapter);
        loadData();
        ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // There is no deeper level, so taps on organization rows do nothing.
        if (!adapter.getmData().get(position).isOrganization()) {
            QueryFriendInfo.gotoWatchUserInfo(this, adapter.getmData().get(position).getUserId(), null, "", 0);
        }
    }

    private void loadData(){
        JSONObject jsonObject = new JSONObject();
        // The key is the same "sectionId" as the second level, but the endpoint is
        // app/groupAddressBook.
        jsonObject.put("sectionId",deptId);
        String jsonStrWrap2 =  jsonObject.toJSONString();

        PostRequest<String> request2 = HttpClient.getInstance()
                .post("app/groupAddressBook", Tag)
                .upJson(new Gson().toJson(new NewDataBean(jsonStrWrap2)));

        request2.execute(new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // Parsed as Build3Bean and only addressBook is read. A null bean or an empty list
                // leaves the screen empty.
                Build3Bean bean = new Gson().fromJson(data , Build3Bean.class);

                if (bean !=null && bean.getAddressBook() != null && bean.getAddressBook().size() > 0 ){
                    for (Build3Bean.AddressBookDTO dto : bean.getAddressBook()) {
                        // Appending "" makes the user id a String whatever its field type. A null
                        // id would become "null".
                        beanList.add(new BuildNewBean("",dto.getUserUid() + ""  ,"" , false ,dto.getNickname()));
                    }
                }
                adapter.setData(beanList);
            }
        });
    }
}
