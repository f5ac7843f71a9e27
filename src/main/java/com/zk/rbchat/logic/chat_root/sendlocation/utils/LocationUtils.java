/*
 * Builds the URLs from which a location message's map preview image is fetched. One URL is for an
 * uploaded preview file, downloaded through the file downloader with the local user's uid and a
 * sign suffix. The other is for a map image generated from coordinates when no file exists. Both
 * are relative to BaseUrl.getUrl().
 */
package com.zk.rbchat.logic.chat_root.sendlocation.utils;

import android.content.Context;

import com.example.http.utils.Md5Util;
import com.zk.BaseUrl;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 位置消息的地图预览图地址.
 */
public class LocationUtils {

    /** 文件下载接口（相对于根地址） */
    private static final String DOWNLOADER_PATH = "api/file/binaryDownloader";
    /** 按经纬度取地图图片的接口（相对于根地址） */
    private static final String STATIC_MAP_PATH = "api/file/staticMap";
    /** 预览图的缩放级别与尺寸（像素） */
    private static final int PREVIEW_ZOOM = 16;
    private static final String PREVIEW_SIZE = "480x240";

    /**
     * 发送方上传的位置预览图（地图截图，经 file/locationPreviewUploader 上传）的下载地址.
     *
     * @param previewImgFileName 预览图文件名（是 http(s) 地址时原样返回）
     * @param needDump           是否要服务端转存该文件
     */
    public static String getPreviewImageDownloadURL(Context context, String previewImgFileName, boolean needDump) {
        // Names that are already absolute http or https URLs are returned unchanged;
        // previewImgFileName must not be null.
        if (previewImgFileName.startsWith("http://") || previewImgFileName.startsWith("https://")) {
            return previewImgFileName;
        }
        // When there is no local user, the user_uid parameter is left empty.
        RosterElementEntityNew localUser = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
        String encodedFileName;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch only satisfies the
            // checked exception.
            encodedFileName = URLEncoder.encode(previewImgFileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedFileName = previewImgFileName;
        }
        return BaseUrl.getUrl() + DOWNLOADER_PATH + "?action=location_d"
                + "&user_uid=" + (localUser == null ? "" : localUser.getUser_uid())
                + "&file_name=" + encodedFileName
                + "&need_dump=" + (needDump ? "1" : "0")
                + Md5Util.generateWafSign("/" + DOWNLOADER_PATH);
    }

    /**
     * 没有预览图文件时，按经纬度取一张以该位置为中心、带标记的地图图片的地址.
     */
    public static String getPreviewImageDownloadURL2(Context context, double longitude, double latitude) {
        // Locale.US keeps a dot as the decimal separator, and latitude comes first even though it
        // is the second parameter; for example latitude 31.5 and longitude 120.25 give
        // center=31.500000,120.250000&zoom=16&size=480x240.
        return String.format(Locale.US, "%s%s?center=%f,%f&zoom=%d&size=%s"
                , BaseUrl.getUrl(), STATIC_MAP_PATH, latitude, longitude, PREVIEW_ZOOM, PREVIEW_SIZE);
    }
}
