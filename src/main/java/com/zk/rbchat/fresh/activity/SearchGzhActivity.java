package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivitySearchGzhBinding;
import com.zk.rbchat.fresh.adapter.SearchGzhAdapter;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.List;

/**
 * Searches by keyword as the user types. Tapping a result opens GzhDetailActivity for that entry.
 */
public class SearchGzhActivity extends BaseViewBindingActivity<ActivitySearchGzhBinding> {

    private SearchGzhAdapter adapter;

    @Override
    public void initToolbar() throws Exception {
        this.customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("搜索公众号");
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchGzhAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int position, int type) {
                Intent intent = new Intent(SearchGzhActivity.this, GzhDetailActivity.class);
                // The detail screen reads these as "toUserId" and "toUserName".
                intent.putExtra("toUserId", adapter.getmData().get(position).getOfficialUid());
                intent.putExtra("toUserName", adapter.getmData().get(position).getOfficialNickname());
                startActivity(intent);
            }
        }, this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.etSearch.requestFocus();
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a request, including the empty text left after clearing the
                // field.
                search(editable.toString());
            }
        });
    }

    private void search(final String keyword) {
        HttpUtil.searchOfficial(keyword, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String result) {
                // The result is parsed as a JSON array, and each response for the current text
                // replaces the whole list.
                if (!keyword.equals(viewBinding.etSearch.getText().toString())) {
                    return;
                }
                List<SearchGzhBean> list = JSONObject.parseArray(result, SearchGzhBean.class);
                adapter.setList(list);
            }
        });
    }
}
