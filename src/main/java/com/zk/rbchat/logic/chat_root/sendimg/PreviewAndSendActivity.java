/*
 * Previews a chosen image and, when send is pressed, prepares it and records it as an outgoing
 * image message. fireOpr calls decreaseAndRenameSize, which scales the bitmap down to a longest
 * edge of 1920 pixels, saves it at quality 85 to the file resolved from the source, and renames
 * that file after the MD5 of its bytes. The new name reaches the activity through an Observer that
 * sets processedFileName. doSendLogic then stores an image message with that name in the friend,
 * guest or group chat data selected by usedFor. The activity finishes whether or not preparation
 * succeeded.
 */
package com.zk.rbchat.logic.chat_root.sendimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.xincc.app.R;
import com.zk.rbchat.Const;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 图片发送前的预览界面（同时也是发送的主逻辑发起操作点）。
 */
public class PreviewAndSendActivity extends ImageViewActivity {
    private final static String TAG = "PreviewAndSendActivity";

    /**
     * 手机端发送出去的图片最长边长大于此值时，发送前都会对其按比例缩小尺寸.
     */
    private static final int MAX_EDGE_FOR_SEND = 1920;
    /**
     * 图片缩小尺寸之后，为防止其存储空间过大，将其再进行质量压缩时使用的质量参数.
     * 取值范围为1~100.
     */
    private final int COMPRESS_QUALITY = 85;

    /**
     * Reuses the generic image viewer: function button 1 becomes the send button.
     */
    @Override  // #Override ImageViewActivity
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        this.setTitle($$(R.string.chat_sendpic_preview_and_send_title));

        // 显示功能条，并将功能按钮1用作发送按钮
        this.getFunctionBarLayout().setVisibility(View.VISIBLE);
        this.getFunctionButton1().setVisibility(View.VISIBLE);
        this.getFunctionButton1().setText(this.getString(R.string.chat_sendpic_image_view_sendpic));

