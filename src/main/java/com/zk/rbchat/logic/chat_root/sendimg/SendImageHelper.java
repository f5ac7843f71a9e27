package com.zk.rbchat.logic.chat_root.sendimg;

import android.content.Context;
import android.util.Log;

import com.example.http.utils.Md5Util;
import com.zk.BaseUrl;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片消息的文件名、本地存储位置、下载地址和上传.
 * <p>
 * 图片消息的内容是图片的文件名（发送前按文件内容的MD5重命名，见 {@link #constructImageFileName(String)}），
 * 也可以是完整的 http(s) 地址。发送方的图片就保存在 {@link #getSendPicSavedDir()} 中；
 * 接收方按下载地址下载后也缓存到这里（文件名见 {@link #toLocalCacheFileName(String)}）。
 * 聊天图片上传到对象存储（qjb 目录，见 {@link AliOssUtils#uploadFile}），个人相册照片经 HTTP 接口
 * file/myPhotoUploader 上传；经 file/binaryDownloader 或对象存储中的地址下载。
 */
public class SendImageHelper {
    private static final String TAG = SendImageHelper.class.getSimpleName();

    /** 图片下载接口（相对于根地址） */
    private static final String DOWNLOADER_PATH = "api/file/binaryDownloader";
    /** 下载原图 */
    private static final String ACTION_IMAGE = "image_d";
    /** 下载缩略图 */
    private static final String ACTION_IMAGE_THUMB = "image_thumb_d";
    /** 网络地址、对象存储路径形式的图片在本地缓存时的文件名前缀 */
    private static final String OSS_CACHE_PREFIX = "oss_";
    /** 缩略图在本地缓存时的文件名前缀 */
    private static final String THUMB_CACHE_PREFIX = "thumb_";

    /** 检查下载地址是否可用时所用的 http 客户端 */
    private static final OkHttpClient PROBE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * 发送图片所用的文件名：文件内容的MD5加上扩展名.
     */
    public static String constructImageFileName(String fileMd5) {
        return fileMd5 + ".jpg";
    }

    /**
     * 聊天图片的本地存储目录（发出的图片、收到后下载的图片都在这里），程序的缓存目录不可用时返回 null.
     */
    public static String getSendPicSavedDir() {
        File cacheDir = ToolKits.getDefaultCacheDir();
        return (cacheDir == null || !cacheDir.exists()) ? null : cacheDir.getAbsolutePath() + "/rainbowchatx_pro/sendpic";
    }

    /**
     * 同 {@link #getSendPicSavedDir()}，以“/”结尾.
     */
    public static String getSendPicSavedDirHasSlash() {
        String dir = getSendPicSavedDir();
        return dir == null ? null : dir + "/";
    }

    /**
     * 图片在本地存储目录中的文件名：普通文件名就是它本身（发送方的原图即以此名保存）；
     * 网络地址或带路径的对象存储 key 取其最后一段并加前缀“oss_”.
     */
    public static String toLocalCacheFileName(String fileNameOrUrl) {
        if (fileNameOrUrl == null) {
            return null;
        }
        if (isHttpUrl(fileNameOrUrl) || fileNameOrUrl.contains("/")) {
            return OSS_CACHE_PREFIX + baseFileName(fileNameOrUrl);
        }
        return fileNameOrUrl;
    }

    /**
     * 图片缩略图在本地存储目录中的文件名（{@link #toLocalCacheFileName(String)} 加前缀“thumb_”）.
     */
    public static String toThumbLocalCacheFileName(String fileNameOrUrl) {
        String localName = toLocalCacheFileName(fileNameOrUrl);
        return localName == null ? null : THUMB_CACHE_PREFIX + localName;
    }

    /**
     * 原图的下载地址.
     *
     * @param fileName 图片文件名（是 http(s) 地址时原样返回）
     * @param needDump 是否要服务端转存（长期保存）该文件
     */
    public static String getImageDownloadURL(Context context, String fileName, boolean needDump) {
        return buildDownloadURL(context, ACTION_IMAGE, fileName, needDump);
    }

    /**
     * 缩略图的下载地址.
     */
    public static String getImageThumbDownloadURL(Context context, String fileName) {
        return getImageThumbDownloadURL(context, fileName, null);
    }

    /**
     * 缩略图的下载地址（{@link #getImageThumbUrlCandidates} 中的第一个），fileName 为 null 时返回 null.
     *
     * @param senderUid 图片发送者的uid，可以为 null
     */
    public static String getImageThumbDownloadURL(Context context, String fileName, String senderUid) {
        List<String> candidates = getImageThumbUrlCandidates(context, fileName, senderUid);
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * 缩略图的候选下载地址（按优先顺序）：先是缩略图下载接口，再是原图在对象存储中的地址.
     */
    public static List<String> getImageThumbUrlCandidates(Context context, String fileName, String senderUid) {
        List<String> candidates = new ArrayList<>();
        if (fileName == null) {
            return candidates;
        }
        if (isHttpUrl(fileName)) {
            candidates.add(fileName);
            return candidates;
        }
        candidates.add(buildDownloadURL(context, ACTION_IMAGE_THUMB, fileName, false));
        addUnique(candidates, AliOssUtils.resolveDownloadUrlCandidates(fileName, senderUid));
        return candidates;
    }

    /**
     * 原图的候选下载地址（按优先顺序）：先是图片下载接口，再是该图片在对象存储中的地址.
     */
    public static List<String> getImageDownloadUrlCandidates(Context context, String fileName, String senderUid) {
        List<String> candidates = new ArrayList<>();
        if (fileName == null) {
            return candidates;
        }
        if (isHttpUrl(fileName)) {
            candidates.add(fileName);
            return candidates;
        }
        candidates.add(getImageDownloadURL(context, fileName, false));
        addUnique(candidates, AliOssUtils.resolveDownloadUrlCandidates(fileName, senderUid));
        return candidates;
    }

    /**
     * 在原图的候选下载地址中找出第一个能访问的（逐个发 HEAD 请求，须在非ui线程中调用），
     * 都不能访问时返回第一个候选地址，没有候选地址时返回 null.
     */
    public static String resolveBestImageDownloadURL(Context context, String fileName, String senderUid) {
        List<String> candidates = getImageDownloadUrlCandidates(context, fileName, senderUid);
        for (String url : candidates) {
            try (Response response = PROBE_CLIENT.newCall(new Request.Builder().url(url).head().build()).execute()) {
                if (response.isSuccessful()) {
                    return url;
                }
            } catch (Exception e) {
                Log.d(TAG, "【SendPic】下载地址不可用：" + url + "，" + e.getMessage());
            }
        }
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * 上传一张图片（图片消息的“二阶段发送”：先上传图片文件，成功后再发出消息）.
     * <p>
     * 先回调 processing()，上传成功回调 processOk()，失败回调 processFaild()。
     * 内容已是 http(s) 地址的图片无需上传，直接回调 processOk()。
     *
     * @param fileName        图片文件名（文件在 {@link #getSendPicSavedDir()} 中）
     * @param forProfilePhoto true 表示作为个人相册照片上传（file/myPhotoUploader），
     *                        false 表示作为聊天图片上传到对象存储
     */
    public static void processImageUpload(Context context, String fileName, Message.SendStatusSecondaryResult result, boolean forProfilePhoto) {
        if (result != null) {
            result.processing();
        }

        if (fileName == null) {
            Log.w(TAG, "【SendPic】要上传的图片文件名居然是null!");
            if (result != null) {
                result.processFaild();
            }
            return;
        }
        if (isHttpUrl(fileName)) {
            if (result != null) {
                result.processOk();
            }
            return;
        }

        File imageFile = new File(getSendPicSavedDirHasSlash() + baseFileName(fileName));
        RosterElementEntityNew localUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
        if (!imageFile.exists() || localUser == null) {
            Log.w(TAG, "【SendPic】要上传的图片" + imageFile + "不存在或当前未登录，上传没有继续！");
            if (result != null) {
                result.processFaild();
            }
            return;
        }

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.d(TAG, "【SendPic】图片" + fileName + "上传成功.");
                if (result != null) {
                    result.processOk();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.w(TAG, "【SendPic】图片" + fileName + "上传失败：" + code + "，" + msg);
                if (result != null) {
                    result.processFaild();
                }
            }
        };
        if (forProfilePhoto) {
            HttpUtil.myPhotoUploader(imageFile, localUser.getUser_uid(), imageFile.getName(), localUser.getToken(), "up", callback);
        } else {
            AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                @Override
                public void uploadSuccess(String url, String objectKey) {
                    callback.onSuccess(200, null, url);
                }

                @Override
                public void uploadFailed(String error) {
                    callback.onError(-1, error);
                }

                @Override
                public void uploadProgress(String path, long current, long total) {
                }
            }, imageFile.getAbsolutePath(), imageFile.getName());
        }
    }

    /**
     * 图片下载接口的完整地址（http(s) 地址原样返回）.
     */
    private static String buildDownloadURL(Context context, String action, String fileName, boolean needDump) {
        if (fileName == null || isHttpUrl(fileName)) {
            return fileName;
        }
        RosterElementEntityNew localUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
        String localUid = localUser == null ? "" : localUser.getUser_uid();
        String encodedFileName;
        try {
            encodedFileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedFileName = fileName;
        }
        return BaseUrl.getUrl() + DOWNLOADER_PATH + "?action=" + action
                + "&user_uid=" + localUid
                + "&file_name=" + encodedFileName
                + "&need_dump=" + (needDump ? "1" : "0")
                + Md5Util.generateWafSign("/" + DOWNLOADER_PATH);
    }

    private static void addUnique(List<String> to, List<String> from) {
        for (String s : from) {
            if (!to.contains(s)) {
                to.add(s);
            }
        }
    }

    private static boolean isHttpUrl(String s) {
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * 路径或地址的最后一段（去掉查询串）.
     */
    private static String baseFileName(String pathOrUrl) {
        int q = pathOrUrl.indexOf('?');
        String s = q >= 0 ? pathOrUrl.substring(0, q) : pathOrUrl;
        int slash = s.lastIndexOf('/');
        return slash >= 0 && slash < s.length() - 1 ? s.substring(slash + 1) : s;
    }
}
