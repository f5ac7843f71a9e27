package com.zk.rbchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.zk.bean.MsgBody4GroupNew;
import com.zk.bean.OfflineMsgDTONew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.ArrayList;

/**
 * 登陆成功后查询是否有需要拉取到客户端的离线聊天信息等
 */
public class QueryOfflineChatMsgAsync
{
    private static final String TAG = QueryOfflineChatMsgAsync.class.getSimpleName();

    private Context context = null;

    public QueryOfflineChatMsgAsync(Context context)
    {
        this.context = context;
    }

    public void execute(String userUid)
    {
        doInBackground(userUid);
    }

    /**
     * This sends the request with a null peer uid, while execute(userUid) sends that uid.
     */
    public void execute()
    {
        doInBackground(null);
    }

    protected void doInBackground(String userUid)
    {
        // The local user info must already be set after login, or this throws before any request
        // goes out.
        IMClientManager taleManager = MyApplication.getInstance2().getIMClientManager();

        HttpUtil.getOfflineFriendsMessages(new Gson().toJson(HttpRestHelper.submitGetOfflineChatMessagesToServers(taleManager.getLocalUserInfo().getUser_uid(), userUid == null ? null : userUid)), "offline", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String respString) {
                onPostExecute(respString);
            }
        });
    }

    protected void onPostExecute(String respString)
    {
        // A null response is dropped silently, with nothing logged.
        if(respString != null)
        {
            // 服务端正常响应
            if(respString != null)
            {
                IMClientManager talkManager = MyApplication.getInstance2().getIMClientManager();

                // Each message is saved only if its fingerprint is not already stored locally, so
                // pulling the same offline batch twice adds no duplicates.
                ArrayList<OfflineMsgDTONew> data = HttpRestHelper.parseGetOfflineChatMessagesFromServer(respString);
                if(data != null && data.size() > 0) {
                    Log.d(TAG, "离线消息读取成功，共有消息条数："+ data.size());
                    // 依次保存拉取到到的离线消息
                    for (OfflineMsgDTONew odto : data) {
                        // Any exception is logged and that DTO is skipped, so one bad message does
                        // not stop the rest of the batch.
                        try {
                            Log.i(TAG, "正在处理离线消息数据DTO->" + odto);
                            // Only chat_type 2 is treated as group chat. Any other value,
                            // including one that cannot be parsed (-1), takes the one-to-one path.
                            if (CommonUtils.getIntValue(odto.getChat_type(), -1) == 2) {

                                // 【3】群聊消息
                                // 本地还没有这条消息时才保存
                                int totalRecordsInFP = MyApplication.getInstance(this.context).getIMClientManager().getGroupsProvider()
                                        .selectFP(this.context,
                                                talkManager.getLocalUserInfo().getUser_uid(),
                                                odto.getGroup_id(),
                                                odto.getParent_fp());
                                // For group messages, parent_fp is the fingerprint used both for
                                // the duplicate check and in the stored body.
                                if (totalRecordsInFP == 0) {
                                    MsgBody4GroupNew msgBody = MsgBody4GroupNew.constructGroupChatMsgBody(
                                            odto.getMsg_type(),
                                            odto.getUser_uid(),
                                            odto.getNickName(),
                                            odto.getGroup_id(),
                                            odto.getMsg_content(),
                                            odto.getParent_fp()
                                    );
                                    // msg_content2 is passed as the fingerprint and history_time2
                                    // as the message time.
                                    GChatDataHelper.addChatMessageData_incoming(
                                            context,
                                            odto.getMsg_content2(),
                                            odto.getGroup_id(),
                                            odto.getGroup_name(),
                                            msgBody,
                                            CommonUtils.getLongValue(odto.getHistory_time2()),
                                            false,
                                            false);
                                }
                            } else {
                                // 【2】单聊消息
                                int totalRecordsInFP = MyApplication.getInstance(context).getIMClientManager().getMessagesProvider()
                                        .selectFP(context,
                                                talkManager.getLocalUserInfo().getUser_uid(),
                                                odto.getUser_uid(),
                                                odto.getMsg_content2());

                                // For one-to-one messages, the duplicate check is keyed on the
                                // sender uid plus msg_content2 as the fingerprint.
                                if(totalRecordsInFP == 0) {
                                    FriendsListProvider friendsProvider = talkManager.getFriendsListProvider();
                                    // A missing friends provider, or a sender not in the roster,
                                    // sends the message down the temporary chat path.
                                    if(friendsProvider != null && friendsProvider.isUserInRoster2(odto.getUser_uid())) {
                                        ChatDataHelper.addChatMessageData_incoming(context,  odto.getMsg_content2(),   // fp
                                                friendsProvider.getFriendInfoByUid2(odto.getUser_uid()),  //RosterElementEntityNew
                                                odto.getMsg_content(),
                                                CommonUtils.getLongValue(odto.getHistory_time2()),
                                                false,
                                                false, odto.getMsg_type());
                                    } else {
                                        // 非好友发来的消息按临时聊天消息处理
                                        MsgBody4Guest tChatMsgBody = TMessageHelper.constructTempChatMsgDTO(
                                                odto.getMsg_type(),
                                                odto.getUser_uid(),
                                                odto.getNickName(),
                                                odto.getFriend_user_uid(),
                                                odto.getMsg_content()
                                        );
                                        TChatDataHelper.addChatMessageData_incoming( context,
                                                odto.getMsg_content2(),
                                                tChatMsgBody,
                                                CommonUtils.getLongValue(odto.getHistory_time2()),
                                                false,
                                                false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "离线消息处理失败，已跳过: " + odto, e);
                            // ignore it to continue other possible data!
                            continue;
                        }
                    }
                }
            }
            else
            {
                // 服务端异常
                Log.e(TAG, "离线消息从服务端获取失败.");
            }
        }
    }
}
