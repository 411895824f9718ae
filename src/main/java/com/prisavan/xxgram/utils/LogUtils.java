/*
 * Writes warning messages to the Android log under one fixed tag.
 */
package com.prisavan.xxgram.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xxgram";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
