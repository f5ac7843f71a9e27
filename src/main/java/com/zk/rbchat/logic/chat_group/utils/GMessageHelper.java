package com.zk.rbchat.logic.chat_group.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.renvovan.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.xincc.app.R;
import com.zk.bean.ATMessage;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.MsgBody4GroupNew;
import com.zk.bean.PaiBean;
import com.zk.bean.ReplyBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.model.ShareVideoBean;
import com.zk.rbchat.network.im.SendDataHelper;
import com.zk.rbchat.utils.DeviceLockHelper;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 群聊消息的发送统一业务帮助类。
 * <p>
 * 注意：本类中均是异步发送消息，所以可以在UI线程中直接使用。
 *
 */
public class GMessageHelper {
    private final static String TAG = "GMessageHelper";

    /**
     * 解析聊天数据（json数据）
     *
     * @param json
     * @return
     */
    public static MsgBody4GroupNew parseGroupChatMsg_SERVER$TO$B_Message(String json) {
        System.out.println("!!!!!!收到服务端发过来的群聊聊天信息：" + json);
        return MsgBody4GroupNew.parseFromSender(json);
    }

    public static CMDBody4MyselfBeInvitedGroupResponse parseResponse4GroupSysCMD4MyselfBeInvited(String json) {
        System.out.println("!!!!!!收到服务端发过来的群聊指令be_invited：" + json);
        // Gson returns null for a null json and throws JsonSyntaxException on malformed input. No
        // other check is made here, and the same holds for the name-changed parser below.
        return new Gson().fromJson(json, CMDBody4MyselfBeInvitedGroupResponse.class);
    }

    public static CMDBody4GroupNameChangedNotification parseResponse4GroupSysCMD4GroupNameChanged(String json) {
        System.out.println("!!!!!!收到服务端发过来的群聊指令gname_changed：" + json);
        return new Gson().fromJson(json, CMDBody4GroupNameChangedNotification.class);
    }

    /**
     * 发送一条纯文本消息。
     *
     * @param activity        当前的activity引用
     * @param toGid           消息接收者群的id
     * @param content         内容
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendPlainTextMessageAsync(final Activity activity
            , final String toGid
            , final String content
            , final Observer sucessObsExtra) {
        // One fingerprint is shared by the packet that is sent and the local entity added on
        // success, so both carry the same value.
        final String fingerPring = Protocal.genFingerPrint();
        GMessageHelper.sendMessageAsync(activity, toGid, 0, content, fingerPring, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The local entry is added only after the send returned 0, so a failed send leaves
                // no local entry.
                GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                        , MessageExt.createChatMsgEntity_OUTGO_TEXT(content, fingerPring));

                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        });
    }

    /**
     * 回复一条纯文本消息。
     *
     * @param activity       当前的activity引用
     * @param toGid          普通群的id
     * @param mb             回复内容
     * @param sucessObsExtra 成功发送时要执行的观察者对象
     */
    public static void sendPlainTextReplyMessageAsync(final Activity activity
            , final String toGid
            , final ReplyBean mb
            , final Observer sucessObsExtra) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                        , MessageExt.createChatMsgEntity_OUTGO_REPLY_TEXT(mb, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        // Type 9 sends the whole ReplyBean as JSON, while the local entity is built from the bean
        // itself.
        GMessageHelper.sendMessageAsync(activity, toGid, 9,
                new Gson().toJson(mb), fingerPring, sendObserver);
    }

