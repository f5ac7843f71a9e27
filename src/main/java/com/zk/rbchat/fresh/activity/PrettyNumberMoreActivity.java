package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.IDMoreAdapter;
import com.zk.rbchat.fresh.bean.HandsomeNumberBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.io.Serializable;

/**
 * Paged grid of pretty numbers for one category. Type "id" maps to personal (selectType 1);
 * "group" maps to groups (selectType 2) and shows the next-page button.
 */
public class PrettyNumberMoreActivity extends BaseNewActivity implements View.OnClickListener {
    private ImageView back;
    private GridView gridView;
    private IDMoreAdapter adapter;
    private HandsomeNumberBean mBean;

    private EditText et_search;
    private String type;
    private TextView tvName;
    private String typeName;
    private int selectType = 1;//选号类型（1-个人 2-群组）
    private int pageNum = 1;//当前页码
    private int pageSize = 30;//加载几条
    private String categoryId;
    private TextView tv_title;
    private String groupInfoForInit;
    private TextView tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageView(this, 0, null); // 沉浸式
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        tv_title = (TextView) findViewById(R.id.tv_title);
        type = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("categoryId");
        typeName = getIntent().getStringExtra("typeName");
        groupInfoForInit = getIntent().getStringExtra("groupInfoForInit");


        tvName = (TextView) findViewById(R.id.tvName);
        if (StringUtils.isEmpty(typeName)) {
            tvName.setVisibility(View.INVISIBLE);
        } else {
            tvName.setText(typeName);
        }

        back = (ImageView) findViewById(R.id.back);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_search = (EditText) findViewById(R.id.et_search);
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new IDMoreAdapter(this, null, groupInfoForInit);
        adapter.type = type;
        gridView.setAdapter(adapter);
        // Any other type keeps selectType 1 and leaves the title unset.
        if ("id".equals(type)) {
            tv_title.setText("靓号广场");
            selectType = 1;
        }
        if ("group".equals(type)) {
            selectType = 2;
            tv_title.setText("群靓号广场");
            tv_next.setVisibility(View.VISIBLE);

        }
        initEvent();


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_search.getText().toString();
                    search(key);
                }
                // Returning false lets the editor's default action handling continue after the
                // search.
                return false;
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, using the current pageNum rather than resetting it to 1.
        loadData();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next:
                // The page number advances before the request. On the last page the next tap wraps
                // to page 1. For example, with pages=3 and current=3, the next tap loads page 1.
                if (mBean != null && mBean.getCurrent() == mBean.getPages()) pageNum = 0;
                ++pageNum;
                loadData();
                break;


        }
    }


    @Override
    public int setInflateId() {

        return R.layout.activity_prettynumber_more;
    }

    private void loadData() {
        // categoryId + "" sends the text "null" when the extra is missing.
        HttpUtil.goodnumberSelectGoodNumbersWithPage(
                "", selectType, categoryId + "", pageNum, pageSize,
                "TAG", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {

                        mBean = new Gson().fromJson(data, HandsomeNumberBean.class);
                        // This replaces the grid with only this page's records; pages are not
                        // appended.
                        adapter.setList(mBean.getRecords());

                    }
                }
        );
    }

    /**
     * Searches page 1 with 20 rows, then opens details for only the first match.
     */
    private void search(String key) {


        HttpUtil.goodnumberSelectGoodNumbersWithPage(key, selectType, categoryId + "", 1, 20,
                Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {

                        HandsomeNumberBean bean = JSONObject.parseObject(data, HandsomeNumberBean.class);
                        // A null result or no records shows the invalid-ID dialog instead.
                        if (bean != null && bean.getRecords().size() > 0) {
                            // selectType 1 opens personal number details; anything else opens
                            // group number details.
                            if (selectType == 1) {
                                Intent mIntent = new Intent(PrettyNumberMoreActivity.this, IDDetailsActivity.class);
                                mIntent.putExtra("bean", (Serializable) bean.getRecords().get(0));
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(PrettyNumberMoreActivity.this, GroupIDDetailsActivity.class);
                                mIntent.putExtra("bean", (Serializable) bean.getRecords().get(0));
                                startActivity(mIntent);
                            }

                        } else {

                            MessageDialog.show("提示", "无效靓号ID，请输入其他ID搜索", "确定");
                        }
                    }
                });


    }


}
