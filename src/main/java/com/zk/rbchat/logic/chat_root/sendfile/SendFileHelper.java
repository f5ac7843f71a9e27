package com.zk.rbchat.logic.chat_root.sendfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.AndriodVersion;
import com.selsatec.android.FileHelperQ;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.lzy.okgo.request.PostRequest;
import com.xincc.app.R;
import com.zk.bean.NewDataBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageWrapper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.network.http.bigfile.BigFileUploadManager;
import com.zk.rbchat.network.http.bigfile.BigFileUploadTaskListener;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.IntentFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 发送本地文件消息的帮助类。
 */
public class SendFileHelper {

    /**
     * When the result carries this extra set to "1", the file comes as a content Uri. Otherwise it
     * comes as a "paths" list of plain file paths.
     */
    private final static String MARK_USED = "used";
    public static final String TAG = "SendFileHelper" + AndriodVersion.QFlag();

    /**
     * Opens a single-selection picker with request code 1004 and starts it in the received-file
     * directory. The result comes back through onParantActivityResult.
     */
    public static void openFileChooser(Activity parentActivity) {
        LFilePicker picker = new LFilePicker();
        picker.withActivity(parentActivity)
                .withRequestCode(1004)
                .withMutilyMode(false)
                .withMyDefualtDir(ReceivedFileHelper.getReceivedFileSavedDir())//设置自己的默认路径，不要到处都是文件
                .start();
    }

