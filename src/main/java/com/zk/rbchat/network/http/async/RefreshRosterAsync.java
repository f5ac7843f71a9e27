package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.sqlite.FriendsListTable;

import java.util.ArrayList;

/**
 * 好友列表刷新工具类实现
 *
 * 主要求有：从服务端获取好友列表并完成本地缓存，以及UI显示（另为扩展代码预留了回调接口）。
 */
public abstract class RefreshRosterAsync
{
    private static final String TAG = RefreshRosterAsync.class.getSimpleName();

    private Context context = null;

    public RefreshRosterAsync(Context context)
    {
        this.context = context;
    }

    public void execute(String... userId)
    {
        doInBackground(userId);
    }

    protected void doInBackground(String... userId)
    {
        HttpUtil.queryFriendsList(new Gson().toJson(FriendsListProvider.getRosterDatasFromServer(this.context)), "f", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String respString) {
                // The raw response is wrapped as a success, so the success check in onPostExecute
                // passes whenever onSuccess fires. The return value can still be null.
                DataFromServer dfs = new DataFromServer();
                dfs.setSuccess(true);
                dfs.setReturnValue(respString);
                onPostExecute(dfs);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onRefreshComplete comes from onFinish rather than onPostExecute, so subclasses
                // get it independent of how the response is handled.
                onRefreshComplete();
            }
        });
    }

    protected void onPostExecute(DataFromServer data)
    {
        if(data != null && data.isSuccess()){
            ArrayList<RosterElementEntityNew> rosterList = HttpRestHelper.parseGetRosterFromServer((String)data.getReturnValue());

            if(rosterList!=null && rosterList.size()>0)
            {
                for(RosterElementEntityNew ree : rosterList)
                {
                    if(ree != null)
                        ree.setLiveStatus(ree.getLiveStatus());
                }
            }

            // postData receives the parsed list before the local save, so a failed save does not
            // hold back the UI.
            postData(rosterList);

            // A failed save to the friends table is only logged. The in-memory list has already
            // been delivered.
            try {
                // 保存到本地持久化缓存
                FriendsListTable frt = FriendsListTable.getInstance(this.context);
                frt.open();
                try {
                    frt.saveAll(MyApplication.getInstance(this.context).getIMClientManager().getLocalUserInfo().getUser_uid(), rosterList);
                } finally {
                    frt.close();
                }
                Log.d(TAG, "好友列表已保存到本地缓存，共 "+rosterList.size()+" 人。");
            } catch (Exception e) {
                Log.w(TAG, "保存好友列表到本地缓存失败", e);
            }

            Log.d(TAG, "好友列表读取成功，共有好友数："+(rosterList!=null?rosterList.size():0));
        } else {
            Log.e(TAG, "好友列表从服务端获取失败.");
        }
    }

    /**
     * Subclasses must implement this to display the roster.
     */
    protected abstract void postData(ArrayList<RosterElementEntityNew> data);

    protected void onRefreshComplete()
    {

    }
}
