package com.selsatec.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Uri 与本地文件之间的转换，以及本地视频时长读取。
 */
public class UriToFileHelper {

    /**
     * 把 Uri 转换为本地文件。
     * <p>
     * file:// 直接取其路径；content:// 把内容复制到应用缓存目录中的同名文件并返回之
     * （调用方可能会改写或重命名返回的文件，故不直接返回媒体库中的原始文件）。失败时返回null。
     */
    public static File uri2File(Context context, Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return new File(uri.getPath());
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return null;

        ContentResolver cr = context.getContentResolver();
        String displayName = null;
        Cursor c = null;
        try {
            c = cr.query(uri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                int nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIdx >= 0)
                    displayName = c.getString(nameIdx);
            }
        } catch (Exception e) {
            // 取不到文件名时使用生成的文件名
        } finally {
            if (c != null)
                c.close();
        }

        if (displayName == null || displayName.contains("/"))
            displayName = "uri_" + System.currentTimeMillis();
        File dest = new File(context.getCacheDir(), displayName);
        try {
            return FileHelperQ.copyFile(uri, dest) ? dest : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取本地视频文件的时长（毫秒），取不到时返回0。
     */
    public static long getLocalVideoDuration(String videoPath) {
        return ToolKits.getVideoDuration(videoPath);
    }
}