        // 隐藏保存到相册按钮
        super.mBtnSavePicToGalery.setVisibility(View.GONE);
    }

    /**
     * The observer in fireOpr sets this field; it stays null when the rename did not happen.
     */
    private String processedFileName = null;


    @Override  // #Override ImageViewActivity
    protected void fireOpr() {
        // 先做尺寸和质量压缩处理，以免原始图片过大
        Observer observer = new Observer() {
            @Override
            public void update(Observable arg0, Object arg1) {
                // renameUseMD5 calls the observer before decreaseAndRenameSize returns, so the
                // field is already set when doSendLogic reads it on the next line.
                PreviewAndSendActivity.this.processedFileName = (String) arg1;
            }
        };
        // mExData1 and mExData2 are passed on as the chat target id and the usedFor chat type.
        if (decreaseAndRenameSize(this, this.mImageDataType, this.mImageDataSrc, this.mBmOriginalForView, COMPRESS_QUALITY, observer)
        )
        {
            doSendLogic(this, this.mExData1, this.mExData2, processedFileName);
        } else {
            WidgetUtils.showToast(this, $$(R.string.chat_sendpic_preview_and_send_compressfailed), WidgetUtils.ToastType.WARN);
        }

        // 关闭本Activity
        this.finish();
    }

    /**
     * Builds an outgoing image message from the file name and a fresh fingerprint and adds it to
     * the chat data chosen by usedFor; an unrecognised usedFor adds nothing.
     */
    public static void doSendLogic(Context context, final String chattingUserId, final String usedFor, final String imageFileName) {
        String fp = Protocal.genFingerPrint();
        Message entity = null;
        if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
            entity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fp);
            ChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, entity);
        } else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
            entity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fp);
            TChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, entity);
        } else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
            entity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(imageFileName, fp);
            GChatDataHelper.addChatMessageData_outgoing(context, chattingUserId, entity);
        }
    }

    /**
     * 对图片按最长边缩小尺寸，然后再进行质量压缩后保存到文件，最后用MD5码重命名该文件.
     *
     * @param context
     * @param imageDataType     图片数据类型：0表示imageDataSrc为文件路径，1表示imageDataSrc为图片URI。
     * @param imageDataSrc      图片的源路径或URI，内容取决于参数imageDataType。
     * @param bmOriginalForView 待发送的图片的Bitmap对象，内存中已加载进来的位图对象。
     * @param qualityComp       压缩的质量（越小压缩的效果越好，但图片质量也更差），取值范围为1~100
     * @param observer          压缩并重命名完成后将被回调，参数为重命名后的新文件名。
     * @return false表示压缩失败，否则成功.
     */
    public static boolean decreaseAndRenameSize(Context context
            , int imageDataType, String imageDataSrc, Bitmap bmOriginalForView
            , int qualityComp
            , Observer observer) {
        // Without a loaded bitmap there is nothing to compress, so the method fails at once and
        // the observer is never called.
        if (bmOriginalForView == null)
            return false;

        boolean res = false;

        // 尺寸按最长边缩小
        Bitmap bmCompressForSize = null;
        try {
            // Scaling is proportional according to the constant's description, so a 4000×3000
            // photo would become about 1920×1440; the result may be null, and the original is then
            // used instead.
            bmCompressForSize = BitmapHelper.scaleToMaxEdge(bmOriginalForView, MAX_EDGE_FOR_SEND);
            if (bmCompressForSize != null)
                Log.d(TAG, "【SendPic】尺寸压缩完成，最长边上限=" + MAX_EDGE_FOR_SEND + ", [原" + bmOriginalForView.getWidth() + "*" + bmOriginalForView.getHeight() + "]|[" +
                        "现" + bmCompressForSize.getWidth() + "*" + bmCompressForSize.getHeight() + "].");
        } catch (OutOfMemoryError oom) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own handler; the
            // later handler would not catch it.
            WidgetUtils.showToast(context, "内存不足，你可重启程序后再试！", WidgetUtils.ToastType.WARN);
            Log.e(TAG, "【SendPic】将原始压缩时内存溢出了！", oom);
            return res;
        }

        File file = null;
        try {
            // Only type 0 (path) and type 1 (URI) resolve a file; any other value leaves file
            // null, and the method returns false.
            if (imageDataType == 0)       // 图片源为文件路径
                file = new File(imageDataSrc);
            else if (imageDataType == 1)    // 图片源为URI
                file = UriToFileHelper.uri2File(context, Uri.parse(imageDataSrc));
            else
                Log.w(TAG, "无效的imageDataType=" + imageDataType);

            // 质量压缩（使文件更小、更省流量）
            if (file != null) {
                // 当 bmCompressForSize ！=null 时说明上面尺寸缩小是成功的，则执行质量压缩时就直接将其传入即可
                // 否则，传入原始的 bmOriginalForView 
                if (BitmapHelper.saveBitmapToFile(bmCompressForSize != null ? bmCompressForSize : bmOriginalForView, qualityComp, file)) {
                    Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为：" + qualityComp + ", 临时文件保存路径是：" + file);

                    // Renaming only after a successful save means the MD5 is taken from the
                    // compressed bytes that will be sent.
                    if (renameUseMD5(context, file, observer))    // 仅在成功压缩完成后才重命名
                    {
                        Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
                        res = true;
                    } else
                        Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
                } else
                    Log.w(TAG, "【SendPic】质量压缩失败！！！压缩质量为：" + qualityComp + ", 将要保存路径是：" + file);
            } else {
                Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath=" + file);
            }

        } catch (Exception e) {
            // Exceptions from URI resolution, saving or renaming all end here with res still
            // false.
            Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
        }

        return res;
    }

    /**
     * 用文件内容的MD5码为此图片文件重命名.<br>
     *
     * @param context
     * @param file     要重命名的文件
     * @param observer 重命名成功后被回调，参数为新文件名
     * @return
     */
    private static boolean renameUseMD5(Context context, File file, Observer observer) {
        boolean res = false;

        try {
            // The whole file is read into memory to hash it, which is why an OutOfMemoryError
            // handler follows below.
            byte[] fileBytes = FileHelper.readFileWithBytes(file);

            if (fileBytes != null) {
                String fileMD5 = getTempFileMD5(fileBytes);
                if (fileMD5 != null) {
                    String newFileName = SendImageHelper.constructImageFileName(fileMD5);
                    File newFile = null;
                    try {
                        // The renamed file stays in the same directory, so only the bare name is
                        // passed to the observer.
                        newFile = new File(file.getParent() + "/" + newFileName);
                        // A failed rename returns false without calling the observer, which leaves
                        // the caller's file name unset.
                        if (!file.renameTo(newFile))
                            return false;

                        if (observer != null)
                            observer.update(null, newFile.getName());

                        res = true;
                    } catch (Exception e) {
                        Log.e(TAG, "【SendPic】将临时文件" + file + "重命名失败了，上传将不能继续！", e);
                        try {
                            // After an exception, this removes the target path if it was created;
                            // any failure during that cleanup is ignored.
                            if (newFile != null)
                                newFile.delete();
                        } catch (Exception es) {
                        }
                    }
                }
            }
        } catch (OutOfMemoryError oom) {
            WidgetUtils.showToast(context, context.getString(R.string.chat_sendpic_preview_and_send_oom), WidgetUtils.ToastType.WARN);
            Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", oom);
        } catch (Exception e) {
            Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，" + e.getMessage() + "，上传将不能继续！", e);
        }

        return res;
    }


    /**
     * 计算文件数据的MD5码.
     *
     * @param fileBytes
     * @return 出错时返回null
     */
    private static String getTempFileMD5(byte[] fileBytes) {
        // Any exception becomes null, which makes renameUseMD5 skip the rename and return false.
        try {
            return FileHelper.getFileMD5(fileBytes);
        } catch (Exception e) {
            Log.w(TAG, "【SendPic】计算MD5码时出错了，" + e.getMessage(), e);
        }

        return null;
    }
}
