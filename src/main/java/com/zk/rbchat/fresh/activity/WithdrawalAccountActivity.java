/*
 * Lists the user's bound withdrawal accounts and returns the one tapped. The adapter callback
 * gives a position and a type: 0 selects, and any other type starts an unbind. loadData replaces
 * mList with the server list on every resume and after each unbind, and the click handler reads
 * the current mList by position.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.fresh.adapter.WithdrawalAccountAdapter;
import com.zk.rbchat.fresh.bean.BankCardBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账号：列出已绑定的提现账号，点击某个账号即选中它返回（结果的 "bean" 中是所选的
 * {@link BankCardBean}），可解绑账号，也可添加新账号。回到本界面时重新加载列表。
 */
public class WithdrawalAccountActivity extends BaseNewActivity {

    private WithdrawalAccountAdapter adapter;
    private TextView tvEmpty;
    /**
     * Reassigned on every load rather than cleared, then passed to setData, so the click handler
     * indexes the list last given to the adapter.
     */
    private List<BankCardBean> mList = new ArrayList<>();

    @Override
    public int setInflateId() {
        customeTitleBarResId = com.xincc.app.R.id.title;
        return com.xincc.app.R.layout.activity_withdrawal_account;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() throws Exception {
        setTitle("提现账号");
        tvEmpty = findViewById(com.xincc.app.R.id.tv_empty);
        RecyclerView recyclerView = findViewById(com.xincc.app.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawalAccountAdapter((position, type) -> {
            BankCardBean bean = mList.get(position);
            // Any type other than 0 is treated as an unbind.
            if (type == 0) {
                // 选中该账号
                setResult(RESULT_OK, new Intent().putExtra("bean", bean));
                finish();
            } else {
                relieve(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(com.xincc.app.R.id.tv_add).setOnClickListener(v ->
                startActivity(new Intent(this, AddZfbActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        HttpUtil.payCardsQueryList(u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                List<BankCardBean> list = JSONArray.parseArray(data, BankCardBean.class);
                // A null parse result becomes an empty list, which shows the empty view.
                mList = list == null ? new ArrayList<>() : list;
                adapter.setData(mList);
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 确认后解绑（删除）提现账号。
     */
    private void relieve(BankCardBean bean) {
        // Only the unbind button is given a handler here.
        MessageDialog.show("提示", "确定解绑该账号？", "解绑", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog dialog, View v) {
                // The list is reloaded only after the server confirms the delete, so a failed
                // delete leaves the row in place.
                HttpUtil.payCardsDelete(bean.getId(), Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("解绑成功");
                        loadData();
                    }
                });
                // In DialogX, returning false lets the dialog dismiss after the click.
                return false;
            }
        });
    }
}
