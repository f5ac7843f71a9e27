// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry of the media picker: {@code MultiMediaSetting.from(activity).choose(types)} gives the
 * settings of a pick, and {@link #obtainLocalFileResult(Intent)} reads a picker result.
 */
public final class MultiMediaSetting {

    /** Used to read picked documents; kept from the last {@code from} call. */
    private static Context appContext;

    private final Activity activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, mimeTypes);
    }

    /**
     * The files of a picker result, each with its path and MIME type. A document that is not a
     * plain file is copied into the cache folder first; one that can't be read is left out.
     */
    public static List<LocalFile> obtainLocalFileResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalFile> files = new ArrayList<>();
        if (appContext == null) {
            return files;
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                files.add(new LocalFile(path, mimeType(uri, path)));
            }
        }
        return files;
    }

    private static String mimeType(Uri uri, String path) {
        String type = "file".equals(uri.getScheme()) ? null : appContext.getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        }
        return type != null ? type : "application/octet-stream";
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(appContext.getCacheDir(), displayName(uri));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String displayName(Uri uri) {
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "media";
    }
}
