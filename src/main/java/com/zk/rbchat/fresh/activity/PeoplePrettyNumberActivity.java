package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.renvovan.rbchat.databinding.ActivityPeoplePrettyNumberBinding;
import com.zk.rbchat.fresh.adapter.PrettyNumberAdapter;
import com.zk.rbchat.fresh.bean.HandsomeNumberBean;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.io.Serializable;
import java.util.List;

public class PeoplePrettyNumberActivity extends BaseViewBindingActivity<ActivityPeoplePrettyNumberBinding> implements OnRecyclerMultipleClickListener {


    private PrettyNumberAdapter mAdapter;
    private List<PrettyNumberBean> prettyNumberBeans;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener((v) -> {
            finish();
        });

        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        // The "id" string here is the same value passed as the "type" extra when opening a
        // category.
        mAdapter = new PrettyNumberAdapter(this,this,"id");
        viewBinding.rv.setAdapter(mAdapter);
        initEvent();

        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Returning false leaves the keyboard's default
                // handling in place.
                if(actionId == 3){
                    // The raw field text is sent as typed, including an empty string.
                    String trim = viewBinding.etSearch.getText().toString();
                    search(trim);
                }
                return false;
            }
        });

    }

    private void initEvent() {
        viewBinding.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = viewBinding.etSearch.getText().toString();
                search(trim);
            }
        });
    }

    private void loadCategory() {
        // Called from onResume, so the category list refreshes each time the screen is shown. The
        // response must be a JSON array.
        HttpUtil.goodnumberSelectGoodNumbers("1", "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String message, String response) {
                prettyNumberBeans = JSONObject.parseArray(response, PrettyNumberBean.class);
                mAdapter.setData(prettyNumberBeans);
            }
        });
    }

    private void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        loadCategory();

    }

    @Override
    public void onclick(int position, int extra) {
        Intent intent = new Intent(this,PrettyNumberMoreActivity.class);
        intent.putExtra("type","id");
        // The position indexes the adapter's current data. Each category is identified by ext1 and
        // labelled by classify.
        intent.putExtra("categoryId",mAdapter.getmData().get(position).getExt1());
        intent.putExtra("typeName",mAdapter.getmData().get(position).getClassify());
        startActivity(intent);
    }

    private void search(String str){
        HttpUtil.goodnumberSelectGoodNumbersWithPage(str,1,"",1,20,"Tag", new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String message, String response) {
                HandsomeNumberBean handsomeNumberBean = JSONObject.parseObject(response, HandsomeNumberBean.class);
                // A null result or empty records shows a tip and stays on this screen. Otherwise
                // only the first record is opened.
                if(handsomeNumberBean == null || handsomeNumberBean.getRecords().size() <= 0){
                    MessageDialog.show("提示","无效靓号ID，请输入其他ID搜索","确定");
                    return;
                }
                Intent intent = new Intent(PeoplePrettyNumberActivity.this, IDDetailsActivity.class);
                // The cast throws ClassCastException unless the record type implements
                // Serializable.
                intent.putExtra("bean",(Serializable) handsomeNumberBean.getRecords().get(0));
                startActivity(intent);
            }
        });
    }

}
