// Stand-in for the Matisse library (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.selsatec.android.UriToFileHelper;

import java.io.File;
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
        File file = appContext == null ? null : UriToFileHelper.uri2File(appContext, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
