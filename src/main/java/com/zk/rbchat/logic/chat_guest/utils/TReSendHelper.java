package com.zk.rbchat.logic.chat_guest.utils;

import android.app.Activity;
import android.content.Context;

import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.rbchat.Const;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileProcessor;
import com.zk.rbchat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceProcessor;

/**
 * <p>
 * 重发辅助类.
 * </p>
 */
public class TReSendHelper
{
    /**
     * 重发指定的消息（目的是在原来的消息发送失败时重发原内容）
     *
     * @param mb 要重发的消息数据模型
     * @param tempChatUID 临时聊天对象的UID
     * @param tempChatName 临时聊天对象的昵称
     */
    public static void reSend(Activity activity, Message mb, String tempChatUID, String tempChatName) {
        // 仅处理重发本机已发出的消息，否则将无效
        if (mb == null || !mb.isOutgoing())//mb为null或非本机发出去的
        {
            // Null and incoming messages are refused with a dialog, because only content sent from
            // this device can be resent.
            WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
                    , "数据不完整，无法进行消息重发！");
            return;
        }

        // 各种不同类型消息的重发处理
        int messageType = mb.getMsgType();
        // Cases follow the type codes used in TMessageHelper. Each cast assumes the stored text
        // object matches the type: FileMeta for 5 and 6, ContactMeta for 7, LocationMeta for 8.
        switch (messageType) {
            // 文字消息
            case 0:
                // Text resend generates a fresh fingerprint, so on success the resent text is
                // added as a new entry rather than replacing the failed one.
                reSendTextMessage(activity, tempChatUID, tempChatName, mb.getText());
                break;
            // 图片消息
            case 1:
                // For image and voice, getText() holds the file name on the server, which is
                // handed to the send logic again.
                reSendImageMessage(activity, tempChatUID, mb.getText());
                break;
            // 语音消息
            case 2:
                reSendVoiceMessage(activity, tempChatUID, mb.getText());
                break;
            // 普通文件消息
            case 5:{
                FileMeta fm = (FileMeta)mb.getTextObject();
                reSendFileMessage(activity, tempChatUID, tempChatName, fm.getFilePath(), fm.getFileMd5());
            } break;
            // 小视频
            case 6:{
                FileMeta fm = (FileMeta)mb.getTextObject();
                reSendShortVideoMessage(activity, tempChatUID, tempChatName, fm.getFilePath(), fm.getFileMd5(), fm.getOriginalDuration());
            } break;
            // 名片
            case 7:{
                ContactMeta cm = (ContactMeta)mb.getTextObject();
                reSendContactMessage(activity, tempChatUID, tempChatName, cm);
            } break;
            // 地理位置
            case 8:{
                LocationMeta fm = (LocationMeta)mb.getTextObject();
                reSendLocationMessage(activity, tempChatUID, tempChatName, fm);
            } break;
            // 其它消息类型暂不处理
            default:
                // Types without a case, including the revoke command 91, are refused with a dialog
                // and nothing is sent.
                WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
                        , "暂时不支持重发类型为"+mb.getMsgType()+"的消息！");
                return;
        }
    }

    /**
     * A null observer only skips the caller's refresh callback; on success the message entity is
     * still added to the list.
     */
    private static void reSendTextMessage(final Activity activity, String tempChatUID, String tempChatName, final String plainMessage) {
        // 重发时无需通知观察者
        TMessageHelper.sendPlainTextMessageAsync(activity
                , tempChatUID, tempChatName,
                plainMessage
                , null);
    }

    private static void reSendImageMessage(Context context, String tempChatUID, String serverFileName) {
        PreviewAndSendActivity.doSendLogic(context
                , tempChatUID
                , Const.CHAT_TYPE_GUEST$CHAT
                , serverFileName);
    }

    private static void reSendVoiceMessage(Context context, final String tempChatUID, String serverFileName) {
        SendVoiceProcessor.doSendLogic(context
                , tempChatUID
                , Const.CHAT_TYPE_GUEST$CHAT
                , serverFileName);
    }

    private static void reSendFileMessage(Context context, String tempChatUID, String tempChatName, String filePath, String fileMd5) {
        SendFileProcessor.doSendLogic(context
                , tempChatUID
                , tempChatName
                , Const.CHAT_TYPE_GUEST$CHAT
                , filePath
                , fileMd5);
    }

    private static void reSendShortVideoMessage(Context context, String tempChatUID, String tempChatName, String filePath, String fileMd5, long originalDuration) {
        SendShortVideoProcessor.doSendLogic(context
                , tempChatUID
                , tempChatName
                , Const.CHAT_TYPE_GUEST$CHAT
                , filePath
                , fileMd5
                , originalDuration);
    }

    private static void reSendContactMessage(Activity activity, final String tempChatUID, String tempChatName, final ContactMeta cm) {
        // 重发时无需通知观察者
        TMessageHelper.sendContactMessageAsync(activity, tempChatUID, tempChatName, cm, null);
    }

    private static void reSendLocationMessage(Activity activity, final String tempChatUID, String tempChatName, final LocationMeta cm) {
        // 重发时无需通知观察者
        TMessageHelper.sendLocationMessageAsync(activity, tempChatUID, tempChatName, cm, null);
    }
}
