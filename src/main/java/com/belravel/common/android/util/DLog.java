package com.belravel.common.android.util;

import android.util.Log;

/**
 * Debug log: one tag for the app unless a tag is given.
 */
public class DLog {
    private static final String TAG = "YinzCam";

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
