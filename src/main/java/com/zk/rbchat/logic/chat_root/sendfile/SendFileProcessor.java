/*
 * Sends a local file to a friend, guest or group chat in stages. doSend first checks the file
 * through beforeSend, then computes its MD5 in a background task, and hands over to doSendLogic
 * only when that produces a string. doSendLogic skips any MD5 that is already uploading, stores an
 * outgoing file message in the chat data for the chat type in usedFor, and starts the big-file
 * upload. When the upload observer fires, it sends the file message with the object key through
 * the helper for the same chat type. A single fingerprint, generated once, ties the stored message
 * to the message that is later sent.
 */
package com.zk.rbchat.logic.chat_root.sendfile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.network.http.bigfile.BigFileUploadManager;
import com.zk.rbchat.utils.AliOssUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Each instance holds the target chat and file path for one send and is driven by calling doSend;
 * doSendLogic is static and can also be called directly when the MD5 is already known.
 */
public class SendFileProcessor {
    private static final String TAG = "SendFileProcessor";

    /**
     * 上下文引用.
     */
    private Context context;
    /**
     * 此次聊天是在什么页面上发生的.
     *
     * @see Const#CHAT_TYPE_FREIDN$CHAT
     * @see Const#CHAT_TYPE_GROUP$CHAT
     * @see Const#CHAT_TYPE_GUEST$CHAT
     */
    protected String usedFor;
    /**
     * 聊天对象的id.
     */
    protected String toId;
    /**
     * 聊天对象的昵称.
     */
    protected String toName;

    /**
     * 将要发送的文件的绝对路径（本地手机存储）.
     */
    private String filePath;

    /**
     * 构造函数.
     *
     * @param context
     * @param usedFor
     * @param toId
     * @param toName
     * @param filePath
     */
    public SendFileProcessor(Context context, String usedFor, String toId, String toName, String filePath) {
        this.context = context;
        this.usedFor = usedFor;
        this.toId = toId;
        this.toName = toName;
        this.filePath = filePath;
    }

    /**
     * 文件发送逻辑的入口。
     */
    public void doSend() {
        // The check runs on the calling thread before any background work, so an invalid file gets
        // immediate feedback and no task is started.
        if (this.beforeSend()) {
            final File file = new File(this.filePath);

            // 在后台计算文件的MD5码，完成后再执行发送逻辑
            new DataLoadingAsyncTask<String, Integer, String>(this.context, "文件准备中，请稍候..") {
                @Override
                protected String doInBackground(String... params) {
                    String fileMd5 = null;
                    try {
                        // Hashing a file of up to 25 MB can take a while, which is why it runs in
                        // doInBackground; a failure is only logged and returns null.
                        fileMd5 = ToolKits.getFileMD5(filePath);
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }

                    return fileMd5;
                }

                @Override
                protected void onPostExecuteImpl(Object fileMd5_) {
                    // A null result means hashing failed, so sending is abandoned with a warning
                    // instead of uploading without a key.
                    if (fileMd5_ != null && fileMd5_ instanceof String) {
                        String fileMd5 = (String) fileMd5_;
                        // This runs after the background step, so the MD5 is available when
                        // doSendLogic builds the object key and the duplicate check.
                        doSendLogic(context, toId, toName, usedFor, filePath, fileMd5);
                    } else {
                        WidgetUtils.showToast(context, "文件的MD5码计算失败，发送已被取消！", WidgetUtils.ToastType.WARN);
                    }
                }
            }.execute();
        }
    }

