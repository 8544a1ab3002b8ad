package com.cj.frame.mylibrary.utils;

import android.util.Log;

/**
 * Log output through android.util.Log.
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