    /**
     * Handles the file chooser result. On the Uri path, the file is validated and copied into app
     * storage on a background task. On the path list, only the first entry is used. Results other
     * than RESULT_OK are only logged.
     */
    public static void onParantActivityResult(Activity parentActivity, int requestCode, int resultCode, Intent data, String usedFor, String toId, String toName) {
        if(resultCode == Activity.RESULT_OK) {
            if(data != null && "1".equals(data.getStringExtra(MARK_USED))) {

                // 通过Uri方式选中的文件
                if(data != null && data.getData() != null) {
                    // Persistable Uri permissions exist only from API 19. Only the read and write
                    // grant bits present on the result intent are kept, because requesting a
                    // permission that was not granted is rejected.
                    if(AndriodVersion.isAndroidKitKat_greater$equal()){
                        Uri uri = data.getData();
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        parentActivity.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }

                    Uri uri = data.getData();

                    // A null file info only logs and sends nothing, with no message to the user.
                    FileHelperQ.FileInfo fileInfo = FileHelperQ.getFileInfoByUri(parentActivity, uri);
                    if (fileInfo != null) {
                        Log.i(TAG, "通过Uri获取到了文件信息了，"
                                +"name="+fileInfo.getName()+"、type="+fileInfo.getType()
                                + "、size=" + fileInfo.getSize() + "、lastModified=" + fileInfo.getLastModified());

                        // An empty name or a non-positive size is rejected before the size limit
                        // is checked.
                        if(CommonUtils.isStringEmpty(fileInfo.getName(), true)
                                || fileInfo.getSize() <= 0) {
                            WidgetUtils.showWithDialog(parentActivity, parentActivity.getResources().getString(R.string.general_error)
                                    , "无效的文件名或大小，本次发送未能继续！");
                            return;
                        }

                        // 最大允许发送25M（26214400字节）
                        if(fileInfo.getSize() > 26214400L || fileInfo.getSize()<=0) {
                            Log.w(TAG, "【SendFile】要发送的文件[" + uri + "]大小非法，(MAX="+26214400
                                    + "字节)，本地发送没有继续！");

                            WidgetUtils.showWithDialog(parentActivity,"文件超限提示","Uri指向的文件过大，"
                                    +"当前允许最大发送"+CommonUtils.getConvenientFileSize(26214400.0, 0)
                                    +"，本次发送已取消！");

                            return;
                        }

                        // 通过Uri读取文件内容放在单独的线程中处理
                        try {
                            // Reading from the Uri runs off the main thread. The result is the
                            // local path to send, or null on any failure.
                            new DataLoadingAsyncTask2<Uri, Integer, String>(
                                    parentActivity,"文件读取中，请稍候.."){
                                @Override
                                protected String doInBackground(Uri... uriList) {

                                    try{
                                        // The provider's display name becomes part of a local
                                        // path. For non-image files, the resolved path must stay
                                        // inside the received-file directory, otherwise the send
                                        // stops here. Image files skip this check because they are
                                        // written to the temporary image location instead.
                                        String xToName = fileInfo.getName();
                                        String saveDir = ReceivedFileHelper.getReceivedFileSavedDirHasSlash();
                                        String savePath = saveDir + xToName;
                                        if(isImageFile(xToName)){
                                            savePath = SendImageWrapper.createTempImageFileLocation();
                                        } else if(!isInsideDir(saveDir, new File(savePath))) {
                                            Log.w(TAG, "Uri文件[" + uriList[0] + "]的文件名无效，本次发送未能继续！");
                                            return null;
                                        }

                                        // A null temporary image location shows a toast and then
                                        // falls through to the final return null, which cancels
                                        // the send in onPostExecuteImpl.
                                        if(savePath == null){
                                            WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_image_sdcar_error), WidgetUtils.ToastType.WARN);
                                        } else {
                                            File copyToFile = new File(savePath);

                                            // 私有目录中已存在大小相同的文件时无需再复制
                                            boolean needCopy = !(copyToFile.isFile() && copyToFile.exists() && fileInfo.getSize() == copyToFile.length());
                                            Log.i(TAG, "Uri文件[" + uriList[0] + "]的是否已存在于私有目录？【" + (!needCopy) + "】"
                                                    + "，fileInfo.getSize()="+fileInfo.getSize() + "/"+"copyToFile.length()="+copyToFile.length()
                                                    +"、fileInfo.getLastModified()="+fileInfo.getLastModified() + "/"+"copyToFile.lastModified()="+copyToFile.lastModified());

                                            if(needCopy) {
                                                Log.i(TAG, "Uri文件[" + uriList[0] + "]需要复制，复制马上开始。。。。");
                                                long s = System.currentTimeMillis();
                                                // A failed copy returns null, and onPostExecuteImpl
                                                // then cancels the send with a toast instead of
                                                // sending a partial file.
                                                if (FileHelperQ.copyFile(uriList[0], copyToFile)) {
                                                    Log.i(TAG, "Uri文件[" + uriList[0] + "]复制到私有目录完成【成功】，总耗时" + (System.currentTimeMillis() - s) + "毫秒，复制后的位置是：" + savePath);
                                                } else {
                                                    Log.i(TAG, "Uri文件[" + uriList[0] + "]复制到私有目录完成【失败】!");
                                                    return null;
                                                }

                                            } else {
                                                Log.i(TAG, "Uri文件["+uriList[0]+"]无需复制，直接进入发送流程！");
                                            }

                                            return savePath;
                                        }

                                    }catch (Exception e){
                                        // Any exception here, including IOException from the
                                        // canonical path check, ends in a null result and so a
                                        // cancelled send.
                                        Log.w(TAG, e);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecuteImpl(Object resultFromDoInBack) {
                                    // A null or non-String result means the copy failed, so
                                    // nothing is sent.
                                    if(parentActivity != null){
                                        if(resultFromDoInBack == null || !(resultFromDoInBack instanceof String)){
                                            Log.w(TAG, "文件复制完成，但完成后的copyToPath==null，有可能是复制失败了！");
                                            WidgetUtils.showToast(context, "Uri文件数据读取失败，发送已被取消！", WidgetUtils.ToastType.WARN);
                                        } else {
                                            String copyToPath = (String)resultFromDoInBack;
                                            sendFileImpl(parentActivity, usedFor, toId, toName, copyToPath);
                                        }
                                    }
                                }
                            }.execute(uri);
                        }catch (Exception e){//防止异常
                            Log.w(TAG, e);
                            WidgetUtils.showWithDialog(parentActivity, parentActivity.getResources().getString(R.string.general_error)
                                    , "Uri文件数据准备时出现异常，本次发送已取消！");

                            return;
                        }
                    } else {
                        Log.w(TAG, "通过Uri获取到的Uri信息为null，发送没有继续！");
                    }
                }
            } else {
                if (data != null) {
                    List<String> paths = data.getStringArrayListExtra("paths");
                    if (paths != null && paths.size() > 0) {
                        String usedFile = paths.get(0);

                        Log.i(TAG, "【文件选择(<Android Q)】选中了发送的文件"+usedFile );
                        if(CommonUtils.isStringEmpty(usedFile, true)) {
                            WidgetUtils.showWithDialog(parentActivity, parentActivity.getResources().getString(R.string.general_error)
                                    , "无效的文件路径，本次发送未能继续！");
                            return;
                        }

                        String usedFileName = FileHelper.getFileName(usedFile);
                        // An image is copied to the temporary image location so that image
                        // processing works on a copy, not on the user's file. Other files are sent
                        // from their original path.
                        if(isImageFile(usedFileName)) {
                            // 选中的是图片文件时，先复制到图片消息的临时处理路径

                            String outPath = SendImageWrapper.createTempImageFileLocation();

                            if (outPath == null) {
                                WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_image_sdcar_error)
                                        , WidgetUtils.ToastType.WARN);
                            } else {
                                boolean copyRet = false;
                                try {
                                    copyRet = FileHelper.copyFile(new File(usedFile), new File(outPath));
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                                if (copyRet) {
                                    Log.i(TAG, "【文件选择(<Android Q)】此次选择的文件是图片，它的原始路径是："+usedFile+"，已成功复制到图片消息的临时处理路径："+outPath+"。即将进入图片消息的完整处理和发送逻辑。。。。");
                                    sendFileImpl(parentActivity, usedFor, toId, toName, outPath);
                                } else {
                                    WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_image_sdcar_error)+"[copy faild!]"
                                            , WidgetUtils.ToastType.WARN);
                                }
                            }
                        } else {
                            sendFileImpl(parentActivity, usedFor, toId, toName, usedFile);
                        }
                    }
                }
                else{
                    Log.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                }
            }
        } else {
            Log.d(TAG, "【SendFile】requestCode = "+requestCode);
            Log.d(TAG, "【SendFile】resultCode = "+resultCode);
            Log.d(TAG, "【SendFile】data = "+data);
        }
    }


    /**
     * Resolves both paths to canonical form, so ".." segments and symbolic links are followed
     * before comparing. A separator is appended to the base so a sibling with a longer name does
     * not pass: for dir "/x/recv", "/x/recv2/a" fails the "/x/recv/" prefix. A file equal to the
     * directory itself also fails. IOException from either resolution propagates to the caller.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Routes by extension: videos to the short video sender with their duration, images to the
     * preview screen, and everything else to the generic file sender. A null path only logs.
     */
    private static void sendFileImpl(Activity parentActivity, String usedFor, String toId, String toName, String usedFile){
        if(usedFile == null){
            Log.w(TAG, "无效的参数，filePath==null！");
            return;
        }

        String fileName = FileHelper.getFileName(usedFile);
        if(isVideoFile(fileName)) {
            long videoDuration = ToolKits.getVideoDuration(usedFile);

            new SendShortVideoProcessor(parentActivity, usedFor, toId, toName, usedFile, videoDuration, false, false).doSend();
        } else if(isImageFile(fileName)) {
            parentActivity.startActivity(IntentFactory.createPreviewAndSendActivityIntent(parentActivity, 0, usedFile, toId, usedFor));
        } else {
            new SendFileProcessor(parentActivity, usedFor, toId, toName, usedFile).doSend();
        }
    }

    /**
     * Uploads a file and drives the chat message's secondary send status and progress. The upload
     * manager is only used for the duplicate check by MD5. The transfer itself goes through
     * AliOssUtils, and the listener below only reports errors. Preconditions are checked in this
     * order: manager present, no upload with the same MD5, non-null arguments, local user present.
     */
    public static void processBigFileUpload(Context context, String fileName, String filePath, String fileMd5
            , Message entityInChatListView, Observer observerForFileUploadProcessOK){
        BigFileUploadTaskListenerForChat bigFileJpdateProgressLister = new BigFileUploadTaskListenerForChat(context
                , entityInChatListView){
            @Override
            protected void notificateFileUploadedSucessObserver() {
                if(observerForFileUploadProcessOK != null){
                    observerForFileUploadProcessOK.update(null, null);
                }
            }
        };

        BigFileUploadManager bigFileUploadManager = MyApplication.getInstance(context).getIMClientManager().getBigFileUploadManager();
        if(bigFileUploadManager != null){
            // Uploads are keyed by MD5, so a second request for the same content is rejected while
            // the first is still running.
            if(bigFileUploadManager.isUploading(fileMd5)){
                Log.w(TAG, "【大文件上传】要上传大文件："+filePath+"， 已存在相同的上传任务，本次任务没有继续！");
                // The -1 values mark errors raised before any chunk was transferred.
                bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
            }
            else{
                if(filePath == null || fileName == null || fileMd5 == null){
                    Log.w(TAG, "【大文件上传】相关参数不能为空，本次上传取消（filePath="+filePath+", fileName="+fileName+", fileMd5="+fileMd5+"）!");
                    bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
                } else {
                    if(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo() == null) {
                        Log.w(TAG, "【大文件上传】上传大文件时，localUser不应为null，本次上传取消!");
                        bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
                    } else {

                        AliOssUtils.getInstance().uploadBizFile(new AliOssUtils.UploadFileListener() {
                            public void uploadProgress(String pit, long current, long total) {//更新上传进度显示
                                if (entityInChatListView != null) {
                                    // The division is done in long before the cast: 5,000,000 of
                                    // 20,000,000 bytes gives 25. It relies on total being
                                    // non-zero, since long division by zero throws
                                    // ArithmeticException.
                                    int progress = (int) (current * 100 / total);
                                    // 2：上传中
                                    entityInChatListView.setSendStatusSecondary(2);

                                    entityInChatListView.setSendStatusSecondaryProgress(progress);
                                }
                                // This looks up the application through getInstance2, not through
                                // the passed context, so it works without an Activity reference.
                                Observer observer = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
                                if(observer != null) {
                                    observer.update(null, new Object[]{fileName, fileMd5, filePath});
                                }
                            }

                            public void uploadSuccess(String pit, String key) {
                                // Images and videos pass through messages/messageCheck, with type
                                // 2 or 3 and the uploaded location, before the message is marked
                                // uploaded. On a check error, the uploaded object is deleted, and
                                // the message is marked failed on that path.
                                if(isImageFile(key)){
                                    JSONObject object = new JSONObject();
                                    object.put("type", 2);
                                    object.put("content", pit);
                                    String ss = object.toJSONString();
                                    HttpClient.getInstance().post("messages/messageCheck", "TAG").upJson(new Gson().toJson(new NewDataBean(ss))).execute(new HttpCallback() {@Override
                                    public void onSuccess(int code, String message, String data) {
                                        // 3：上传成功
                                        entityInChatListView.setSendStatusSecondary(3);
                                        entityInChatListView.setSendStatusSecondaryProgress(100);

                                        Observer observer = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
                                        if(observer != null) {
                                            observer.update(null, new Object[]{fileName, fileMd5, filePath});
                                        }
                                        if(observerForFileUploadProcessOK != null){
                                            observerForFileUploadProcessOK.update(null, null);
                                        }
                                    }

                                        @Override
                                        public void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            // 如果消息发送失败就要删除此文件
                                            List<String> deleteFilePit = new ArrayList<>();
                                            deleteFilePit.add(key);
                                            AliOssUtils.getInstance().deleteFile(deleteFilePit);
                                            bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
                                        }
                                    });
                                }else if(isVideoFile(key)){
                                    JSONObject object = new JSONObject();
                                    object.put("type", 3);
                                    object.put("content", pit);
                                    String ss = object.toJSONString();
                                    HttpClient.getInstance().post("messages/messageCheck", "TAG").upJson(new Gson().toJson(new NewDataBean(ss))).execute(new HttpCallback() {@Override
                                    public void onSuccess(int code, String message, String data) {
                                        entityInChatListView.setSendStatusSecondary(3);
                                        entityInChatListView.setSendStatusSecondaryProgress(100);

                                        Observer observer = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
                                        if(observer != null) {
                                            observer.update(null, new Object[]{fileName, fileMd5, filePath});
                                        }

                                        if(observerForFileUploadProcessOK != null){
                                            observerForFileUploadProcessOK.update(null, null);
                                        }
                                    }

                                        @Override
                                        public void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            // 如果消息发送失败就要删除此文件
                                            List<String> deleteFilePit = new ArrayList<>();
                                            deleteFilePit.add(key);
                                            AliOssUtils.getInstance().deleteFile(deleteFilePit);
                                            bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
                                        }
                                    });
                                }
                                else{
                                    // Files that are neither images nor videos are marked uploaded
                                    // as soon as the upload succeeds, without the server check.
                                    entityInChatListView.setSendStatusSecondary(3);
                                    entityInChatListView.setSendStatusSecondaryProgress(100);
                                    Observer observer = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
                                    if(observer != null) {
                                        observer.update(null, new Object[]{fileName, fileMd5, filePath});
                                    }
                                    // 发送“上传完成”事件（让外界知道），以便外层好做UI显示等
                                    if(observerForFileUploadProcessOK != null){
                                        observerForFileUploadProcessOK.update(null, null);
                                    }
                                }
                            }

                            public void uploadFailed(String msg) {
                                bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
                            }
                        }, filePath,"Big", fileMd5 + "." + FileUtils.getFileExtension(fileName));
                    }
                }
            }
        }
        else{
            // A missing upload manager both marks the message failed and tells the user to restart
            // the app.
            bigFileJpdateProgressLister.onError(fileName, fileMd5, filePath, -1, -1, -1);
            WidgetUtils.showWithDialog(context, "提示", "文件上传失败，请重启APP后再试！");
        }
    }

    /**
     * Extensions are compared in lower case. An empty path, a missing extension or an unlisted
     * extension gives the unknown-type icon.
     */
    public static int getFileIconDrawableId(String filePath){
        if(StringUtils.isEmpty(filePath)){
            return R.drawable.file_type_unknow;
        }
        int ret = R.drawable.file_type_unknow;
        String exName = FileHelper.getFileExName(filePath);
        if(exName != null) {
            exName = exName.toLowerCase();
            if("xls".equals(exName) || "xlsx".equals(exName)) {
                ret = R.drawable.file_type_excel;
            } else if ("gif".equals(exName)) {
                ret = R.drawable.file_type_gif;
            } else if ("html".equals(exName) || "htm".equals(exName)) {
                ret = R.drawable.file_type_html;
            } else if ("jpg".equals(exName) || "jpeg".equals(exName)) {
                ret = R.drawable.file_type_jpg;
            } else if ("mp4".equals(exName)) {
                ret = R.drawable.file_type_mp4;
            } else if ("pdf".equals(exName)) {
                ret = R.drawable.file_type_pdf;
            } else if ("png".equals(exName)) {
                ret = R.drawable.file_type_png;
            } else if ("ppt".equals(exName) || "pptx".equals(exName)) {
                ret = R.drawable.file_type_ppt;
            } else if ("rar".equals(exName)) {
                ret = R.drawable.file_type_rar;
            } else if ("txt".equals(exName)) {
                ret = R.drawable.file_type_txt;
            } else if ("apk".equals(exName)) {
                ret = R.drawable.file_type_apk;
            } else if ("doc".equals(exName) || "docx".equals(exName)) {
                ret = R.drawable.file_type_word;
            } else if ("zip".equals(exName) || "7z".equals(exName) || "gz".equals(exName) || "tar".equals(exName)) {
                ret = R.drawable.file_type_zip;
            }
        }
        return ret;
    }


    /**
     * Only gif, jpg, jpeg and png count, in any case. A null name gives false.
     */
    public static boolean isImageFile(String fileName) {
        boolean ret = false;
        if(fileName != null) {
            String exName = FileHelper.getFileExName(fileName);
            exName = exName.toLowerCase();
            exName = exName.toLowerCase();
            if("gif".equals(exName) || "jpg".equals(exName) || "jpeg".equals(exName) || "png".equals(exName)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Only mpg, mpeg, mpe, 3gp, mp4 and avi count, in any case. A null name gives false.
     */
    public static boolean isVideoFile(String fileName) {
        boolean ret = false;
        if(fileName != null) {
            String exName = FileHelper.getFileExName(fileName);
            exName = exName.toLowerCase();
            if("mpg".equals(exName) || "mpeg".equals(exName) || "3gp".equals(exName) || "mp4".equals(exName)
                    ||"avi".equals(exName) || "mpe".equals(exName)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Maps big-file upload callbacks onto the chat message's status fields and notifies the upload
     * manager's status observer. The success hook is left to the caller.
     */
    private static abstract class BigFileUploadTaskListenerForChat implements BigFileUploadTaskListener {

        private Context context = null;
        private Message entityInChatListView = null;
        public BigFileUploadTaskListenerForChat(Context context, Message entityInChatListView){
            this.context = context;
            this.entityInChatListView = entityInChatListView;
        }

        @Override
        public void onUploading(String fileName, String fileMd5, String filePath
                , int progress, int chunk, int chunks) {
            Log.w(TAG, "【大文件上传-onUploading-["+(chunk-1)+"/"+chunks+"]-%"+progress+"】"+fileName+",上传进度：" + progress);

            entityInChatListView.setSendStatusSecondary(2);
            entityInChatListView.setSendStatusSecondaryProgress(progress);
            notificateStatusChangedObserver(fileName, fileMd5, filePath);
        }

        @Override
        public void onUploadSuccess(String fileName, String fileMd5, String filePath
                , int chunk, int chunks) {
            Log.w(TAG, "【大文件上传-onUploadSuccess】" + fileName + ", chunk/chunks="+(chunk-1)+"/"+chunks);

            entityInChatListView.setSendStatusSecondary(3);
            entityInChatListView.setSendStatusSecondaryProgress(100);
            notificateStatusChangedObserver(fileName, fileMd5, filePath);

            // 发送“上传完成”事件（让外界知道），以便外层好做UI显示等
            notificateFileUploadedSucessObserver();

            Log.e(TAG, "TODO 【大文件上传成功了，该向对方发送文件消息了！！！！！！】");
        }

        @Override
        public void onError(String fileName, String fileMd5, String filePath
                , int errorCode, int chunk, int chunks) {
            Log.w(TAG, "【大文件上传-onError】errorCode="+errorCode+",file="+fileName + ", chunk/chunks="+(chunk-1)+"/"+chunks);

            // 4：上传失败
            entityInChatListView.setSendStatusSecondary(4);
            // A failure also marks the message itself as not sent, not just its upload.
            entityInChatListView.setSendStatus(2);
            notificateStatusChangedObserver(fileName, fileMd5, filePath);
        }

        @Override
        public void onPause(String fileName, String fileMd5, String filePath
                , int chunk, int chunks) {
            // A pause only logs, so the message keeps its last status and progress.
            Log.w(TAG, "【大文件上传-onPause】" + fileName + ", chunk/chunks="+(chunk-1)+"/"+chunks);
        }


        /**
         * 通知文件状态改变观察者。
         */
        private void notificateStatusChangedObserver(String fileName, String fileMd5, String filePath){
            // Observers receive the array {fileName, fileMd5, filePath} as the update argument,
            // which is the same shape used by the progress callbacks in processBigFileUpload.
            BigFileUploadManager manager = MyApplication.getInstance(context).getIMClientManager().getBigFileUploadManager();
            Observer observer = manager == null ? null : manager.getFileStatusChangedObserver();
            if(observer != null) {
                observer.update(null, new Object[]{fileName, fileMd5, filePath});
            }
        }

        protected abstract void notificateFileUploadedSucessObserver();
    }

}
