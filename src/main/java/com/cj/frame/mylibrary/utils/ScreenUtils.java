package com.cj.frame.mylibrary.utils;

import android.content.res.Resources;

/**
 * Screen and status bar sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        Resources res = Utils.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
