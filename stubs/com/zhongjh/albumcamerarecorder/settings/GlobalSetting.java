// Stand-in for the AlbumCameraRecorder library (com.zhongjh.albumcamerarecorder, not served here): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.albumcamerarecorder.listener.OnResultCallbackListener;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Settings of one pick, made by {@link MultiMediaSetting#choose}; {@link #forResult} opens the
 * system picker for the chosen media kinds. The camera, recorder, edit and storage settings
 * belong to the library's own capture screens and are kept as given.
 */
public final class GlobalSetting {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private CameraSetting cameraSetting;
    private RecorderSetting recorderSetting;
    private boolean imageEdit = true;
    private SaveStrategy saveStrategy;
    private ImageEngine imageEngine;
    /** Most files in one pick. */
    private int maxSelectable = 1;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting recorderSetting(RecorderSetting recorderSetting) {
        this.recorderSetting = recorderSetting;
        return this;
    }

    public GlobalSetting isImageEdit(boolean imageEdit) {
        this.imageEdit = imageEdit;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Limits of one pick: maxSelectable over all kinds (null to use the per-kind limits), the
     * per-kind limits, and how many of each kind were already picked before.
     */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable,
                                                   Integer maxVideoSelectable, Integer maxAudioSelectable,
                                                   int alreadyImageCount, int alreadyVideoCount, int alreadyAudioCount) {
        if (maxSelectable != null) {
            this.maxSelectable = maxSelectable;
        } else {
            this.maxSelectable = Math.max(Math.max(maxImageSelectable - alreadyImageCount,
                    maxVideoSelectable - alreadyVideoCount), maxAudioSelectable - alreadyAudioCount);
        }
        return this;
    }

    /**
     * Opens the system picker on the activity and hands the picked files to the listener. A
     * cancelled pick, or one whose files can't be read, calls nothing.
     */
    public void forResult(OnResultCallbackListener listener) {
        ComponentActivity host = (ComponentActivity) activity;
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        launcher.set(host.getActivityResultRegistry().register(
                "albumcamerarecorder_pick_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                        return;
                    }
                    List<LocalFile> files = MultiMediaSetting.obtainLocalFileResult(result.getData());
                    if (!files.isEmpty()) {
                        listener.onResult(files);
                    }
                }));
        launcher.get().launch(pickIntent());
    }

    private Intent pickIntent() {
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
        return intent;
    }
}
