/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Sizes are summed recursively over all files and formatted with a
 * K/M/G/T unit. Clearing recurses into subfolders, emptying each one before deleting it, and keeps
 * the two top directories.
 */
package com.zk.rbchat.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存的统计与清理：内部缓存目录加外部存储上的缓存目录。
 */
public class DataCleanUtil {

    /**
     * Total size of the internal and the external cache directory, formatted like "0.00K".
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // A null directory counts as 0 inside getFolderSize, so a missing external cache adds
            // nothing.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes the contents of both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null on an I/O error; in that case nothing in this folder is removed.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder is emptied first because File.delete removes only an empty directory.
                // Failed deletes are ignored.
                deleteDirContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file adds its byte length; folders add the sum of their children.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Two decimals with a K/M/G/T unit; anything under 1 MB counts in K, e.g. 0 bytes gives "0.00K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString feeds BigDecimal the decimal text so rounding is exact. For example,
            // 1536 bytes gives 1.5 K, shown as "1.50K".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "G";
        }
        // Sizes of 1 TB and over are always shown in T, however large.
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "T";
    }
}
