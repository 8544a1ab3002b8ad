package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start.
 */
public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // dialogs opened without a context show over the activity in front
        per.goweii.anylayer.AnyLayer.init((android.app.Application) appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
