package com.zk.rbchat.fresh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.GroupIDDetailsActivity;
import com.zk.rbchat.fresh.activity.PrettyNumberMoreActivity;
import com.zk.rbchat.fresh.adapter.PrettyNumberAdapter;
import com.zk.rbchat.fresh.bean.HandsomeNumberBean;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * Pretty-number screen for groups. It shows categories, searches by ID, and forwards
 * groupInfoForInit to every screen it opens.
 */
public class GroupIDFragment extends Fragment implements OnRecyclerMultipleClickListener {
    private View rootView;
    private PrettyNumberAdapter mAdapter;
    private RecyclerView rv;
    private List<PrettyNumberBean> prettyNumberBeans;
    private String groupInfoForInit;

    private RosterElementEntity localUserInfo = null;

    /**
     * The value is stored in the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static GroupIDFragment newInstance(String groupInfoForInit) {
        GroupIDFragment fragment = new GroupIDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupInfoForInit", groupInfoForInit);
        fragment.setArguments(bundle); //信息传递
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group, null);
        // Precondition: create this fragment through newInstance, because getArguments() is read
        // here without a null check.
        groupInfoForInit = getArguments().getString("groupInfoForInit");
        initView();
        return rootView;
    }

    private EditText etSearch;
    private ImageView img_search;

    private void initView() {
        localUserInfo = (RosterElementEntity) MyApplication.getInstance(getContext()).getIMClientManager().getLocalUserInfo();
        etSearch = rootView.findViewById(R.id.etSearch);
        rv = rootView.findViewById(R.id.rv);
        img_search = rootView.findViewById(R.id.img_search);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The "group" type and groupInfoForInit are handed to the adapter, unlike IDFragment,
        // which passes "id" only.
        mAdapter = new PrettyNumberAdapter(GroupIDFragment.this, getActivity(), "group", groupInfoForInit);
        rv.setAdapter(mAdapter);
        initEvent();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //开始搜索
                    String searchText = etSearch.getText().toString();
                    search(searchText);
                }
                // Returning false lets the default editor action still run after the search
                // starts.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are reloaded on every resume, so the list refreshes each time the fragment
        // comes back to the foreground.
        loadCategory();
    }

    private void initEvent() {
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始搜索
                String searchText = etSearch.getText().toString();
                search(searchText);
            }
        });
    }


    private void loadCategory() {
        // Requests categories with "2", where IDFragment uses "1". The result replaces the adapter
        // data.
        HttpUtil.goodnumberSelectGoodNumbers("2", "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String errorMessage, String data) {
                prettyNumberBeans = JSONObject.parseArray(data, PrettyNumberBean.class);
                mAdapter.setData(prettyNumberBeans);
            }
        });
    }

    @Override
    public void onclick(int position, int type) {
        // Position indexes the adapter's current data. ext1 is sent as categoryId and classify as
        // typeName, and the type argument is not used.
        startActivity(new Intent(getActivity(), PrettyNumberMoreActivity.class)
                .putExtra("type", "group")
                .putExtra("categoryId", mAdapter.getmData().get(position).getExt1())
                .putExtra("typeName", mAdapter.getmData().get(position).getClassify())
                .putExtra("groupInfoForInit", groupInfoForInit));
    }

    private void search(String data) {
        // Only the first returned record is opened. A null bean or an empty record list shows the
        // invalid-ID dialog instead.
        HttpUtil.goodnumberSelectGoodNumbersWithPage(data, 2
                , "", 1, 2, "Tag", new HttpCallback() {
                    @Override
                    public void onSuccess(int responseCode, String errorMessage, String data) {
                        // A reply that comes after the screen was left is dropped.
                        if (!isAdded()) return;
                        HandsomeNumberBean bean = JSONObject.parseObject(data, HandsomeNumberBean.class);
                        if (bean != null && bean.getRecords().size() > 0) {
                            Intent intent = new Intent(getActivity(), GroupIDDetailsActivity.class);
                            // The cast requires the record type to implement Serializable, or it
                            // throws ClassCastException.
                            intent.putExtra("bean", (Serializable) bean.getRecords().get(0));
                            intent.putExtra("groupInfoForInit", groupInfoForInit);
                            startActivity(intent);
                        } else {
                            MessageDialog.show("提示", "无效靓号ID，请输入其他ID搜索", "确定");
                        }
                    }
                });
    }
}
