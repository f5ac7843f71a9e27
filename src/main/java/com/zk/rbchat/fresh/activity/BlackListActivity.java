package com.zk.rbchat.fresh.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.example.http.HttpClient;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lzy.okgo.request.GetRequest;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rbchat.databinding.ActivityBlackListBinding;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.adapter.BlackListAdapter;
import com.zk.rbchat.fresh.bean.BlackBean;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 黑名单列表
 */

public class BlackListActivity extends BaseViewBindingActivity<ActivityBlackListBinding> {
    private RecyclerView recyclerView;
    private RosterElementEntity local;
    private BlackListAdapter blackListAdapter;
    private List<BlackBean> list = new ArrayList<>();

    @Override
    public void initToolbar() throws Exception {
        // The title bar id comes from the view binding, so the base class uses the binding's title
        // view.
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("我的黑名单");
        local = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        recyclerView = findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        blackListAdapter = new BlackListAdapter(this);
        recyclerView.setAdapter(blackListAdapter);
        loadData();

        // A tap asks for confirmation first; the entry is only unblocked from the dialog's OK
        // button.
        blackListAdapter.setOnItemClickListener((bean , position)->{
            MessageDialog.show("提示", "是否解除黑名单", "确定", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog baseDialog, View v) {
                    setBlack(bean.getFriendUserUid() , position);
                    // Returning false lets the dialog close after the click.
                    return false;
                }
            });
        });
    }

    private void loadData() {
        // Fetches the blacklist of the logged-in user by user id.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("friends/queryBlackFriends", Tag).params("userId", u.getUser_uid(), new boolean[0]);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                List lists = JSONObject.parseArray(data, SeeOnlineTimeBean.class);
                // Each load replaces the whole list, including the reload after an unblock.
                blackListAdapter.refreshData(lists);
            }

            // Errors are dropped, and the list keeps whatever it showed before.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    // isBlackmail 为 2 表示解除拉黑
    private void setBlack(String user_uid , int position) {
        JSONObject object = new JSONObject();
        object.put("friendUserUid", user_uid);
        object.put("localUserUid", u.getUser_uid());
        object.put("isBlackmail", "2");
        HttpUtil.blackmailFriends(object.toJSONString(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.showShort("操作成功");
                // The list is fetched again rather than removing the row at position, which is not
                // used.
                loadData();
                RosterElementEntity friendInfoByUid2 = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(user_uid);
                // Also marks the cached roster entry as "2", so code reading the local roster
                // matches the server.
                friendInfoByUid2.setIsBlackmail("2");
            }
        });
    }

}
