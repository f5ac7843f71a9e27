/*
 * Works out where an avatar comes from and where it is cached locally, then opens the image viewer
 * with both. showAvatarImage prefers a given http(s) address. Otherwise it asks
 * getUserAvatarDownloadURL2022 for the server download URL, and it passes getUserAvatarSavedDir as
 * the folder to save into.
 */
package com.zk.rbchat.logic.more.avatar;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.selsatec.android.IntentFactory;
import com.zk.BaseUrl;

import java.io.File;

/**
 * 用户头像的辅助方法：头像下载地址、本地保存目录、查看大图.
 */
public class AvatarHelper {

    /**
     * 用户头像的下载地址（从服务端按用户uid下载其当前头像）.
     * 传入的已是 http(s) 地址时原样返回；uid 为空时返回null.
     *
     * @param uid 用户uid
     */
    public static String getUserAvatarDownloadURL2022(String uid) {
        if (uid == null || uid.isEmpty())
            return null;
        if (uid.startsWith("http://") || uid.startsWith("https://"))
            return uid;
        // The uid is URL-encoded, so uid "a b" becomes user_uid=a%20b. No separator is added, so
        // BaseUrl.getUrl() has to end with "/" for the path to be valid.
        return BaseUrl.getUrl() + "api/file/userAvatarDownloader?user_uid=" + Uri.encode(uid);
    }

    /**
     * 头像在本地的保存目录（末尾不带"/"）：位于程序的缓存目录下（优先外部缓存目录，不可用时用内部缓存目录）.
     * 本方法不创建该目录.
     */
    public static String getUserAvatarSavedDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        return cacheDir.getAbsolutePath() + "/rainbowchatx_pro/avatar";
    }

    /**
     * 查看用户头像大图.
     *
     * @param uid            用户uid
     * @param avatarFileName 头像文件名或地址，为空时按uid从服务端取当前头像
     */
    public static void showAvatarImage(Activity activity, String uid, String avatarFileName) {
        String url = (avatarFileName != null && (avatarFileName.startsWith("http://") || avatarFileName.startsWith("https://")))
                ? avatarFileName : getUserAvatarDownloadURL2022(uid);
        // The URL is null only when no http(s) name was given and the uid is null or empty; in
        // that case nothing opens.
        if (url == null)
            return;
        activity.startActivity(IntentFactory.createImageViewActivityIntent_fromUrl(activity, url, getUserAvatarSavedDir(activity)));
    }
}
