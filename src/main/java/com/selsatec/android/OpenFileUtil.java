package com.selsatec.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用系统中已安装的其它程序打开本地文件。
 */
public class OpenFileUtil {

    /**
     * 取本地文件可供其它程序访问的 Uri：Android 7.0及以上为 FileProvider 的 content:// Uri
     * （authority 为 "包名.fileprovider"，须在 AndroidManifest.xml 中声明），否则为 file:// Uri。
     */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return Uri.fromFile(file);
    }

    /**
     * 按文件扩展名对应的MIME类型用其它程序打开文件。
     *
     * @return false表示没有可以打开此类文件的程序
     */
    public static boolean openFile(Context context, String filePath) {
        File file = new File(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mimeType == null)
            mimeType = "*/*";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(context, file), mimeType);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
