package com.selsatec.android;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import com.selsatec.epc.common.file.FileHelper;
import com.zk.rbchat.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 适配 Android Q 分区存储的文件辅助类：通过 Uri 读取文件信息、复制 Uri 指向的文件内容。
 */
public class FileHelperQ {

    /**
     * 通过 ContentResolver 查询 Uri 指向文件的名称、大小、最后修改时间和MIME类型。
     *
     * @return 文件信息，查询不到时返回null
     */
    public static FileInfo getFileInfoByUri(Activity activity, Uri uri) {
        Cursor c = activity.getContentResolver().query(uri, null, null, null, null);
        if (c == null)
            return null;
        try {
            if (!c.moveToFirst())
                return null;
            FileInfo fi = new FileInfo();
            int nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIdx >= 0)
                fi.name = c.getString(nameIdx);
            int sizeIdx = c.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIdx >= 0 && !c.isNull(sizeIdx))
                fi.size = c.getLong(sizeIdx);
            int lmIdx = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
            if (lmIdx >= 0 && !c.isNull(lmIdx))
                fi.lastModified = c.getLong(lmIdx);
            fi.type = activity.getContentResolver().getType(uri);
            return fi;
        } finally {
            c.close();
        }
    }

    /**
     * 把 Uri 指向的文件内容复制到指定文件（目标已存在时覆盖，目标目录不存在时自动创建）。
     *
     * @return true表示复制成功
     */
    public static boolean copyFile(Uri uri, File dest) throws IOException {
        InputStream in = MyApplication.getInstance2().getContentResolver().openInputStream(uri);
        if (in == null)
            return false;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists())
                parent.mkdirs();
            try (OutputStream out = new FileOutputStream(dest)) {
                FileHelper.copy(in, out);
            }
        } finally {
            in.close();
        }
        return true;
    }

    /**
     * 通过 Uri 查询到的文件信息。
     */
    public static class FileInfo {
        private String name;
        private long size = -1;
        private long lastModified = -1;
        private String type;

        /** 文件名（含扩展名） */
        public String getName() {
            return name;
        }

        /** 文件大小（字节），未知时为-1 */
        public long getSize() {
            return size;
        }

        /** 最后修改时间（毫秒），未知时为-1 */
        public long getLastModified() {
            return lastModified;
        }

        /** MIME类型，未知时为null */
        public String getType() {
            return type;
        }
    }
}
