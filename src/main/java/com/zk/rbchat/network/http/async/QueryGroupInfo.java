package com.zk.rbchat.network.http.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * 此类主要用于查询群信息，如果查询结果发现自己已经不在该群，则将群资料从本地缓存中删除（这种情况可能偶然发生：如群主把你踢出一个群时，你正好收到群聊消息并点击“查看群资料”时）。
 */
public class QueryGroupInfo
{
    /**
     * This class keeps the Activity because a found group opens the group info screen for a result
     * and every other outcome shows a dialog, and both need a live Activity.
     */
    private static final String TAG = QueryGroupInfo.class.getSimpleName();

    private Context context = null;

    private String gid = null;
    private String myUserId = null;
    private String adminUid = null;


    public QueryGroupInfo(Activity context)
    {
        this.context = context;
    }

    public void execute(Object... params)
    {
        doInBackground(params);
    }

    /**
     * The parameters arrive in a fixed order: gid, myUserId, adminUid. Each is cast to String, and
     * fewer than three throws. The fields are filled before the request is sent so the response
     * handler can log them and pass adminUid on.
     */
    protected void doInBackground(Object... entityArr)
    {
        gid = (String)entityArr[0];
        myUserId = (String)entityArr[1];
        adminUid = (String)entityArr[2];
        HttpUtil.queryGroupInfo(new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gid, myUserId)), "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String respString) {
                onPostExecuteImpl(respString);
            }
        });
    }

    protected void onPostExecuteImpl(Object returnObject)
    {
        boolean needAlertErrorInfo = true;

        if(returnObject != null) {
            GroupEntityNew groupInfo = HttpRestHelper.parseGetGroupInfoFromServer((String) returnObject);
            if(groupInfo != null) {
                // 服务端返回了群信息，还需要进一步确认是否自己已不在此群内（如果已不在请即时刷新本地数据）
                if(groupInfo.myselfIsInGroup()) {
                    // 自己在这个群内
                    Log.i(TAG, "【查询群信息】gid=" + gid + ", myUserId=" + myUserId + " 【结果：YES-我在此群内】(尝试更新群列表缓存中的信息为最新）");
                    // The cache is updated before the screen opens, so the group list already
                    // holds the latest details.
                    MyApplication.getInstance(context).getIMClientManager().getGroupsProvider().updateGroup(groupInfo);
                    // 如果查询结果表明自己在个群内，就继续显示群资料界面
                    ((Activity)context).startActivityForResult(IntentFactory.createGroupInfoIntent(context, groupInfo,adminUid), 1007);

                    needAlertErrorInfo = false;
                } else {
                    // 自己已不在该群
                    Log.i(TAG, "【查询群信息】gid=" + gid + ", myUserId=" + myUserId + " 【结果：NO-我已不在此群内！】(尝试清除群列表缓存中的记录）");
                    // 清除本地群的缓存
                    MyApplication.getInstance(context).getIMClientManager().getGroupsProvider().remove(groupInfo.getG_id());
                }
            }
        }

        if(needAlertErrorInfo) {
            // The context must still be a showing Activity here, because this runs after the
            // network reply.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.general_tip)
                    .setMessage("没有查到该群信息，该群已解散或您已不在群内！")
                    .setNegativeButton(R.string.general_ok, null)
                    .show();
        }
    }

    /**
     * 以异步方式请求一个指定群组的群信息-然后根据群信息打开群资料界面（或提示没查询到）。
     *
     * @param context
     * @param gid
     * @param groupEntityStub
     * @param adminUid
     */
    public static void gotoWatchGroupInfo(final Activity context, String gid, GroupEntity groupEntityStub, String adminUid) {
        // 有存根信息时直接用它显示出群资料界面
        if (groupEntityStub != null) {
            ((Activity) context).startActivityForResult(IntentFactory.createGroupInfoIntent(context, groupEntityStub, adminUid), 1007);
        } else {
            // 如果是连上服务器了，
            // 通过网络请求查询方式来查询详细的群信息再定位到群资料界面
            if (ClientCoreSDK.getInstance().isConnectedToServer()) {
                // If there is no login info, the online query is skipped and the local group cache
                // is tried instead.
                RosterElementEntityNew loginInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
                if (loginInfo != null) {
                    (new QueryGroupInfo(context)).execute(gid, loginInfo.getUser_uid(), adminUid);
                    return;
                }
            }

            // 如果不能上网，就直接从本地群列表表中读取群资料给群资料界面用
            GroupsProvider groupsProvider = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
            // The lookup order is stub, online query, local cache, then a toast. All three screen
            // launches use request code 1007.
            if (groupsProvider != null) {
                GroupEntityNew localGroupInfo = groupsProvider.getGroupInfoByGid(gid);
                if (localGroupInfo != null) {
                    // 显示出群资料界面以便操作人拿到必要的信息（如群成员列表等）
                    ((Activity) context).startActivityForResult(IntentFactory.createGroupInfoIntent(context, localGroupInfo, adminUid), 1007);
                    return;
                }
            }
            // 此时已无办法，只能提示用户网络操作失败
            WidgetUtils.showToastLong(context, context.getResources().getString(R.string.chat_message_send_error), WidgetUtils.ToastType.WARN);
        }
    }
}
