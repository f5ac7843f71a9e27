package com.zk.rbchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.example.http.utils.Md5Util;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.profile.voice.UploadPVoiceHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;

/**
 * Static helpers for voice message file names, local storage paths, download URLs, cache keys and
 * uploads.
 */
public class SendVoiceHelper {
    private static final String TAG = SendVoiceHelper.class.getSimpleName();

    /**
     * MIN_DURATION_FOR_SEND is in seconds, because beforeSend compares durationMS / 1000 against
     * it. The two limits below are in milliseconds: 60,000 ms is 60 s and 3,600,000 ms is one
     * hour.
     */
    public static final long MIN_DURATION_FOR_SEND = 1L;
    public static final long MAX_DURATION_FOR_SEND = 60 * 1000L;
    public static final long MAX_TIME_FOR_OLD_VOICE_FILE = 60 * 60 * 1000L;
    public static final String TEMP_VOICE_FILE_NAME_PREFIX = "temp_";

    @Nullable
    public static String constructVoiceFileName(String fileNameNoExt) {
        if (fileNameNoExt == null) {
            Log.w(TAG, "无效的参数：fileNameNoExt == null!");
            return null;
        }
        return fileNameNoExt + ".amr";
    }

    @Nullable
    public static String constructVoiceFileName(long duration, String fileNameNoExt) {
        if (fileNameNoExt == null) {
            Log.w(TAG, "无效的参数：fileNameNoExt == null!");
            return null;
        }
        // The name embeds the duration in milliseconds, e.g. 5230 and "abc" give "5230_abc.amr".
        // getDurationFromVoiceFileName reads that prefix back.
        return duration + "_" + fileNameNoExt + ".amr";
    }

    /**
     * Reads the number before the first underscore of the base name as milliseconds and truncates
     * it to whole seconds, so "5230_abc.amr" gives 5. Returns 0 when there is no underscore or the
     * prefix is not a number.
     */
    public static int getDurationFromVoiceFileName(final String fileName) {
        int duration = 0;
        String baseName = AliOssUtils.baseFileName(fileName);
        if (baseName != null && baseName.contains("_")) {
            final String strDuration = baseName.substring(0, baseName.indexOf("_"));
            try {
                duration = (int) (Long.parseLong(strDuration) / 1000L);
            } catch (Exception ignored) {
            }
        }
        return duration;
    }

    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    public static int getDurationFromVoiceFileName(long durationMs) {
        int duration = 0;
        try {
            duration = (int) (durationMs / 1000L);
        } catch (Exception ignored) {
        }
        return duration;
    }

    @Nullable
    public static String getSendVoiceSavedDirHasSlash(Context ctx) {
        String dir = getSendVoiceSavedDir(ctx);
        return dir == null ? null : dir + "/";
    }

    @Nullable
    public static String getSendVoiceSavedDir(Context ctx) {
        File cacheDir = ToolKits.getDefaultCacheDir();
        // Returns null when there is no cache directory or it does not exist. The voice
        // subdirectory is not created here.
        return (cacheDir == null || !cacheDir.exists()) ? null : cacheDir.getAbsolutePath() + "/rainbowchatx_pro/voice";
    }

    /**
     * Builds the playback/download URL for a voice message.
     */
    @Nullable
    public static String getVoiceDownloadURL(final android.content.Context ctx, final String fileName, final boolean needDump) {
        return getVoiceDownloadURL(ctx, fileName, needDump, null);
    }

    @Nullable
    public static String getVoiceDownloadURL(final android.content.Context ctx, final String fileName, final boolean needDump, @Nullable final String serverFileName) {
        // Full http(s) URLs are returned unchanged, so an already resolved link is never wrapped
        // again.
        if (fileName != null && (fileName.startsWith("http://") || fileName.startsWith("https://"))) {
            return fileName;
        }

        final com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity rmle = MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo();
        if (rmle != null) {
            // The download URL below is built but not used; the OSS URL is returned instead.
            String downloaderUrl = BaseUrl.getUrl() + "api/file/binaryDownloader?" +
                    "action=voice_d" +
                    "&user_uid=" + MyApplication.getInstance(ctx).getIMClientManager().getLocalUserInfo().getUser_uid() +
                    "&file_name=" + fileName +
                    "&need_dump=" + (needDump ? "1" : "0") +
                    Md5Util.generateWafSign("/api/file/binaryDownloader");
        }

        // The URL is resolved from the "voice" business folder, the file name and the optional
        // server-side name.
        return AliOssUtils.resolveBizDownloadUrl("voice", fileName, serverFileName);
    }

    public static String getVoiceCacheSignature(final String fileNameOrUrl) {
        if (fileNameOrUrl != null && (fileNameOrUrl.startsWith("http://") || fileNameOrUrl.startsWith("https://"))) {
            final int idx = fileNameOrUrl.lastIndexOf("/");
            if (idx != -1 && idx < fileNameOrUrl.length() - 1) {
                return "oss_voice_" + fileNameOrUrl.substring(idx + 1);
            }
            return "oss_voice_" + fileNameOrUrl.hashCode();
        }
        return "msg_voice_" + fileNameOrUrl;
    }

