package com.zk.rbchat.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 媒体文件工具：按扩展名判断图片/视频，把 Bitmap 存成 JPEG 文件。
 */
public class MediaFileUtil {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mov", "avi", "mkv", "wmv", "flv", "m4v", "mpeg", "mpg", "ts", "webm"));

    public static boolean isImageType(String path) {
        return IMAGE_EXTENSIONS.contains(getExtension(path));
    }

    public static boolean isVideoType(String path) {
        return VIDEO_EXTENSIONS.contains(getExtension(path));
    }

    /**
     * Lower-case extension of a path or address, ignoring any query string; "" when it has none.
     */
    private static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return p.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Writes the bitmap as a JPEG named after the current time into dir (created when missing)
     * and returns the file's path, or null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
