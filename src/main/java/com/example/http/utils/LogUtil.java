/*
 * Thin wrappers over Android's Log.e that use the fixed tag LogUtil when no tag is passed.
 */
package com.example.http.utils;

import android.util.Log;

/**
 * 错误日志输出。
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
