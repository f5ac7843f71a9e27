// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary, not served here): only the members this app calls.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.selsatec.android.FileHelperQ;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the system document picker and hands the picked files back to the caller as file paths
 * under {@link LFilePicker#RESULT_PATHS}. A picked document that is not a plain file is copied
 * into the start folder (or the cache folder) first. Must be declared in the manifest.
 */
public class LFilePickerActivity extends Activity {

    public static final String EXTRA_MUTILY_MODE = "mutilyMode";
    public static final String EXTRA_START_PATH = "startPath";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MUTILY_MODE, true));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(LFilePicker.RESULT_PATHS, paths));
        finish();
    }

    /**
     * The file behind the uri, or null when it can't be read.
     */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String startPath = getIntent().getStringExtra(EXTRA_START_PATH);
        File dir = startPath != null ? new File(startPath) : getCacheDir();
        dir.mkdirs();
        File out = new File(dir, displayName(uri));
        try {
            return FileHelperQ.copyFile(uri, out) ? out.getAbsolutePath() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
    }
}
