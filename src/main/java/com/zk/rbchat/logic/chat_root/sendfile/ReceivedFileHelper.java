/*
 * Works out where received files are kept on the device and which URL a large file is downloaded
 * from. The save directory is a fixed subfolder of the app's default cache directory, and the
 * variant ending in a slash also creates that folder when it is missing. Download URLs come from
 * AliOssUtils: a name that contains a slash is resolved as a full object path, and any other name
 * gets a key built from the file's MD5 and extension under the "Big" category.
 */
package com.zk.rbchat.logic.chat_root.sendfile;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;

/**
 * @describe App接收到好友的文件时，为该文件制定存放路径等规则的实现类。
 */
public class ReceivedFileHelper {
    /**
     * 获得默认的文件保存路径（目录不存在时会先创建）.
     *
     * @return 带最后的"/"，无法获得缓存目录时返回null
     */
    public static String getReceivedFileSavedDirHasSlash() {
        // When the cache directory is unavailable, uriStr is null, so no folder is created and
        // null is returned instead of "null/".
        String uriStr = getReceivedFileSavedDir();

        if (uriStr != null) {
            File f = new File(uriStr);
            if (!f.exists()) {
                f.mkdirs();
            }
        }

        return (uriStr == null ? null : uriStr + "/");
    }

    /**
     * 获得默认的文件保存路径.
     *
     * @return 不带最后的"/"
     */
    public static String getReceivedFileSavedDir() {
        File cacheDir = ToolKits.getDefaultCacheDir();
        String uriStr = null;
        // The cache root must already exist; if it does not, the method returns null rather than a
        // path under a missing directory.
        if (cacheDir != null && cacheDir.exists()) {
            uriStr = cacheDir.getAbsolutePath() + "/rainbowchatx_pro/file";
        }

        return uriStr;
    }

    /**
     * 生成大文件下载的地址HTTP url.
     *
     * @param context
     * @param file_md5
     * @param ossOrLocalFileName
     * @param skip_length
     * @return
     */
    public static String getBigFileDownloadURL(Context context, String file_md5, String ossOrLocalFileName, long skip_length) {
        RosterElementEntity user = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
        if (user != null) {
            String url = BaseUrl.getUrl() + "api/file/bigFileDownloader?user_uid=" + user.getUser_uid() + "&file_md5=" + file_md5 + "&skip_length=" + skip_length;
        }
        
        // A slash marks the name as an existing object path, which is resolved unchanged.
        if (ossOrLocalFileName != null && ossOrLocalFileName.contains("/")) {
            return AliOssUtils.resolveDownloadUrl(ossOrLocalFileName);
        }
        // The extension comes from the name and a null MD5 becomes an empty string; for example,
        // MD5 ab12 with report.pdf gives the key "ab12.pdf".
        String suffix = FileUtils.getFileExtension(ossOrLocalFileName == null ? "bin" : ossOrLocalFileName);
        return AliOssUtils.resolveBizDownloadUrl("Big", (file_md5 == null ? "" : file_md5) + "." + suffix, null);
    }

    private static String getUrl() {
        return AliOssUtils.getInstance().getPublicBaseUrl() + "/";
    }
}
