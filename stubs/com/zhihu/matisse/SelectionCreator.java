// Stand-in for the Matisse library (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

/**
 * Settings of one pick; {@link #forResult} opens the system picker for them. The settings that
 * belong to Matisse's own gallery (counting badges, orientation, thumbnail scale, image engine)
 * are kept as given.
 */
public final class SelectionCreator {

    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private int maxSelectable = 1;
    private boolean showSingleMediaType;
    private int orientation;
    private float thumbnailScale;
    private GlideEngine imageEngine;

    SelectionCreator(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the system picker through the caller's launcher; read its result with
     * {@link Matisse#obtainPathResult(Intent)}.
     */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.iterator().next().toString());
        } else {
            intent.setType("*/*");
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        launcher.launch(intent);
    }
}
