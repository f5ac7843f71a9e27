package com.zk.rbchat.widget.imageedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.UriToFileHelper;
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
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.core.file.IMGDecoder;
import me.kareluo.imaging.core.file.IMGFileDecoder;
import me.kareluo.imaging.core.util.IMGUtils;

/**
 * Edit screen for one image: edits it, saves it as JPEG, compresses it again, renames it by MD5
 * and adds it to a friend, guest, group or mass chat.
 */
public class IMGEditActivity extends IMGEditBaseActivity {
    private static final String TAG = IMGEditActivity.class.getSimpleName();

    /**
     * URL is declared, but decreaseAndRenameSize only resolves FILE_PATH and URI. Any other type
     * returns false.
     */
    public interface ImageDataType {
        int FILE_PATH = 0;
        int URI = 1;
        int URL = 2;
    }

    /**
     * Bound used both for the sample size in getBitmap and for loadImageFromFile.
     */
    private final static int MAX_WIDTH = 1920;
    private final static int MAX_HEIGHT = 1920;

    /**
     * 用于发送处理的原始图片.
     */
    protected Bitmap mBmOriginalForView = null;

    /**
     * 图片质量数值.
     */
    private final int COMPRESS_QUALITY = 100;// 100不压缩，正常的值是75、80等。

    /**
     * 发送图片时的临时文件处理.
     * 本地用户发送图片时的（压缩）文件名。
     */
    private String processedFileName = null;

    /**
     * 发送图片时的临时文件保存路径.
     */
    private String tempImageFilePath = null;

    @Override
    public void onCreated() {
    }

    @Override
    protected boolean tryDirectSendWhenEditUnavailable() {
        // Loads, compresses at quality 85 and sends without opening the editor. Any failure
        // returns false. The source file itself is overwritten and then renamed.
        if (TextUtils.isEmpty(mImageDataSrc)) {
            return false;
        }
        try {
            loadImageFromFile(mImageDataSrc);
        } catch (Exception e) {
            Log.e(TAG, "tryDirectSendWhenEditUnavailable load fail", e);
            return false;
        }
        if (mBmOriginalForView == null) {
            return false;
        }
        final String[] renamedHolder = new String[1];
        Observer renameObserver = new Observer() {
            @Override
            public void update(Observable o, Object renamedFileName) {
                renamedHolder[0] = (String) renamedFileName;
                processedFileName = (String) renamedFileName;
            }
        };
        // This rewrites and moves the file at mImageDataSrc, so that path no longer exists once
        // this returns true.
        boolean ok = decreaseAndRenameSize(
                this, mImageDataType, mImageDataSrc,
                mBmOriginalForView, 85, renameObserver);
        // The observer runs inside renameUseMD5 before this call returns, so processedFileName is
        // already set here.
        if (!ok || TextUtils.isEmpty(processedFileName)) {
            return false;
        }
        doSendLogic(this, mExData1, mExData2, processedFileName);
        return true;
    }

