package com.zk.rbchat.logic.chat_root.sendimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zk.bean.EventBusBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 聊天界面中发送图片的包装器：处理图片选择器（相册）或拍摄的结果，把选中的每张图片复制到图片存储目录、
 * 压缩并按MD5重命名，然后作为图片消息发出（群发时上传一次后发给每个接收者）。
 * 选中的视频则作为短视频发送。
 */
public class SendImageWrapper {
    private static final String TAG = SendImageWrapper.class.getSimpleName();

    /** 发送前图片最长边的上限（超过时按比例缩小） */
    private static final int MAX_EDGE_FOR_SEND = 1920;
    /** 压缩图片时的质量参数（1~100） */
    private static final int COMPRESS_QUALITY = 85;

    private final Activity parentActivity;
    /** 聊天对象的id（好友uid、群id；群发时为用“,”连接的多个id） */
    private final String toId;
    /** 聊天类型，见 {@link Const} 中的 CHAT_TYPE_* */
    private final String usedFor;
    /** 聊天对象的名称（临时聊天时使用） */
    private final String toName;

    /**
     * @param parentActivity 聊天界面
     * @param parentLayout   聊天界面的根布局
     * @param toId           聊天对象的id（群发时为用“,”连接的多个id）
     * @param usedFor        聊天类型，见 {@link Const} 中的 CHAT_TYPE_*
     * @param toName         聊天对象的名称
     */
    public SendImageWrapper(Activity parentActivity, View parentLayout, String toId, String usedFor, String toName) {
        this.parentActivity = parentActivity;
        this.toId = toId;
        this.usedFor = usedFor;
        this.toName = toName;
    }

    /**
     * 处理选择图片的结果（在聊天界面的 onActivityResult 中调用）.
     *
     * @param sourceType 0 表示结果来自图片选择器（PictureSelector），1 表示来自拍摄（MultiMediaSetting）
     */
    public void onParantActivityResult(int requestCode, int resultCode, Intent data, int sourceType) {
        if (data == null) {
            return;
        }

        List<String> imagePaths = new ArrayList<>();
        if (sourceType == 0) {
            ArrayList<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            if (medias == null) {
                return;
            }
            for (LocalMedia media : medias) {
                String path = resolveLocalMediaPath(media);
                if (TextUtils.isEmpty(path)) {
                    WidgetUtils.showToast(parentActivity, "有文件无法读取，已跳过", WidgetUtils.ToastType.WARN);
                } else if (media.getMimeType() != null && media.getMimeType().startsWith("video")) {
                    sendVideo(path);
                } else {
                    imagePaths.add(path);
                }
            }
        } else {
            for (LocalFile file : MultiMediaSetting.obtainLocalFileResult(data)) {
                imagePaths.add(file.getPath());
            }
        }

        if (!imagePaths.isEmpty()) {
            processAndSendImages(imagePaths);
        }
    }

