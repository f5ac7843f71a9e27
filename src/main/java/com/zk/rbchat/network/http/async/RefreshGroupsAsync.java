package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.bean.GroupEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.sqlite.GroupsListTable;

import java.util.ArrayList;

/**
 * 群列表刷新工具类实现
 *
 * 主要求有：从服务端获取群列表并完成本地缓存，以及UI显示（另为扩展代码预留了回调接口）。
 */
public abstract class RefreshGroupsAsync
{
    /**
     * Subclasses must implement postData to show the list. They may override onRefreshComplete for
     * work after the request finishes.
     */
    private static final String TAG = RefreshRosterAsync.class.getSimpleName();

    private Context context = null;

    public RefreshGroupsAsync(Context context)
    {
        this.context = context;
    }

    public void execute()
    {
        doInBackground();
    }

    protected void doInBackground(String... userId)
    {
        HttpUtil.queryGroupList(new Gson().toJson(GroupsProvider.getGroupsListFromServer(context)), "list", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String respString) {
                onPostExecute(respString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onRefreshComplete is driven by the callback's onFinish, not by onPostExecute, so
                // it does not depend on the response being parsed.
                onRefreshComplete();
            }
        });
    }

    protected void onPostExecute(String respString)
    {
        if(respString != null){
            ArrayList<GroupEntityNew> data = HttpRestHelper.parseGetGroupsListFromServer(respString);
            // postData runs before the local save, so the UI receives the list even when saving
            // fails.
            postData(data);
            try {
                // 保存到本地持久化缓存
                GroupsListTable glt = GroupsListTable.getInstance(this.context);
                glt.open();
                try {
                    glt.saveAll(MyApplication.getInstance(this.context).getIMClientManager().getLocalUserInfo().getUser_uid(), data);
                } finally {
                    glt.close();
                }
                Log.d(TAG, "群组列表已保存到本地缓存，共 "+data.size()+" 个。");
            } catch (Exception e) {
                Log.w(TAG, "保存群组列表到本地缓存失败", e);
            }

            Log.d(TAG, "群组列表读取成功，共有群组数："+(data != null ? data.size() : 0));
        } else {
            Log.e(TAG, "群组列表从服务端获取失败.");
        }
    }

    protected abstract void postData(ArrayList<GroupEntityNew> data);

    protected void onRefreshComplete(){}
}
