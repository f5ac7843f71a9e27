package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromClient;
import com.google.gson.Gson;
import com.zk.bean.AddFriendBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.ArrayList;

public class QueryOfflineFriendsReqAsync
{
    private Context context = null;

    public QueryOfflineFriendsReqAsync(Context context)
    {
        this.context = context;
    }

    public void execute()
    {
        doInBackground();
    }

    protected void doInBackground()
    {
        // The local user info must be set, or this throws before the request is sent.
        RosterElementEntityNew localUserInfo = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();

        HttpUtil.getFriendList(new Gson().toJson(HttpRestHelper.submitGetOfflineAddFriendsReqToServers(localUserInfo.getUser_uid())), "list", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String respString) {
                onPostExecute(respString);
            }
        });
    }

    protected void onPostExecute(String respString)
    {

        if(respString != null)
        {
            // 服务端正常响应
            ArrayList<AddFriendBean> data = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer(respString);
            if(data != null && data.size() > 0){
                Log.d(QueryOfflineFriendsReqAsync.class.getSimpleName(), "离线好友请求读取成功，共有请求数："+ data.size());

                // The first entry supplies the name, uid and time shown on the merged alarm, so
                // the list is expected newest first. If an entry has both a friend and a group
                // part, the group values win because they are assigned last.
                String firstName = "";
                String firstUid = "";
                long firstTime = 0;
                if(data != null){
                    if(data.get(0).getFriends() != null) {
                        firstName = data.get(0).getFriends().getNickname();
                        firstUid = data.get(0).getFriends().getUser_uid();
                        firstTime = CommonUtils.getLongValue(data.get(0).getFriends().getEx10());
                        // A missing or zero timestamp falls back to the current time, so the alarm
                        // never shows time 0.
                        if(firstTime == 0)
                            firstTime = System.currentTimeMillis();
                    }
                    if(data.get(0).getGroups() != null && data.get(0).getGroups().getGroup() != null){
                        firstName = data.get(0).getGroups().getGroup().getG_name();
                        firstUid = data.get(0).getGroups().getGroup().getG_id();
                        firstTime = CommonUtils.getLongValue(data.get(0).getGroups().getBeTimestamp());
                        if(firstTime == 0)
                            firstTime = System.currentTimeMillis();
                    }
                }

                // The same count feeds both the alarm badge and the friend request provider.
                int unreadCount = calculateUnreadFriendReqCount(data);
                //--------------------------------- 更新Alarm
                MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider().
                        addAddFriendReqMergeAlarm(firstUid, firstName, firstTime, unreadCount, true, false);
                //--------------------------------- 加好友记录提供者
                MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().setUnreadCount(unreadCount, true);
            }
        }
        else
        {
            Log.e(QueryOfflineFriendsReqAsync.class.getSimpleName(), "离线好友请求从服务端获取失败.");
        }
    }

    /**
     * 计算本次未读的加好友请求数。
     *
     * @see #queryOfflineBeAddFriendsReq(Context)
     * @param oldRecordsIncludeNew 完整历史记录（其中包括新的请求记录），按时间由新到旧排列
     * @return 本次计算到的未读数（不包括分类后的统计，仅仅是总的未读条目数）
     */
    public static int calculateUnreadFriendReqCount(ArrayList<AddFriendBean> oldRecordsIncludeNew)
    {
        long scanBeginTime = System.currentTimeMillis();
        int rs = 0;

        // 最新一次“已读”时间戳
        long hasReadLatestFriendReqTimestamp = PreferencesToolkits.getHasReadLatestFriendReqTimestamp(MyApplication.getInstance2());
        // When no read timestamp has been stored (value 0 or below), the count is the full number
        // of records returned, not an unread count.
        if(hasReadLatestFriendReqTimestamp > 0)
        {
            // This relies on newest-first order, because the scan stops at the first record that
            // is not newer than the read mark. Records with time 0 are passed over without ending
            // the scan. Example: read mark 1000 and times 1500, 0, 1200, 900, 1300 give a count of
            // 2.
            for(AddFriendBean fr : oldRecordsIncludeNew)
            {
                long frTime = 0;
                if (fr.getFriends() != null)
                    frTime = CommonUtils.getLongValue(fr.getFriends().getEx10(), 0);
                // A group timestamp replaces a friend timestamp when both are present.
                if (fr.getGroups() != null)
                    frTime = CommonUtils.getLongValue(fr.getGroups().getBeTimestamp(), 0);
                if(frTime > 0)
                {
                    if(frTime > hasReadLatestFriendReqTimestamp)
                    {
                        rs++;
                    }
                    else
                    {
                        // 由于是按接收请求由新到旧排序的，所以碰到一个以前已被正常读取过的，就意味着此后的
                        // 都是已读了，直接跳过循环搞定哦
                        break;
                    }
                }
            }
        }
        else
        {
            // 从来没有过结读过记录，则count将代表本次向服务端取出所有离线请求的数量 （而不是未读数量！）
            rs = oldRecordsIncludeNew.size();
        }

        Log.i(QueryOfflineFriendsReqAsync.class.getSimpleName(), "计算出的本次"+(true?"\"未读\"":"")+"加好友请求总数是 "+rs+"，总耗时"+
                (System.currentTimeMillis() - scanBeginTime)+"ms !");
        return rs;
    }

    /**
     * 查询离线加好友请求。
     */
    public static DataFromClient queryOfflineBeAddFriendsReq(Context context)
    {
        // This only builds the request object. Nothing is sent here.
        DataFromClient d = HttpRestHelper.submitGetOfflineAddFriendsReqToServer(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid());
        return d;
    }
}