    /**
     * 取图片选择器选中的文件在本机上的路径（依次尝试压缩后、沙盒内、真实路径和原始路径，
     * content:// 形式的先复制到缓存目录），都不可用时返回 null.
     */
    public static String resolveLocalMediaPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        String[] candidates = {media.isCompressed() ? media.getCompressPath() : null
                , media.getSandboxPath(), media.getRealPath(), media.getPath()};
        for (String candidate : candidates) {
            if (TextUtils.isEmpty(candidate)) {
                continue;
            }
            if (candidate.startsWith("content://")) {
                File copied = UriToFileHelper.uri2File(MyApplication.getInstance2(), Uri.parse(candidate));
                if (copied != null && copied.exists()) {
                    return copied.getAbsolutePath();
                }
            } else if (new File(candidate).exists()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * 在图片存储目录中新建一个临时图片文件的路径（目录不存在时先创建），图片存储目录不可用时返回 null.
     */
    public static String createTempImageFileLocation() {
        String dir = SendImageHelper.getSendPicSavedDir();
        if (dir == null) {
            return null;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            Log.w(TAG, "【SendPic】图片存储目录" + dir + "创建失败！");
            return null;
        }
        return dir + "/temp_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    private void sendVideo(String videoPath) {
        long duration = UriToFileHelper.getLocalVideoDuration(videoPath);
        new SendShortVideoProcessor(parentActivity, usedFor, toId, toName, videoPath, duration, false).doSend();
    }

    /**
     * 在后台把每张图片复制为临时文件、压缩并重命名，完成后逐张发出.
     */
    private void processAndSendImages(List<String> imagePaths) {
        new DataLoadingAsyncTask2<Object, Integer, List<String>>(parentActivity, "图片处理中，请稍候..") {
            @Override
            protected List<String> doInBackground(Object... params) {
                List<String> fileNames = new ArrayList<>();
                for (String path : imagePaths) {
                    String fileName = prepareImageFile(path);
                    if (fileName != null) {
                        fileNames.add(fileName);
                    }
                }
                return fileNames;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecuteImpl(Object result) {
                List<String> fileNames = (List<String>) result;
                if (fileNames.size() < imagePaths.size()) {
                    WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_preview_and_send_compressfailed), WidgetUtils.ToastType.WARN);
                }
                for (String fileName : fileNames) {
                    sendImage(fileName);
                }
            }
        }.execute();
    }

    /**
     * 把一张图片复制到图片存储目录，压缩后按内容的MD5重命名.
     *
     * @return 重命名后的文件名，失败时返回 null
     */
    public static String prepareImageFile(String srcPath) {
        String tempPath = createTempImageFileLocation();
        if (tempPath == null) {
            return null;
        }
        try {
            File tempFile = new File(tempPath);
            if (!FileHelper.copyFile(new File(srcPath), tempFile)) {
                return null;
            }
            Bitmap bitmap = BitmapHelper.loadLocalBitmap(tempPath
                    , BitmapHelper.computeSampleSize2(tempPath, MAX_EDGE_FOR_SEND, MAX_EDGE_FOR_SEND));
            if (bitmap == null) {
                tempFile.delete();
                return null;
            }
            Bitmap scaled = BitmapHelper.scaleToMaxEdge(bitmap, MAX_EDGE_FOR_SEND);
            boolean saved = BitmapHelper.saveBitmapToFile(scaled != null ? scaled : bitmap, COMPRESS_QUALITY, tempFile);
            byte[] content = saved ? FileHelper.readFileWithBytes(tempFile) : null;
            if (content == null) {
                tempFile.delete();
                return null;
            }
            File imageFile = new File(tempFile.getParent(), SendImageHelper.constructImageFileName(FileHelper.getFileMD5(content)));
            if (!tempFile.renameTo(imageFile)) {
                tempFile.delete();
                return null;
            }
            return imageFile.getName();
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "【SendPic】图片" + srcPath + "处理失败！", e);
            new File(tempPath).delete();
            return null;
        }
    }

    /**
     * 发出一张已处理好的图片：单聊、临时聊天、群聊时加入聊天记录（上传和发送由聊天列表完成）；
     * 群发时先上传一次，成功后发给每个接收者.
     */
    private void sendImage(String imageFileName) {
        if (Const.CHAT_TYPE_MASS$CHAT.equals(usedFor)) {
            List<String> receivers = OtherUtil.strListToString(toId);
            SendImageHelper.processImageUpload(parentActivity, imageFileName, new Message.SendStatusSecondaryResult() {
                @Override
                public void processing() {
                }

                @Override
                public void processOk() {
                    for (String receiver : receivers) {
                        String fingerPrint = Protocal.genFingerPrint();
                        // id长度大于6的是群，否则是好友
                        if (receiver.length() > 6) {
                            GChatDataHelper.addChatMessageData_outgoing(parentActivity, receiver, MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
                            GMessageHelper.sendImageMessageAsync(parentActivity, receiver, imageFileName, fingerPrint, null);
                        } else {
                            ChatDataHelper.addChatMessageData_outgoing(parentActivity, receiver, MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
                            MessageHelper.sendImageMessageAsync(parentActivity, receiver, imageFileName, fingerPrint, null);
                        }
                    }
                    EventBusUtil.post(new EventBusBean("群发成功", imageFileName, 1));
                }

                @Override
                public void processFaild() {
                    WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_send_status_sencondary_hint_faild), WidgetUtils.ToastType.WARN);
                }
            }, false);
        } else {
            PreviewAndSendActivity.doSendLogic(parentActivity, toId, usedFor, imageFileName);
        }
    }
}