    /**
     * 文件发送前的基础性检查性操作.
     *
     * @return true表示通过，否则（未被真正发送）
     */
    public boolean beforeSend() {
        boolean res = false;

        try {
            // new File(null) throws NullPointerException, so a null path ends in the catch block
            // with the generic failure toast, not in the not-found branch.
            File fp = new File(this.filePath);
            if (this.filePath != null && fp.exists()) {
                if (fp.isDirectory()) {
                    Log.w(TAG, "【SendFile】要发送的" + this.filePath + "不是文件，本地发送没有继续！");
                    WidgetUtils.showToast(context, "不是文件，发送已被取消！", WidgetUtils.ToastType.WARN);
                    return false;
                }
                // 文件大小检查
                else if (fp.length() > 26214400L || fp.length() <= 0) {
                    // 26214400 bytes is 25 × 1024 × 1024, i.e. 25 MB; a 0-byte file also fails
                    // this check.
                    Log.w(TAG, "【SendFile】要发送的文件" + this.filePath + "大小非法，(MAX=26214400字节)，本地发送没有继续！");
                    WidgetUtils.showWithDialog(context, "文件超限提示", "文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(26214400.0, 0) + "的文件，本次发送已取消！");
                    return false;
                }
                // This is reached only for an existing, non-directory path whose size is between 1
                // byte and 25 MB.
                res = true;
            } else {
                Log.w(TAG, "【SendFile】要发送的文件" + this.filePath + "不存在，本地发送没有继续！");
                WidgetUtils.showToast(context, "文件不存在，发送已被取消！", WidgetUtils.ToastType.WARN);
            }
        } catch (Exception e) {
            Log.e(TAG, "【SendFile】文件发送前的检查过程中出错了！", e);
            WidgetUtils.showToast(this.context, "文件发送失败，请重试！", WidgetUtils.ToastType.INFO);
        }

        return res;
    }

    /**
     * 执行文件发送的动作实现方法。
     *
     * @param context
     * @param chattingUserId
     * @param chattingUserName
     * @param usedFor
     * @param filePath
     * @param fileMd5
     */
    public static void doSendLogic(final Context context, final String chattingUserId, final String chattingUserName, final String usedFor, final String filePath, final String fileMd5) {
        // 本地要发送的文件
        final File file = new File(filePath);
        // 文件名（不含路径）
        final String fileName = file.getName();
        // The length is read once and reused for both the stored message and the message sent
        // after the upload.
        final long fileLength = file.length();

        // 发送以前，检查一下当前要发送的文件是否已经在上传队列中了，如果是
        // 则本次文件发送就无需继续啦（以防止用户重复发送相同文件时生成多次
        // 上传动作（而白耗资源！））
        BigFileUploadManager bfum = MyApplication.getInstance(context).getIMClientManager().getBigFileUploadManager();
        // The upload task is keyed by MD5, so the same content under another name or path is also
        // treated as already sending.
        if (bfum != null && bfum.isUploading(fileMd5)) {
            Log.d(TAG, "【大文件上传】要上传的大文件：" + filePath + "， 已存在相同的上传任务，本次任务没有继续！");
            WidgetUtils.showToast(context, "文件" + fileName + "已经在发送中，无需重复发送！", WidgetUtils.ToastType.INFO);
            return;
        }

        // The stored record and the network message share this one fingerprint, so both refer to
        // the same chat message.
        final String fp = Protocal.genFingerPrint();
        final String file_md5 = fileMd5;
        // The object key combines category "Big", the MD5 and the extension; for example, MD5 ab12
        // with report.pdf builds a key from "ab12.pdf".
        final String objectKey = AliOssUtils.buildObjectKey("Big", file_md5 + "." + FileUtils.getFileExtension(fileName));
        // 要发送的文件的基本信息
        FileMeta meta = new FileMeta(objectKey, fileMd5, fileLength, filePath);
        // For a usedFor that matches none of the three chat types, no message is stored and a null
        // chatMsgEntity is passed to the upload.
        Message chatMsgEntity = null;
        if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
            chatMsgEntity = ChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp));
        } else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
            chatMsgEntity = TChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp));
        } else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
            chatMsgEntity = GChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, MessageExt.createChatMsgEntity_OUTGO_FILE(meta, fp));
        }

        // 大文件上传完成后再发送文件消息
        SendFileHelper.processBigFileUpload(context, fileName, filePath, file_md5, chatMsgEntity, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // This runs after the upload finishes and reuses the same key, MD5, length and
                // fingerprint captured before the upload started.
                FileMeta fileMeta = new FileMeta(objectKey, file_md5, fileLength, null);
                if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
                    // The casts to Activity mean the send step requires doSendLogic to have been
                    // given an Activity as its context.
                    MessageHelper.sendFileMessageAsync((Activity) context, chattingUserId, fileMeta, fp, null);
                } else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
                    TMessageHelper.sendFileMessageAsync((Activity) context, chattingUserId, chattingUserName, fileMeta, fp, null);
                } else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
                    GMessageHelper.sendFileMessageAsync((Activity) context, chattingUserId, fileMeta, fp, null);
                }
            }
        });
    }

}
