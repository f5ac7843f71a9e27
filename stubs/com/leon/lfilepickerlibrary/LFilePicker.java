// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary, not served here): only the members this app calls.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

/**
 * Builder that opens a file picker for a result. The activity gets back, in its
 * onActivityResult with the given request code, an intent whose "paths" extra
 * ({@link #RESULT_PATHS}) lists the picked files as plain paths.
 */
public class LFilePicker {

    /** Key of the picked paths (an ArrayList of String) in the result intent. */
    public static final String RESULT_PATHS = "paths";

    private Activity activity;
    private int requestCode;
    private boolean mutilyMode = true;
    private String startPath;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** True allows picking several files, false exactly one. */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    /** The folder a picked file is copied into when the picker hands out no file path. */
    public LFilePicker withMyDefualtDir(String startPath) {
        this.startPath = startPath;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_MUTILY_MODE, mutilyMode);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        activity.startActivityForResult(intent, requestCode);
    }
}
