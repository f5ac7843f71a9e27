// Stand-in for the Matisse library (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Media picker entry: {@code Matisse.from(activity).choose(types)…forResult(launcher)} opens the
 * system picker, and {@link #obtainPathResult(Intent)} turns its result into file paths.
 */
public final class Matisse {

    /** Used to read picked documents; kept from the last {@code from} call. */
    private static Context appContext;

    private Matisse(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireContext());
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mimeTypes);
    }

    /**
     * @param mediaTypeExclusive whether images and videos may be mixed in one pick; the system
     *                           picker decides that itself
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mimeTypes);
    }

    /**
     * The picked files as paths. A document that is not a plain file is copied into the cache
     * folder first; one that can't be read is left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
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
