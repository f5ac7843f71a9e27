package com.zk.rbchat.logic.chat_group.utils;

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
 * Resends an outgoing group message by dispatching on its msgType. The type numbers match those
 * GMessageHelper sends with.
 */
public class GReSendHelper {
    public static void reSend(Activity mActivity, Message message, String toUid) {
        // Only outgoing messages can be resent. A null message gets the same dialog instead of a
        // crash.
        if (message == null || !message.isOutgoing()) {
            WidgetUtils.showWithDialog(mActivity, mActivity.getResources().getString(R.string.general_prompt), "数据不完整，无法进行消息重发！");
            return;
        }

        switch (message.getMsgType()) {
            case 0: {
                // Text is resent with a newly generated fingerprint, not the one the original
                // message had.
                reSendTextMessage(mActivity, toUid, message.getText());
                break;
            }
            case 1: {
                reSendImageMessage(mActivity, toUid, message.getText());
                break;
            }
            case 2: {
                reSendVoiceMessage(mActivity, toUid, message.getText());
                break;
            }
            case 5: {
                // Types 5 and 6 assume getTextObject holds a FileMeta. Any other object throws
                // ClassCastException, and null throws NullPointerException.
                FileMeta fileMeta = (FileMeta) message.getTextObject();
                reSendFileMessage(mActivity, toUid, fileMeta.getFilePath(), fileMeta.getFileMd5());
                break;
            }
            case 6: {
                FileMeta fileMeta = (FileMeta) message.getTextObject();
                reSendShortVideoMessage(mActivity, toUid, fileMeta.getFilePath(), fileMeta.getFileMd5(), fileMeta.getOriginalDuration());
                break;
            }
            case 7: {
                reSendContactMessage(mActivity, toUid, (ContactMeta) message.getTextObject());
                break;
            }
            case 8: {
                reSendLocationMessage(mActivity, toUid, (LocationMeta) message.getTextObject());
                break;
            }
            // Types 9, 11, 18, 91 and any unknown type have no resend path and only show this
            // dialog.
            default: {
                WidgetUtils.showWithDialog(mActivity, mActivity.getResources().getString(R.string.general_prompt), "暂时不支持重发类型为" + message.getMsgType() + "的消息！");
                break;
            }
        }
    }

    private static void reSendTextMessage(Activity mActivity, String toUid, String msg) {
        GMessageHelper.sendPlainTextMessageAsync(mActivity, toUid, msg, null);
    }

    private static void reSendImageMessage(Context mActivity, String toUid, String imgMsg) {
        // Images, voice, files and short videos go back through their own send processors with the
        // group chat type, not through GMessageHelper.
        PreviewAndSendActivity.doSendLogic(mActivity, toUid, Const.CHAT_TYPE_GROUP$CHAT, imgMsg);
    }

    private static void reSendVoiceMessage(Context mActivity, String toUid, String voiceMsg) {
        SendVoiceProcessor.doSendLogic(mActivity, toUid, Const.CHAT_TYPE_GROUP$CHAT, voiceMsg);
    }

    private static void reSendFileMessage(Context mActivity, String toUid, String fileUrl, String fileMd5) {
        SendFileProcessor.doSendLogic(mActivity, toUid, null, Const.CHAT_TYPE_GROUP$CHAT, fileUrl, fileMd5);
    }

    private static void reSendShortVideoMessage(Context mActivity, String toUid, String fileUrl, String fileMd5, long duration) {
        SendShortVideoProcessor.doSendLogic(mActivity, toUid, null, Const.CHAT_TYPE_GROUP$CHAT, fileUrl, fileMd5, duration);
    }

    private static void reSendContactMessage(Activity mActivity, String toUid, ContactMeta meta) {
        GMessageHelper.sendContactMessageAsync(mActivity, toUid, meta, null);
    }

    private static void reSendLocationMessage(Activity mActivity, String toUid, LocationMeta meta) {
        GMessageHelper.sendLocationMessageAsync(mActivity, toUid, meta, null);
    }
}
