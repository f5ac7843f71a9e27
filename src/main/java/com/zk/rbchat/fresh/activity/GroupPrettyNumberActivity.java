package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.renvovan.rbchat.databinding.ActivityGroupPrettyNumberBinding;
import com.zk.rbchat.fresh.adapter.PrettyNumberAdapter;
import com.zk.rbchat.fresh.bean.HandsomeNumberBean;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * Lists pretty-number categories for groups. A search opens the details page for the first
 * matching number.
 */
public class GroupPrettyNumberActivity extends BaseViewBindingActivity<ActivityGroupPrettyNumberBinding> implements OnRecyclerMultipleClickListener {

    private PrettyNumberAdapter mAdapter;
    private String groupInfoForInit;
    private List<PrettyNumberBean> prettyNumberBeans;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        // The group JSON is passed on unchanged to GroupIDDetailsActivity, which parses it.
        groupInfoForInit = getIntent().getStringExtra("groupInfoForInit");
        mAdapter = new PrettyNumberAdapter(this, this, "group");
        viewBinding.rv.setAdapter(mAdapter);
        initEvent();
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = viewBinding.etSearch.getText().toString();
                    search(keyword);
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
    }


    private void initEvent() {
        viewBinding.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(viewBinding.etSearch.getText().toString());
            }
        });


    }

    private void loadData() {

    }

    private void loadCategory() {
        HttpUtil.goodnumberSelectGoodNumbers("2","Tag", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String resultData) {
                prettyNumberBeans = JSONObject.parseArray(resultData, PrettyNumberBean.class);
                mAdapter.setData(prettyNumberBeans);
            }
        });
    }


    /**
     * Categories reload on every resume, replacing the adapter data.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCategory();
    }

    /**
     * index selects the category row. pos is not used here.
     */
    @Override
    public void onclick(int index, int pos) {
        Intent intent = new Intent(this, PrettyNumberMoreActivity.class);
        intent.putExtra("type", "id");
        intent.putExtra("categoryId", mAdapter.getmData().get(index).getExt1());
        intent.putExtra("typeName", mAdapter.getmData().get(index).getClassify());
        startActivity(intent);
    }

    private void search(String keyword) {
        HttpUtil.goodnumberSelectGoodNumbersWithPage(keyword, 2,"", 1, 2, "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String resultData) {
                HandsomeNumberBean bean = JSONObject.parseObject(resultData, HandsomeNumberBean.class);
                // A null result or empty records shows the invalid-ID dialog. Otherwise only the
                // first record is opened, and records must not be null.
                if (bean == null || bean.getRecords().size() <= 0) {
                    MessageDialog.show("提示", "无效靓号ID，请输入其他ID搜索", "确定");
                } else {
                    Intent intent = new Intent(GroupPrettyNumberActivity.this, GroupIDDetailsActivity.class);
                    intent.putExtra("bean", (Serializable) bean.getRecords().get(0));
                    intent.putExtra("groupInfoForInit", groupInfoForInit);
                    startActivity(intent);
                }
            }
        });
    }
}
