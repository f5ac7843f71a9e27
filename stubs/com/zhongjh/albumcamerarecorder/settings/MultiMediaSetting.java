// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.selsatec.android.UriToFileHelper;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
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
        File file = appContext == null ? null : UriToFileHelper.uri2File(appContext, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
