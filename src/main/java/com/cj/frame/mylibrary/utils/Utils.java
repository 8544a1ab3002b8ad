package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start.
 */
public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