    /**
     * 发送一条@消息。
     *
     * @param activity        当前的activity引用
     * @param toGid           消息接收者群的id
     * @param content         内容
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     * @param msgType         消息类型
     */
    public static void sendPlainATMessageAsync(final Activity activity
            , final String toGid
            , final ATMessage content
            , final Observer sucessObsExtra
            , int msgType) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {

                GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                        , MessageExt.createChatMsgEntity_OUTGO_AT(content, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        // The wire type is whatever the caller passes, but the local entity is always built as an
        // AT message.
        GMessageHelper.sendMessageAsync(activity, toGid, msgType, new Gson().toJson(content), fingerPring, observer);
    }

    /**
     * 发送一条拍消息。
     *
     * @param activity        当前的activity引用
     * @param toGid           消息接收者群的id
     * @param mb              内容
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     * @param msgType         消息类型
     */
    public static void sendPlainPaiMessageAsync(final Context activity
            , final String toGid
            , final PaiBean mb
            , final Observer sucessObsExtra
            , int msgType) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                        , MessageExt.createChatMsgEntity_OUTGO_PAI_TEXT(mb, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        GMessageHelper.sendMessageAsync(activity, toGid, msgType,
                new Gson().toJson(mb), fingerPring, observer);
    }

    /**
     * 发送一条设置拍一拍的消息。
     *
     * @param activity        当前的activity引用
     * @param toGid           消息接收者群的id
     * @param msg             设置内容
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     * @param msgType         消息类型
     */
    public static void sendPlainSetHeadMessageAsync(final Context activity
            , final String toGid
            , final String msg
            , final Observer sucessObsExtra
            , int msgType) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                        , MessageExt.createChatMsgEntity_OUTGO_PAI_SET_HEAD(msg, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        // Gson serialises a String as a quoted JSON literal. A msg of abc goes out as "abc" with
        // the quotes included, while the local entity keeps the raw msg.
        GMessageHelper.sendMessageAsync(activity, toGid, msgType,
                new Gson().toJson(msg), fingerPring, observer);
    }

    /**
     * @param activity        当前的activity引用
     * @param toGid           消息接收者群的id
     * @param content         内容
     * @param msgType         消息类型
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     * @param extraInfo       一些额外的信息（未使用）
     */
    public static void sendPlainTypeMessageAsync(final Activity activity
            , final String toGid
            , final String content
            , final int msgType
            , final Observer sucessObsExtra
            , final String extraInfo) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                switch (msgType) {
                    case 0: {
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_TEXT(content, fingerPring));
                        break;
                    }
                    case 1: {
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_IMAGE(content, fingerPring));
                        break;
                    }
                    case 2: {
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_VOICE(content, fingerPring));
                        break;
                    }
                    // For type 18 the content must be ShareVideoBean JSON, and for types 5 and 6
                    // FileMeta JSON, because it is parsed back here after the send succeeds.
                    case 18: {
                        ShareVideoBean shareVideoBean = ShareVideoBean.fromJSON(content);
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_SHAREVIDEO(shareVideoBean, fingerPring));
                        break;
                    }
                    case 5: {
                        FileMeta fileMeta = FileMeta.fromJSON(content);
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_FILE(fileMeta, fingerPring));
                        break;
                    }
                    case 6: {
                        FileMeta fileMeta = FileMeta.fromJSON(content);
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPring));
                        break;
                    }
                    case 11: {
                        GChatDataHelper.addChatMessageData_outgoing(activity, toGid
                                , MessageExt.createChatMsgEntity_OUTGO_TRANSMIT_GROUP(content, fingerPring));
                        break;
                    }
                }

                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };

        // Only types 0, 1, 2, 5, 6, 11 and 18 are sent. Any other msgType sends nothing and never
        // calls the observer. This switch and the one in the observer must list the same types, or
        // a sent message gets no local entry.
        switch (msgType) {
            case 0: {
                GMessageHelper.sendMessageAsync(activity, toGid, 0, content, fingerPring, sendObserver);
                break;
            }
            case 18: {
                GMessageHelper.sendMessageAsync(activity, toGid, 18, content, fingerPring, sendObserver);
                break;
            }
            case 1: {
                GMessageHelper.sendMessageAsync(activity, toGid, 1, content, fingerPring, sendObserver);
                break;
            }
            case 2: {
                GMessageHelper.sendMessageAsync(activity, toGid, 2, content, fingerPring, sendObserver);
                break;
            }
            case 5: {
                GMessageHelper.sendMessageAsync(activity, toGid, 5, content, fingerPring, sendObserver);
                break;
            }
            case 6: {
                GMessageHelper.sendMessageAsync(activity, toGid, 6, content, fingerPring, sendObserver);
                break;
            }
            case 11: {
                GMessageHelper.sendMessageAsync(activity, toGid, 11, content, fingerPring, sendObserver);
                break;
            }
        }
    }

    /**
     * 发送一条图片消息。
     *
     * @param activity        当前的activity引用
     * @param toUid           消息接收者群的id
     * @param content         图片消息的消息正文
     * @param fingerPring     消息指纹码
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendImageMessageAsync(final Activity activity
            , final String toUid
            , final String content
            , final String fingerPring
            , final Observer sucessObsExtra) {
        // Unlike the text senders, no local entry is added here, and the fingerprint comes from
        // the caller. The voice, file and short-video senders below behave the same way.
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        GMessageHelper.sendMessageAsync(activity, toUid, 1, content, fingerPring, sendObserver);
    }

    /**
     * 发送一条语音消息。
     *
     * @param activity        当前的activity引用
     * @param toUid           消息接收者群的id
     * @param content         语音消息的消息正文
     * @param fingerPring     消息指纹码
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendVoiceMessageAsync(final Activity activity
            , final String toUid
            , final String content
            , final String fingerPring
            , final Observer sucessObsExtra) {
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        GMessageHelper.sendMessageAsync(activity, toUid, 2, content, fingerPring, sendObserver);
    }

    /**
     * 发送一条文件消息。
     *
     * @param activity        当前的activity引用
     * @param toUid           消息接收者群的id
     * @param fieldMeta       文件消息的消息正文
     * @param fingerPring     消息指纹码
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendFileMessageAsync(final Activity activity
            , final String toUid
            , final FileMeta fieldMeta
            , final String fingerPring
            , final Observer sucessObsExtra) {
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        GMessageHelper.sendMessageAsync(activity, toUid, 5, new Gson().toJson(fieldMeta), fingerPring, sendObserver);
    }

    /**
     * 发送一条短视频消息。
     *
     * @param activity        当前的activity引用
     * @param toUid           消息接收者群的id
     * @param fieldMeta       短视频消息的消息正文
     * @param fingerPring     消息指纹码
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendShortVideoMessageAsync(final Activity activity
            , final String toUid
            , final FileMeta fieldMeta
            , final String fingerPring
            , final Observer sucessObsExtra) {
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        GMessageHelper.sendMessageAsync(activity, toUid, 6, new Gson().toJson(fieldMeta), fingerPring, sendObserver);
    }

    /**
     * 发送一条名片消息。
     *
     * @param activity 当前的activity引用
     * @param toUid    消息接收者群的id
     * @param meta     消息正文实体
     */
    public static void sendContactMessageAsync(final Activity activity
            , final String toUid
            , final ContactMeta meta
            , final Observer sucessObsExtra) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                GChatDataHelper.addChatMessageData_outgoing(activity, toUid
                        , MessageExt.createChatMsgEntity_OUTGO_CONTACT(meta, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        //json格式化
        Gson gson = new Gson();
        String to_json = gson.toJson(meta);
        // Types 7 and 8 here match the cases GReSendHelper rebuilds from a stored ContactMeta and
        // LocationMeta.
        GMessageHelper.sendMessageAsync(activity, toUid, 7, to_json, fingerPring, sendObserver);
    }

    /**
     * 发送一条位置消息。
     *
     * @param activity       当前的activity引用
     * @param toUid          消息接收者群的id
     * @param content        位置信息
     * @param sucessObsExtra 成功发送时要执行的观察者对象
     */
    public static void sendLocationMessageAsync(final Activity activity
            , final String toUid
            , final LocationMeta content
            , final Observer sucessObsExtra) {
        final String fingerPring = Protocal.genFingerPrint();
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                GChatDataHelper.addChatMessageData_outgoing(activity, toUid
                        , MessageExt.createChatMsgEntity_OUTGO_LOCATION(content, fingerPring));
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        //json格式化
        Gson gson = new Gson();
        String to_json = gson.toJson(content);
        GMessageHelper.sendMessageAsync(activity, toUid, 8, to_json, fingerPring, sendObserver);
    }

    /**
     * 发送撤回请求
     *
     * @param activity        当前的activity引用
     * @param fingerPrint     消息指纹码
     * @param toUid           消息接收者群的id
     * @param content         撤回消息的信息
     * @param sucessObsExtra  成功发送时要执行的观察者对象
     */
    public static void sendRevokeMessageAsync(final Activity activity
            , final String fingerPrint
            , final String toUid
            , final RevokedMeta content
            , final Observer sucessObsExtra) {
        Observer sendObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (sucessObsExtra != null)
                    sucessObsExtra.update(null, null);
            }
        };
        Gson gson = new Gson();
        String to_json = gson.toJson(content);
        // Type 91 reuses the caller's fingerprint instead of generating one, and adds no local
        // entry on success. Here fingerPrint comes before toUid in the parameters, unlike in the
        // other senders.
        GMessageHelper.sendMessageAsync(activity, toUid, 91, to_json, fingerPrint, sendObserver);
    }

    /**
     * 在后台线程中发送一条群聊消息，发送成功后在UI线程中回调观察者。
     *
     * @param activity  当前的activity引用
     * @param msgType   本次要发送的聊天消息的形式（Message层面上的消息形式）
     * @param content
     */
    private static void sendMessageAsync(
            final Context activity
            , final String toGid
            , final int msgType
            , final String content
            , final String fingerPring
            , final Observer sucessObsExtra) {
        // Null or empty content is dropped here with no toast, no send and no callback, so the
        // caller's observer never runs and no local entry is added. The revoke request below sends
        // empty content by calling sendMessage directly, which skips this guard.
        if (content != null && content.length() > 0) {
            // The group is looked up before the world-chat check because onPostExecute reads the
            // group name from it for the local alarm.
            GroupEntity currentChattingGe = MyApplication.getInstance(activity).getIMClientManager()
                    .getGroupsProvider().getGroupInfoByGid(toGid);

            Log.i(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$toGid=" + toGid
                    + ", GroupEntityNew.isWorldChat(toGid)=" + GroupEntityNew.isWorldChat(toGid));

            // World chat skips the membership check, so from here on currentChattingGe may be null
            // for a world-chat gid.
            if (!GroupEntityNew.isWorldChat(toGid)) {
                // 普通群信息在本地不存在时，无法发送消息
                if (currentChattingGe == null) {
                    WidgetUtils.showToastLong(activity, "您已不在该群组中，无法发送消息哦！", WidgetUtils.ToastType.WARN);
                    return;
                }
            }

            // The send runs in doInBackground, off the UI thread. onPostExecute runs on the UI
            // thread, so observers and toasts there may touch views.
            new AsyncTask<Object, Integer, Integer>() {
                private Observer sucessObs = null;

                @Override
                protected Integer doInBackground(Object... paramsObs) {
                    // The observer is passed through execute's varargs. execute(sucessObsExtra)
                    // always gives a one-element array, and that element may be null.
                    if (paramsObs != null)
                        sucessObs = (Observer) paramsObs[0];

                    // This is a blocking network call. Any return value other than 0 is treated as
                    // a failure.
                    return GMessageHelper.sendChatMessage(activity, msgType, toGid, content, fingerPring);
                }

                @Override
                protected void onPostExecute(Integer code) {
                    // Code 0 means success. The caller's observer runs first, then the local
                    // alarm, both on the UI thread. The alarm is skipped for world chat because
                    // the group lookup may be null there. It receives the raw content, which for
                    // non-text types is JSON.
                    if (code == 0) {
                        if (sucessObs != null)
                            sucessObs.update(null, null);
                        //触发通知
                        if (!GroupEntityNew.isWorldChat(toGid))
                            AlarmsProvider.addAGroupChatMsgAlarmForLocal(activity, msgType, toGid
                                    , currentChattingGe.getG_name(), content);
                    } else {
                        // On failure the observer is not called, so the local entry that the
                        // calling helper adds on success is never created.
                        Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
                        String errorInfo = activity.getString(R.string.chat_message_send_error);
                        WidgetUtils.showToast(activity, errorInfo, WidgetUtils.ToastType.ERROR);
                    }
                }

            }.execute(sucessObsExtra);
        }
    }

    /**
     * 请在子线程中调用本方法哦！
     *
     * @param activity            当前的activity引用
     * @param tobid               接收方群id
     * @param messageContent      消息内容
     * @return 发送结果码，0表示成功
     */
    private static int sendChatMessage(Context activity, int msgType, String tobid, String messageContent, String fingerPring) {
        // purge_persistence is always true here, so every group chat message requests the resend
        // and ack handling described on sendMessage.
        int code = sendBBSChatMsg_A$TO$SERVER_Message(activity, msgType, tobid, messageContent, true, fingerPring);
        return code;
    }

    /**
     * [消息发送实际逻辑实现②]发送一条群聊信息（* 聊天消息包括：文本、语音、图片等媒体信息。
     * * 所有的以上信息均共享同一个 COMMAND_TYPE = 44）。
     *
     * @see MsgBody4GroupNew
     */
    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context activity, int msgType, String tobid, String messageContent, boolean purge_persistence, String fingerPrint) {
        return sendBBSChatMsg_A$TO$SERVER_Message(activity
                , GMessageHelper.constructGroupChatMsgBodyForSend(activity, fingerPrint, msgType, tobid, messageContent), purge_persistence, fingerPrint);
    }

    /**
     * [消息发送实际逻辑实现②]发送一条群聊信息（* 聊天消息包括：文本、语音、图片等媒体信息。
     * * 所有的以上信息均共享同一个 COMMAND_TYPE = 44）。
     *
     * @see MsgBody4GroupNew
     */
    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context activity, MsgBody4GroupNew mb, boolean purge_persistence, String fingerPring) {
        //json格式化
        Gson gson = new Gson();
        String content = gson.toJson(mb);
        // Every group chat message goes out as type 44, whatever its msgType. The msgType travels
        // only inside the JSON body.
        return sendMessage(activity, content, purge_persistence, fingerPring, 44);
    }

    /**
     * 发送撤回请求（类型 57）。
     *
     * @param activity      当前的activity引用
     * @param tobid         接收方群id
     * @return 发送结果码，0表示成功
     */
    public static int sendRevokeRequest(Context activity, String tobid) {
        // Runs synchronously on the calling thread, so call it off the UI thread. The body carries
        // msgType 92 with empty content, and the packet is sent as type 57, not 44.
        String fingerPring = Protocal.genFingerPrint();
        MsgBody4GroupNew mb = GMessageHelper.constructGroupChatMsgBodyForSend(activity, fingerPring, 92, tobid, "");
        return sendMessage(activity, new Gson().toJson(mb), true, fingerPring, 57);
    }

    /**
     * 发送聊天信息的核心方法实现。
     *
     * @param activity      当前的activity引用
     * @param messageBody   消息体内容
     * @param purge_persistence  指定该消息是否需要按照消息补发机制来进行（即支持离线和应答机制）
     * @param type          消息的实际业务逻辑类型
     * @return
     */
    private static int sendMessage(Context activity, String messageBody, boolean purge_persistence, String fingerPring, int type) {
        // The packet recipient is always "0". The group id travels only inside the message body
        // built by constructGroupChatMsgBodyForSend.
        return SendDataHelper.sendMessageImpl(activity, "0", messageBody, purge_persistence, fingerPring, type);
    }

    /**
     * 构造发送聊天数据封装实体。
     *
     * @param activity
     * @param fingerPrint
     * @param msgType
     * @param toUid
     * @param msgContent
     * @return
     */
    private static MsgBody4GroupNew constructGroupChatMsgBodyForSend(Context activity, String fingerPrint, int msgType, String toUid, String msgContent) {
        // The sender nickname is the local user's nickname in this group, read at send time.
        MsgBody4GroupNew mbgn = MsgBody4GroupNew.constructGroupChatMsgBody(msgType
                , MyApplication.getInstance(activity).getIMClientManager().getLocalUserInfo().getUser_uid()
                , GroupsProvider.getMyNickNameInGroupEx(activity, toUid)
                , toUid
                , msgContent
                , fingerPrint);
        // m3 is always "0". The bubble type is read from DeviceLockHelper for every message, so a
        // change applies to the next send.
        mbgn.setM3("0");
        mbgn.setAirbubblesType(DeviceLockHelper.getQiPao());
        return mbgn;
    }
}
