package com.zk.rbchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PromtHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Validates a finished recording, renames it after its content hash and hands the message off
 * according to the chat type.
 */
public class SendVoiceProcessor {
    private final static String TAG = SendVoiceProcessor.class.getSimpleName();

    private String processedFileName = null;

    private Context context;
    private String usedFor;
    private String friendUid;
    private String tempVoicePath;
    private long duration;

    public SendVoiceProcessor(Context context, String usedFor, String friendUid, String tempVoicePath, long duration) {
        this.context = context;
        this.usedFor = usedFor;
        this.friendUid = friendUid;
        this.tempVoicePath = tempVoicePath;
        this.duration = duration;
    }

    public void doSend() {
        // The observer is called synchronously inside renameUseMD5, so processedFileName is
        // already set when isSendOk is checked.
        boolean isSendOk = beforeSend(this.context, this.tempVoicePath, this.duration, SendVoiceHelper.MIN_DURATION_FOR_SEND, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                SendVoiceProcessor.this.processedFileName = (String)arg;
            }
        });

        if (isSendOk) {
            doSendLogic(this.context, this.friendUid, this.usedFor, this.processedFileName);
        }
    }

    public static void doSendLogic(Context context, String friendUid, String usedFor, String processedFileName) {
        PromtHelper.voiceSendPromt(context);

        // One fingerprint covers the single-target message. Mass sending creates a fresh
        // fingerprint for each recipient.
        String fingerPringForMsgBase = Protocal.genFingerPrint();
        String clientFileName = processedFileName;
        // Bare names become an object key under "voice". Names containing "/" are treated as keys
        // already.
        if (clientFileName != null && !clientFileName.contains("/")) {
            clientFileName = AliOssUtils.buildObjectKey("voice", clientFileName);
        }

        if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
            ChatDataHelper.addChatMessageData_outgoing(context, friendUid,
                    MessageExt.createChatMsgEntity_OUTGO_VOICE(clientFileName, fingerPringForMsgBase));
        } else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
            TChatDataHelper.addChatMessageData_outgoing(context, friendUid,
                    MessageExt.createChatMsgEntity_OUTGO_VOICE(clientFileName, fingerPringForMsgBase));
        } else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
            GChatDataHelper.addChatMessageData_outgoing(context, friendUid,
                    MessageExt.createChatMsgEntity_OUTGO_VOICE(clientFileName, fingerPringForMsgBase));
        } else if (Const.CHAT_TYPE_MASS$CHAT.equals(usedFor)) {
            // Mass sending uploads the file once and fans out only after the upload succeeds. A
            // failed upload does nothing further.
            final String uploadedFileName = clientFileName;
            SendVoiceHelper.processVoiceUpload(context, clientFileName, new Message.SendStatusSecondaryResult() {
                @Override
                public void processing() {
                }

                @Override
                public void processOk() {
                    // friendUid holds the recipient list here. Ids longer than 6 characters, e.g.
                    // "1234567", are sent as group messages, and shorter ids are sent as friend
                    // messages.
                    for (String ii : OtherUtil.strListToString(friendUid)) {
                        String localFingerPrint = Protocal.genFingerPrint();
                        if (ii.length() > 6) {
                            GChatDataHelper.addChatMessageData_outgoing(context, ii,
                                    MessageExt.createChatMsgEntity_OUTGO_VOICE(uploadedFileName, localFingerPrint));

                            GMessageHelper.sendVoiceMessageAsync((Activity) context, ii, uploadedFileName, localFingerPrint, null);

                        } else {
                            ChatDataHelper.addChatMessageData_outgoing(context, ii,
                                    MessageExt.createChatMsgEntity_OUTGO_VOICE(uploadedFileName, localFingerPrint));

                            MessageHelper.sendVoiceMessageAsync((Activity) context, ii, uploadedFileName, localFingerPrint, null);
                        }
                    }
                    // A single event is posted after all recipients have been handled.
                    EventBusUtil.post(new EventBusBean("群发成功", processedFileName, 2));

                }

                @Override
                public void processFaild() {
                }
            }, false);
        }
    }

    /**
     * 语音留言音频文件发送前的准备逻辑。
     *
     * @param durationMS            单位：毫秒。
     * @param minDurationForSeonds  单位：秒。
     * @return true表示准备成功，可以继续将该语音发出去了，否则不能发送
     */
    public static boolean beforeSend(Context context, String tempVoicePath, long durationMS, long minDurationForSeonds, Observer obB) {
        try {
            if (tempVoicePath == null || !new File(tempVoicePath).exists()) {
                Log.w(TAG, "【SendVoice】要发送的声音文件" + tempVoicePath + "不存在，本地发送没有继续！");
                WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_file_not_exists), WidgetUtils.ToastType.INFO);
                return false;
            }

            if (durationMS / 1000 < minDurationForSeonds) {
                Log.w(TAG, "【SendVoice】要发送的声音文件" + tempVoicePath + "时长太短duration=" + durationMS + "毫秒(MIN=1秒)，本地发送没有继续！");
                WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_is_small), WidgetUtils.ToastType.INFO);
                return false;
            }

            boolean renameOK = renameUseMD5(new File(tempVoicePath), durationMS, obB);
            if (renameOK) {
                Log.d(TAG, "【SendVoice】要发送的声音文件重命名完成.");
            } else {
                Log.e(TAG, "【SendVoice】要发送的声音文件重命名失败！");
                WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_rename_faild), WidgetUtils.ToastType.INFO);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "【SendVoice】声音文件发送前处理的过程中出错了！", e);
            WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_send_faild), WidgetUtils.ToastType.INFO);
            return false;
        }

        return true;
    }

    /**
     * Renames the file in place to "<durationMS>_<md5>.amr", e.g. 5230 ms gives "5230_<md5>.amr".
     * Identical audio with the same duration always maps to the same name.
     */
    public static boolean renameUseMD5(File oldFile, long durationMS, Observer ob) {
        try {
            // The whole file is read into memory to hash it. That is why OutOfMemoryError is
            // caught separately below.
            byte[] oldFileData = FileHelper.readFileWithBytes(oldFile);

            if (oldFileData == null) {
                return false;
            }

            String md5 = getTempFileMD5(oldFileData);
            if (md5 == null) {
                return false;
            }

            String newFileName = SendVoiceHelper.constructVoiceFileName(durationMS, md5);

            File newFile = null;
            try {
                newFile = new File(oldFile.getParent() + "/" + newFileName);
                if (!oldFile.renameTo(newFile)) {
                    Log.e(TAG, "【SendVoice】将临时文件" + oldFile + "重命名失败了，上传将不能继续！");
                    return false;
                }

                if (ob != null) {
                    // The observer receives only the new file name, without its directory.
                    ob.update(null, newFile.getName());
                }

                return true;
            } catch (Exception e) {
                Log.e(TAG, "【SendVoice】将临时文件" + oldFile + "重命名失败了，上传将不能继续！", e);
            }

            // Remove the renamed file when the rename step failed
            try {
                newFile.delete();
            } catch (Exception e) {
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "【SendVoice】尝试将声音临时文件数据读取出来时出错了，" + e.getMessage() + "，上传将不能继续！", e);
            return false;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "【SendVoice】将声音文件数据读取到内存时内存溢出了，上传没有继续！", e);
            return false;
        }
    }

    /**
     * Returns null on failure, and renameUseMD5 then rejects the send.
     */
    private static String getTempFileMD5(byte[] oldFileData) {
        String md5 = null;
        try {
            md5 = FileHelper.getFileMD5(oldFileData);
        } catch (Exception e) {
            Log.w(TAG, "【SendVoice】计算MD5码时出错了，" + e.getMessage(), e);
        }
        return md5;
    }

}
