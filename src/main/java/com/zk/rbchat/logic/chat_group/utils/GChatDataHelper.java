package com.zk.rbchat.logic.chat_group.utils;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.bean.ATMessage;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.MsgBody4GroupNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.utils.DeviceLockHelper;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.PromtHelper;
import com.zk.rbchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * Static helpers that put group chat messages into the in-memory group message store. Incoming
 * messages also drive sound, vibration, notification and the unread alarm.
 */
public class GChatDataHelper {
    private static final String TAG = "GChatDataHelper";




    /**
     * 向群组中增加一条“已通过二维码扫描加入群聊”的本地系统提示信息（只保存在本地，不发送至服务器）。
     *
     * @param context
     * @param sharerNickName
     * @param newGid
     * @param newGname
     */
    public static void addSystemInfo_scanQrcodeJoinGroupSucess(Context context, String sharerNickName, String newGid, String newGname, int currentGroupUserCount)
    {
        // Example: sharer "Tom", 5 members gives 你通过扫描"Tom"分享的二维码加入群聊，当前群聊参与者共5人。 A blank sharer
        // drops the "分享的" part, and a count of 0 or less drops the member count. A timestamp of 0
        // makes the stored message use the current time.
        GChatDataHelper.addSystemInfoData(context, newGid, newGname
                , "你通过扫描"+(!CommonUtils.isStringEmpty(sharerNickName, true)?"\""+sharerNickName+"\"分享的":"")+"二维码加入群聊"
                        +(currentGroupUserCount > 0 ? "，当前群聊参与者共"+currentGroupUserCount+"人":"")+"。"
                , 0, false, false, "");
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 给群主们使用的 START。
    // 把群拥有者角色转让成功或群成员被踢出（被管理员）成功的Local系统提示，均只在这里提供，而不作“触发即时通讯服务器后转服务器通知后才生成”的方案了，
    // 因为从用户体验看，服务器通知当然好，不实时（特别是网络不稳定，没有正常收到），无法让用户第一时间感知到，不合理。
    /**
     * 向群组中增加一条“已成功将群拥有者角色转让供其它群成员”的本地系统提示信息（只保存在本地，不发送至服务器）。
     *
     * @param context
     * @param newOwnerNickName 新群主的昵称
     * @param gid
     * @param gname
     */
    public static void addSystenInfo_transferSucessForLocalUser(Context context, String newOwnerNickName, String gid, String gname)
    {
        // A null nickname adds nothing; an empty one is still written as "".
        if(newOwnerNickName != null)
        {
            GChatDataHelper.addSystemInfoData(context, gid, gname
                    , "你已将群主权限转让给\""+newOwnerNickName+"\""
                    , 0, false, false, "");
        }
    }

    /**
     * 群拥有者或管理员操作将多个群成员移出群聊后的，向群组中增加一条“你已将xxx等x人移出了本群”的本地系统提示信息（只保存在本地，不发送至服务器）
     *
     * @param context
     * @param removeMembers 被移出群的群成员
     * @param gid
     * @param gname
     * @see {@link #addSystemInfoData(Context, String, String, String, long, boolean, boolean, String)}}
     */
    public static void addSystenInfo_removeMembersSucessForLocalUser(Context context, ArrayList<GroupMemberEntity> removeMembers, String gid, String gname)
    {
        // A null or empty list adds nothing. Only the first member's name is shown; e.g. first
        // "Tom" with 3 members gives 你将"Tom 等" 3人移出了本群.
        int count = removeMembers != null ? removeMembers.size() : 0;
        if(removeMembers != null && count > 0)
        {
            GChatDataHelper.addSystemInfoData(context, gid, gname
                    , "你将"+(count >1 ? ("\""+removeMembers.get(0).getNickname()+" 等\" "+count+"人"):("\""+removeMembers.get(0).getNickname()+"\""))+"移出了本群"
                    , 0, false, false, "");
        }
    }

    /**
     * 群拥有者或管理员操作将多个群成员加入群后的，向群组中增加一条“你邀请XXX加入了群聊”的本地系统提示信息（只保存在本地，不发送至服务器）
     *
     * @param context
     * @param addMembers 被加入群的群成员
     * @param gid
     * @param gname
     * @see {@link #addSystemInfoData(Context, String, String, String, long, boolean, boolean, String)}}
     */
    public static void addSystenInfo_inviteMembersSucessForLocalUser(Context context, ArrayList<GroupMemberEntity> addMembers, String gid, String gname)
    {
        // Same rules as removal: null or empty adds nothing. 3 members with first "Tom" gives
        // 你邀请"Tom 等" 3人加入了群聊.
        int count = addMembers != null ? addMembers.size() : 0;
        if(addMembers != null && count > 0)
        {
            GChatDataHelper.addSystemInfoData(context, gid, gname
                    , "你邀请"+(count >1 ? ("\""+addMembers.get(0).getNickname()+" 等\" "+count+"人"):("\""+addMembers.get(0).getNickname()+"\""))+"加入了群聊"
                    , 0, false, false, "");
        }
    }


    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 给群主们使用的 END。


    /**
     * 向群组中增加一条“你已将群名修改为xxx”的本地系统提示信息（只保存在本地，不发送至服务器）。
     *
     * @param context
     * @param gid
     * @param newGroupName 新群名
     */
    public static void addSystemInfo_groupNameChangedForLocalUser(Context context, String gid, String newGroupName)
    {
        // The new name is also passed as gname, so the alarm entry shows the new name.
        GChatDataHelper.addSystemInfoData(context, gid, newGroupName
                , "你已将群名修改为\""+newGroupName+"\""
                , 0, false, false, "");
    }


    /**
     * 向群组中增加一条系统信息（但该A信息仅保存在本地，不会发送到服务器）。
     * <p>
     * 该方法功能示例：当我主动将某群成员踢除群，操作成功后（服务器会产生一条“我已将Y移出群”的
     * 系统消息），会通过本代码增加一条“我已将Y移出群”的消息到“我”的本地消息列表。
     *
     * @param context 调用context
     * @param gid     群id
     * @param gname   群名称
     * @param info    系统消息内容
     * @param fp      消息指纹
     */
    public static void addSystemInfoData(Context context,
                                         String gid,
                                         String gname,
                                         String info,
                                         long srcTimestamp,
                                         boolean doNoify,
                                         boolean autoScrollToBottom,
                                         String fp) {


        // System infos are routed through the normal incoming path. Callers here pass timestamp 0,
        // notify false, scroll false and an empty fingerprint.
        MsgBody4GroupNew body = MsgBody4GroupNew.constructGroupSystenMsgBody(gid, info);
        GChatDataHelper.addChatMessageData_incoming(context, fp, gid, gname, body, srcTimestamp, doNoify, autoScrollToBottom);
    }
    public static void addChatMessageData_incoming(Context context,
                                                   String _fp,
                                                   String _dwid,
                                                   String _dwname,
                                                   MsgBody4GroupNew msgBody,
                                                   long srcMsgTimeStamp,
                                                   boolean doNoify,
                                                   boolean autoScrollToBottom) {
        // A null body is logged and dropped; no message or alarm is produced.
        if (msgBody == null) {
            Log.w(TAG, "addChatMessageData_incoming: msgBody为空，已忽略");
            return;
        }

        // 该类型消息代表的是消息撤回服务器响应指令
        if (msgBody.getTy() == 91)
        {
            Log.i(TAG, "【这是消息撤回指令，马上处理撤回逻辑】 ==> msgType=" + msgBody.getTy() + "，fingerPrint = " + _fp + "，messageContent=" + msgBody.getM());

            // 把revokedByFingerPrint指纹值的消息替换为“XX撤回了一条消息..”（2：群聊）
            ChatDataHelper.processRevokeMessage_incoming(2, _fp, _dwid, msgBody.getM());

            // For a revoke, the unread increment is always 0, so a revoke never raises the unread
            // count. The revoke body itself is never stored as a chat message.
            if (GroupEntityNew.isWorldChat(_dwid)) {
                MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider().setBBSMsgAlarm(msgBody, 0);
            } else {
                MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider().addAGroupChatMsgAlarm(
                    msgBody.getTy(), _dwid, _dwname, msgBody.getNickName(), msgBody.getM(), srcMsgTimeStamp, 0, 0, false);
            }
        }
        // 聊天消息
        else {
            // A构建聊天消息实体所需要的信息
            boolean playMessageSound = autoScrollToBottom;// 是否播放新消息声音提示：没有播放新消息声音的条件就是“自动滚动到聊天消息列表底部”没有开启或者是本该显示的Tab没有展示时（此时也算是“新消息未读”了，哪怕服务器端实际有告诉本地是新消息呢）
            // Starts true; the branches below may clear it, and it decides whether the alarm adds
            // 1 unread.
            boolean showAsNewMessageOnToolsBar = true;
            // A timestamp of 0 or less falls back to the current time for the stored message only.
            // The alarm below still gets the raw value. If this returns null, nothing is stored
            // but prompts and alarms still run.
            Message chatMessageEntity = MessageExt.prepareChatMessageData_incoming(msgBody.getF(),
                    msgBody.getNickName(), msgBody.getM(), context, srcMsgTimeStamp <= 0 ? ToolKits.getTimeStamp() : srcMsgTimeStamp, msgBody.getTy());
            //指纹信息（本条消息服务端收到的时间 撤回时需要）
            if (chatMessageEntity != null) {
                // Incoming messages use the same fingerprint for both protocol and parent.
                chatMessageEntity.setFingerPrintOfProtocal(_fp);
                chatMessageEntity.setFingerPrintOfParent(_fp);
                chatMessageEntity.setBubble(msgBody.getAirbubblesType());
                // Without an avatar in the body, the sender's friend entry supplies one. With no
                // friend entry or an empty URL, the prepared avatar is kept.
                if (msgBody.getUserAvatarFileName() == null || msgBody.getUserAvatarFileName().isEmpty()) {
                    RosterElementEntityNew friendInfo = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(msgBody.getF());
                    if (friendInfo != null && friendInfo.getAvatarOssUrl() != null && !friendInfo.getAvatarOssUrl().isEmpty()) {
                        chatMessageEntity.setUserAvatarFileName(friendInfo.getAvatarOssUrl());
                    }

                } else {
                    chatMessageEntity.setUserAvatarFileName(msgBody.getUserAvatarFileName());
                }

                // 将消息添加到内存
                MyApplication.getInstance(context).getIMClientManager().getGroupsMessagesProvider().putMessage(context, _dwid, chatMessageEntity);

            }

            // 在JSON中声明了收消息人（真实意义中是@的人员）,说明这是个@改人
            if (msgBody.getTy() == 10) {
                ATMessage atMessage = ATMessage.fromJSON(msgBody.getM());
                // @ messages (type 10) do not count as unread unless the local user is mentioned
                // or the group is not in front.
                showAsNewMessageOnToolsBar = false;
                if (atMessage != null && (atMessage.getUserIds() != null) && (atMessage.getUserIds().size() > 0)) {
                    RosterElementEntity localInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
                    // The mention test is a substring match on the list's string form, not an
                    // element comparison.
                    if (localInfo != null && atMessage.getUserIds().toString().contains(localInfo.getUser_uid())) {
                        // A mentioned user always gets sound, vibration setting and a
                        // notification. This ignores the tone settings, doNoify, and whether the
                        // group is in front.
                        PromtHelper.messagePromt(context);
                        if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate() != null) {
                            if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate().equals("1")) {
                                // 获取系统振动服务
                                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                // Vibrates for 200 ms only when the setting is exactly "1".
                                vibrator.vibrate(200);
                            }
                        }

                        // 显示新消息到桌面通知栏 --start
                        NotificationPromptHelper.showAGroupChatMsgNotivication(context, GroupEntityNew.isWorldChat(_dwid), msgBody.getTy(), msgBody.getM(), msgBody.getNickName(), _dwid, _dwname);
                        // 显示新消息到桌面通知栏 --end
                        showAsNewMessageOnToolsBar = true;
                    } else {
                        // Without a mention, sound needs autoScrollToBottom plus both the group
                        // tone and the app tone switched on.
                        if (playMessageSound && PreferencesToolkits.isChatMsgToneOpen(context, _dwid) && PreferencesToolkits.isAPPMsgToneOpen(context)) {
                            //如果设置了消息提示音，并且群聊消息设置免打扰为false
                            PromtHelper.messagePromt(context);
                            if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate() != null) {
                                if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate().equals("1")) {
                                    // 获取系统振动服务
                                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(200);
                                }
                            }
                        }

                        // A null front group id counts as "not in front", so the unread flag is
                        // set back to true.
                        if (MyApplication.getInstance(context).getIMClientManager().getCurrentFrontGroupChattingGroupID() == null || !MyApplication.getInstance(context).getIMClientManager().getCurrentFrontGroupChattingGroupID().equals(_dwid)) {
                            //当前没有打开群聊
                            if (doNoify && PreferencesToolkits.isChatMsgToneOpen(context, _dwid)) {
                                // 显示新消息到桌面通知栏 --start
                                NotificationPromptHelper.showAGroupChatMsgNotivication(context, GroupEntityNew.isWorldChat(_dwid), msgBody.getTy(), msgBody.getM(), msgBody.getNickName(), _dwid, _dwname);
                                // 显示新消息到桌面通知栏 --end
                            }
                            showAsNewMessageOnToolsBar = true;
                            // 如果两个人正处于聊天中，来信息了就没必要显示新消息提示了（直接显示在当前屏幕即可）
                        }
                    }
                }
            } else {
                // 普通聊天消息
                if (playMessageSound && PreferencesToolkits.isChatMsgToneOpen(context, _dwid) && PreferencesToolkits.isAPPMsgToneOpen(context)) {
                    //如果设置了消息提示音
                    PromtHelper.messagePromt(context);
                    if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate() != null) {
                        if (MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getMessageVibrate().equals("1")) {
                            // 获取系统振动服务
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(200);
                        }
                    }
                }

                // If this group is in front, no notification is shown and the message is not
                // counted as unread. Otherwise the flag keeps its initial true whether or not a
                // notification is shown.
                if (MyApplication.getInstance(context).getIMClientManager().getCurrentFrontGroupChattingGroupID() == null || !MyApplication.getInstance(context).getIMClientManager().getCurrentFrontGroupChattingGroupID().equals(_dwid)) {
                    //当前没有打开群聊
                    //如果设置了消息提示音并且该群没有设置消息免打扰
                    if (doNoify && PreferencesToolkits.isChatMsgToneOpen(context, _dwid)) {
                        // 显示新消息到桌面通知栏 --start
                        NotificationPromptHelper.showAGroupChatMsgNotivication(context, GroupEntityNew.isWorldChat(_dwid), msgBody.getTy(), msgBody.getM(), msgBody.getNickName(), _dwid, _dwname);
                        // 显示新消息到桌面通知栏 --end
                        showAsNewMessageOnToolsBar = true;
                    }
                    // 如果两个人正处于聊天中，来信息了就没必要显示新消息提示了（直接显示在当前屏幕即可）
                } else {
                    showAsNewMessageOnToolsBar = false;// 当前人员的聊天界面正开着，所以也不需要在首页显示也未读
                }
            }

            // 最后，判断下，是否需要在最近聊天列表的item中显示红色的未读消息数量.
            if (GroupEntityNew.isWorldChat(_dwid)) {
                MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider().setBBSMsgAlarm(msgBody, showAsNewMessageOnToolsBar ? 1 : 0);
            } else {
                //获取行聊的群基本信息
                GroupEntityNew groupInfo = MyApplication.getInstance(context).getIMClientManager().getGroupsProvider().getGroupInfoByUid(_dwid);
                // An unknown group passes a null avatar URL to the alarm.
                String groupAvatarUrl = groupInfo != null ? groupInfo.getGroupAvatarUrl() : null;

                MyApplication.getInstance(context).getIMClientManager().getAlarmsProvider().addAGroupChatMsgAlarm(
                        msgBody.getTy(), _dwid, _dwname, msgBody.getNickName(), msgBody.getM(), srcMsgTimeStamp, showAsNewMessageOnToolsBar ? 1 : 0, 0, false, groupAvatarUrl);
            }
        }
    }

    /**
     * Outgoing messages get the parent fingerprint copied from the protocol one and the device's
     * bubble. They are stored without any sound, notification or alarm, and the same instance is
     * returned.
     */
    public static Message addChatMessageData_outgoing(Context context, String dwid, Message message) {
        //接收到服务器返回的指纹标识
        message.setFingerPrintOfParent(message.getFingerPrintOfProtocal());
        message.setBubble(DeviceLockHelper.getQiPao());
        MyApplication.getInstance(context).getIMClientManager().getGroupsMessagesProvider().putMessage(context, dwid, message);
        return message;
    }

}