    /**
     * processing() is always reported first. When no local user info is available, processFaild()
     * follows. isUploadPath chooses both the local directory and the upload route.
     */
    public static void processVoiceUpload(Context context, String fileName, Message.SendStatusSecondaryResult result, boolean isUploadPath) {
        if (result != null) {
            result.processing();
        }

        if (fileName == null) {
            Log.d(TAG, "【SendVoice】要上传的语音留言文件名居然是null!");
            if (result != null) {
                result.processFaild();
            }
            return;
        }

        try {
            String baseFileName = AliOssUtils.baseFileName(fileName);
            String tempSavePath = isUploadPath
                    ? UploadPVoiceHelper.getSendVoiceSavedDirHasSlash(context)
                    : SendVoiceHelper.getSendVoiceSavedDirHasSlash(context);
            // The local file is found by base name only, so fileName may be a full object key that
            // contains a path.
            File tempFile = new File(tempSavePath + baseFileName);

            try {
                // The limit is 1024 * 1024 = 1,048,576 bytes. File.length() returns 0 for a
                // missing file, so a missing file passes this check.
                if (tempFile.length() > 1024 * 1024) {
                    WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_is_so_big), WidgetUtils.ToastType.WARN);
                    Log.e(TAG, "【SendVoice】要发送的语音留言大小大于" + 1024 * 1024 + "字节，上传（到服务端）没有继续！");
                    if (result != null) {
                        result.processFaild();
                    }
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "【SendVoice】尝试将音留言临时文件数据读取出来时出错了，" + e.getMessage() + "，上传将不能继续！", e);
            }

            RosterElementEntity re = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
            Log.d(TAG, "【SendVoice】========================filePath=" + tempFile.getAbsolutePath());

            if (re != null) {
                // context must be an Activity. Otherwise the cast throws, and the outer catch
                // reports processFaild.
                new VoiceUploadAsync((Activity) context) {
                    @Override
                    protected void afterSucess() {
                        if (result != null) {
                            result.processOk();
                        }
                    }

                    @Override
                    protected void afterFaild() {
                        if (result != null) {
                            result.processFaild();
                        }
                    }
                }.execute(fileName, re.getUser_uid(), tempFile.getAbsolutePath(), isUploadPath ? "1" : "2");
            } else if (result != null) {
                result.processFaild();
            }
        } catch (Exception e) {
            if (result != null) {
                result.processFaild();
            }
            Log.e(TAG, "【SendVoice】出错了。", e);
        }
    }

    private static String getUrl() {
        return AliOssUtils.getInstance().getPublicBaseUrl() + "/";
    }

    /**
     * Subclasses get afterSucess or afterFaild, and these run on the UI thread whenever the parent
     * Activity is still available.
     */
    private abstract static class VoiceUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean> {

        public VoiceUploadAsync(Activity parentActivity) {
            super(parentActivity, false);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Bad input returns false. The upload routes return null instead, because their real
            // result arrives later through notifyUploadResult, and onPostExecuteImpl ignores null.
            if (params == null || params.length != 4) {
                Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数个数：" + (params != null ? params.length : 0));
            } else {
                String fileName = (String) params[0];
                String localUserUid = (String) params[1];
                String filePath = (String) params[2];
                // The fourth argument is a route flag, not a URL. "1" goes to the HTTP voice
                // uploader, and any other value goes to OSS.
                String serverURL = (String) params[3];
                if (fileName == null || localUserUid == null || filePath == null || serverURL == null) {
                    Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数：fileName=" + fileName + ", localUserUid=" + localUserUid + ", filePath=" + filePath + ", serverURL=" + serverURL);
                } else {
                    if ("1".equals(serverURL)) {
                        String baseFileName = AliOssUtils.baseFileName(fileName);
                        HttpUtil.myVoiceUploader(new File(filePath),
                                localUserUid,
                                baseFileName,
                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getToken(),
                                "up",
                                new HttpCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, String headersJSON, String body) {
                                        notifyUploadResult(true);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        notifyUploadResult(false);
                                    }
                                });
                        return null;
                    }

                    String baseFileName = AliOssUtils.baseFileName(fileName);
                    // A fileName that already contains "/" is used as the object key. A bare name
                    // is placed under the "voice" folder.
                    String objectKey = AliOssUtils.normalizeUploadObjectKey(
                            fileName != null && fileName.contains("/")
                                    ? fileName
                                    : AliOssUtils.buildObjectKey("voice", baseFileName)
                    );
                    AliOssUtils.getInstance().uploadWithObjectKey(new AliOssUtils.UploadFileListener() {
                        @Override
                        public void uploadSuccess(String fileName, String fileUrl) {
                            Log.d(TAG, "【SendVoice】OSS上传成功：" + fileName);
                            notifyUploadResult(true);
                        }

                        @Override
                        public void uploadFailed(String error) {
                            Log.e(TAG, "【SendVoice】OSS上传失败：" + error);
                            notifyUploadResult(false);
                        }

                        @Override
                        public void uploadProgress(String fileName, long current, long total) {
                        }
                    }, filePath, objectKey);
                    return null;
                }
            }
            return false;
        }

        /**
         * Upload callbacks can arrive off the UI thread, so the result is posted to the UI thread
         * when the Activity is known. Otherwise it runs on the callback's own thread.
         */
        private void notifyUploadResult(boolean success) {
            Activity parentActivity = getParentActivity();
            if (parentActivity != null) {
                parentActivity.runOnUiThread(() -> VoiceUploadAsync.this.onPostExecuteImpl(success));
            } else {
                VoiceUploadAsync.this.onPostExecuteImpl(success);
            }
        }

        @Override
        protected void onPostExecuteImpl(Object lastBackObj) {
            // null means the upload is still pending, so no callback fires yet.
            if (lastBackObj == null) {
                return;
            }
            if (lastBackObj instanceof Boolean) {
                boolean isSucess = (boolean) lastBackObj;
                if (isSucess) {
                    this.afterSucess();
                } else {
                    this.afterFaild();
                }
            }
        }

        protected abstract void afterSucess();

        protected abstract void afterFaild();
    }

}
