package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityAllianGroupBinding;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.adapter.AllianceGroupLeftAdapter;
import com.zk.rbchat.fresh.adapter.AllianceGroupRightAdapter;
import com.zk.rbchat.fresh.bean.AllianceGroupSort;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.sns_group.viewmodel.JoinGroupViewModel;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level region browser. The left list shows top-level regions and the right list shows the
 * children of the tapped region.
 */
public class AllianceGroupActivity extends BaseViewBindingActivity<ActivityAllianGroupBinding> implements OnRecyclerMultipleClickListener {
    private AllianceGroupLeftAdapter leftAdapter;
    private AllianceGroupRightAdapter rightAdapter;
    private JoinGroupViewModel viewModel;
    private String keyword = "";
    private List<AllianceGroupSort> allianceGroupSorts = new ArrayList<>();
    private List<AllianceGroupSort> allianceGroupSorts1 = new ArrayList<>();

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("联盟群");
        viewModel = new ViewModelProvider(this).get(JoinGroupViewModel.class);
        viewBinding.rvClassify.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new AllianceGroupLeftAdapter(this, null);
        viewBinding.rvClassify.setAdapter(leftAdapter);

        viewBinding.rvSecondClassify.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new AllianceGroupRightAdapter(this, null);
        viewBinding.rvSecondClassify.setAdapter(rightAdapter);
        // Tapping a left row replaces the right list with that region's children. The check flag
        // is not moved here.
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                AllianceGroupSort allianceHall = (AllianceGroupSort) item;
                loadDataRight(allianceHall.getRegionId());
            }
        });

        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Opens the detail screen without passing the tapped item.
                startActivity(new Intent(AllianceGroupActivity.this, AllianceGroupDetailActivity.class));
            }
        });

        viewBinding.ivSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the latest search text. No request is sent and no list is filtered
                // here.
                keyword = s.toString();
            }
        });

        loadDataLeft();
    }

    private void loadDataLeft() {
        // The same endpoint takes a parent region id, and 1 fetches the top level. The first
        // returned region is pre-checked and its children are loaded at once. This assumes at
        // least one region comes back.
        HttpUtil.getRegionLevel(1, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                allianceGroupSorts = JSONArray.parseArray(data, AllianceGroupSort.class);
                allianceGroupSorts.get(0).setCheck(true);
                leftAdapter.setData(allianceGroupSorts);
                loadDataRight(allianceGroupSorts.get(0).getRegionId());
            }
        });
    }

    private void loadDataRight(int fatherId) {
        HttpUtil.getRegionLevel(fatherId, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // Each response replaces the right list outright. A slower earlier reply can
                // overwrite a newer one.
                allianceGroupSorts1 = JSONArray.parseArray(data, AllianceGroupSort.class);
                rightAdapter.setData(allianceGroupSorts1);
            }
        });
    }

    @Override
    public void onclick(int id, int type) {

    }
}