    @Override
    public Bitmap getBitmap() {
        if (getIntent() == null || TextUtils.isEmpty(mImageDataSrc)) {
            Log.e(TAG, "getBitmap: intent/path empty, mImageDataSrc=" + mImageDataSrc);
            return null;
        }
        File imageFile = new File(mImageDataSrc);
        if (!imageFile.exists() || !imageFile.isFile()) {
            Log.e(TAG, "getBitmap: file not found, path=" + mImageDataSrc);
            return null;
        }
        Uri uri = Uri.fromFile(imageFile);
        IMGDecoder decoder = new IMGFileDecoder(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth/outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decoder.decode(options);

        int sampleWidth = 1;
        int sampleHeight = 1;
        if (options.outWidth > MAX_WIDTH) {
            // The width ratio is rounded, passed through IMGUtils.inSampleSize and clamped to at
            // least 1.
            sampleWidth = IMGUtils.inSampleSize(Math.round(1.0f * options.outWidth / MAX_WIDTH));
            sampleWidth = Math.max(1, sampleWidth);
        }
        if (options.outHeight > MAX_HEIGHT) {
            sampleHeight = IMGUtils.inSampleSize(Math.round(1.0f * options.outHeight / MAX_HEIGHT));
            sampleHeight = Math.max(1, sampleHeight);
        }
        int sampleSize = Math.max(sampleWidth, sampleHeight);

        // Clamped to 1 so a failed bounds decode cannot make the product zero or negative; the
        // loop then ends at once.
        long width = Math.max(options.outWidth, 1);
        long height = Math.max(options.outHeight, 1);
        // 解码后的像素总数不超过 2048*2048
        while (width * height / ((long) sampleSize * sampleSize) > 4194304L) {
            sampleSize *= 2;
        }

        options.inSampleSize = Math.max(1, sampleSize);
        options.inJustDecodeBounds = false;
        try {
            Bitmap bitmap = decoder.decode(options);
            if (bitmap == null) {
                Log.e(TAG, "getBitmap: decode null, path=" + mImageDataSrc
                        + ", out=" + options.outWidth + "x" + options.outHeight
                        + ", sample=" + options.inSampleSize);
            }
            return bitmap;
        } catch (OutOfMemoryError oom) {
            Log.e(TAG, "getBitmap: OOM path=" + mImageDataSrc, oom);
            return null;
        }
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    @Override
    public void onSticker(int position) {
        mImgView.addStickerView(position);
    }

    @Override
    public void onModeClick(IMGMode mode) {
        // Tapping the active mode again switches it off.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();

        // Entering clip mode switches the bottom panel to the clip operations.
        if (mode == IMGMode.CLIP) {
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        // Undo only acts in doodle and mosaic modes; other modes ignore it.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {

        //保存临时文件
        String savedPath = getTempImageFileLocation();
        //替换为压缩后图片路径
        mImageDataSrc = getTempImageFileLocation();
        // mImageDataSrc already points at the temp path even if the save below fails or is
        // skipped. The reload then reads whatever is at that path.
        if (!TextUtils.isEmpty(savedPath)) {
            Bitmap bitmap = mImgView.saveBitmap();
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(savedPath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        try {
            // Reloads the saved edit so the sent image carries the edits, downsampled to
            // MAX_WIDTH/MAX_HEIGHT.
            loadImageFromFile(mImageDataSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //尝试降低文件质量
        Observer renameObserver = new Observer() {
            @Override
            public void update(Observable o, Object renamedFileName) {
                processedFileName = (String) renamedFileName;
            }
        };
        // Quality 100. The temp file is overwritten again and then moved to its MD5 name.
        boolean res = decreaseAndRenameSize(this, mImageDataType, mImageDataSrc, mBmOriginalForView, 100, renameObserver);

        if (res) {
            String chatId = this.mExData1;
            String chatType = this.mExData2;
            if (TextUtils.isEmpty(processedFileName)) {
                WidgetUtils.showToast(this, "图片处理失败，请重试", WidgetUtils.ToastType.WARN);
                return;
            }
            doSendLogic(this, chatId, chatType, processedFileName);
            finish();
        } else {
            WidgetUtils.showToast(this, "图片处理失败，请重试", WidgetUtils.ToastType.WARN);
        }
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int colorPrimary) {
        mImgView.setPenColor(colorPrimary);
    }

    /**
     * For friend, guest and group chats this only adds the outgoing entry to local chat data. Only
     * mass chat uploads and sends here. An unknown chatType does nothing.
     */
    public static void doSendLogic(Context context, String chatId, String chatType, String imageFileName) {
        String fingerPrint = net.x52im.mobileimsdk.server.protocal.Protocal.genFingerPrint();

        // 添加到聊天消息数据
        if (Const.CHAT_TYPE_FREIDN$CHAT.equals(chatType)) {
            ChatDataHelper.addChatMessageData_outgoing(context, chatId,
                    MessageExt
                            .createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
        } else if (Const.CHAT_TYPE_GUEST$CHAT.equals(chatType)) {
            TChatDataHelper.addChatMessageData_outgoing(context, chatId,
                    MessageExt
                            .createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
        } else if (Const.CHAT_TYPE_GROUP$CHAT.equals(chatType)) {
            GChatDataHelper.addChatMessageData_outgoing(context, chatId,
                    MessageExt
                            .createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
        } else if (Const.CHAT_TYPE_MASS$CHAT.equals(chatType)) {
            // chatId holds the receiver list for mass chat.
            List<String> receivers = OtherUtil.strListToString(chatId);

            // The upload happens once. Every receiver then reuses the same uploaded file name.
            SendImageHelper.processImageUpload(context, imageFileName, new Message.SendStatusSecondaryResult() {
                @Override
                public void processOk() {
                    for (String receiver : receivers) {
                        // A new fingerprint per receiver, so each sent message has its own id.
                        String fingerPrint = net.x52im.mobileimsdk.server.protocal.Protocal.genFingerPrint();
                        // id长度大于6时按群聊发送，否则按单聊发送
                        if (receiver.length() > 6) {
                            // 添加到聊天消息数据
                            GChatDataHelper.addChatMessageData_outgoing(context, receiver, MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
                            // 真正发送消息
                            GMessageHelper.sendImageMessageAsync((Activity) context, receiver, imageFileName, fingerPrint, null);
                        } else {
                            // 添加到聊天消息数据
                            ChatDataHelper.addChatMessageData_outgoing(context, receiver, MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fingerPrint));
                            // 真正发送消息
                            MessageHelper.sendImageMessageAsync((Activity) context, receiver, imageFileName, fingerPrint, null);
                        }
                    }

                    // Posted only after every receiver's send was started, not after delivery.
                    EventBusUtil.post(new EventBusBean("群发成功", imageFileName, 1));

                }

                @Override
                public void processing() {
                }

                @Override
                public void processFaild() {
                }
            }, false);

        }
    }

    /**
     * 压缩图片质量并保存到源文件，再用MD5重命名.
     *
     * @param renameObserver 重命名成功后收到新的文件名.
     * @return true if compressing and renaming succeeded.
     */
    public static boolean decreaseAndRenameSize(Context context, int dataSourceType, String imageDataSrc, Bitmap bitmap, int quality, Observer renameObserver) {
        // Overwrites the source file with bitmap at the given quality, then renames it to an
        // MD5-based name in the same directory. Exceptions are logged and give false.
        boolean result = false;

        if (bitmap == null)
            return false;

        try {
            File sourceFile = null;
            if (dataSourceType == ImageDataType.FILE_PATH) {
                sourceFile = new File(imageDataSrc);
            } else if (dataSourceType == ImageDataType.URI) {
                Uri uri = Uri.parse(imageDataSrc);
                sourceFile = UriToFileHelper.uri2File(context, uri);
            } else {
                Log.w(TAG, "无效的imageDataType=" + dataSourceType);
            }

            if (sourceFile != null) {
                if (BitmapHelper.saveBitmapToFile(bitmap, quality, sourceFile)) {

                    Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为：" + quality + ", 临时文件保存路径是：" + sourceFile);
                    result = IMGEditActivity.renameUseMD5(context, sourceFile, renameObserver);
                    if (result) {
                        Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
                    } else {
                        Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
                    }
                } else {

                    Log.w(TAG, "【SendPic】质量压缩失败！！！压缩质量为：" + quality + ", 将要保存路径是：" + sourceFile);
                }
            } else {
                Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath=" + sourceFile);
            }
        } catch (Exception e) {
            Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
        }

        return result;
    }

    /**
     * 使用MD5对要发送的图片做重命名.
     */
    private static boolean renameUseMD5(Context context, File sourceFile, Observer renameObserver) {
        // The whole file is read into memory for the MD5, so a large file can run out of memory;
        // that case shows a toast and returns false. Identical content always maps to the same
        // file name.
        boolean result = false;

        byte[] content = null;
        try {
            content = FileHelper.readFileWithBytes(sourceFile);
            if (content != null) {
                // md5
                String appendMD5 = getTempFileMD5(content);
                if (appendMD5 != null) {
                    String md5ImageFileName = SendImageHelper.constructImageFileName(appendMD5);
                    File destFile = null;
                    try {
                        destFile = new File(sourceFile.getParent() + "/" + md5ImageFileName);
                        if (!sourceFile.renameTo(destFile)) {
                            Log.e(TAG, "【SendPic】将临时文件" + sourceFile + "重命名为" + destFile + "失败了，上传将不能继续！");
                            return false;
                        }

                        // The observer gets the bare file name, not the full path.
                        if (renameObserver != null) renameObserver.update(null, destFile.getName());
                        result = true;
                    } catch (Exception e2) {
                        Log.e(TAG, "【SendPic】将临时文件" + sourceFile + "重命名失败了，上传将不能继续！", e2);
                        try {
                            destFile.delete();
                        } catch (Exception e3) {
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            WidgetUtils.showToast(context, context.getString(R.string.chat_sendpic_preview_and_send_oom), WidgetUtils.ToastType.WARN);
            Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", e);
        } catch (Exception e) {
            Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，" + "" + e.getMessage() + "，上传将不能继续！", e);
        }

        return result;
    }

    /**
     * 计算原始图片文件的MD5码.
     *
     * @return null, if calc is faild.
     */
    private static String getTempFileMD5(byte[] content) {
        try {
            return FileHelper.getFileMD5(content);
        } catch (Exception e) {
            Log.w(TAG, "【SendPic】计算MD5码时出错了，" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Frees the previous bitmap first so two full images are never held at once. If loading
     * throws, mBmOriginalForView stays null.
     */
    private void loadImageFromFile(String filePath) throws Exception {

        recycle();

        final int sampleSize = BitmapHelper.computeSampleSize2(filePath, MAX_WIDTH, MAX_HEIGHT);

        mBmOriginalForView = BitmapHelper.loadLocalBitmap(filePath, sampleSize);
    }

    private void recycle() {
        // Only nulls the field when it actually recycled a live bitmap.
        if (mBmOriginalForView != null && !mBmOriginalForView.isRecycled()) {
            mBmOriginalForView.recycle();
            mBmOriginalForView = null;
        }
    }


    /**
     * 本地用户的正在处理的图片（压缩后）的临时存储文件位置。
     */
    private String getTempImageFileLocation() {
        // Computed once and cached. It stays null if looking up the directory throws, in which
        // case onDoneClick skips the save.
        if (tempImageFilePath == null) {

            try {
                // 本地用户的发送的文件存储目录（专门用于聊天界面发图片）
                String mDstTempSavePath = SendImageHelper.getSendPicSavedDir();

                // 确保存储目录都已创建
                File file = new File(mDstTempSavePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 本地用户的发送临时文件路径
                tempImageFilePath = file.getAbsolutePath() + "/local_sendpic_temp.jpg";
            } catch (Exception e) {
                Log.e(TAG, "【SendPic】读取本地用户的发送图片临时存储路径时出错了，" + e.getMessage(), e);
            }
        }
        Log.d(TAG, "【SendPic】正在获取本地用户的发送图片临时存储路径：" + tempImageFilePath);

        return tempImageFilePath;
    }
}
