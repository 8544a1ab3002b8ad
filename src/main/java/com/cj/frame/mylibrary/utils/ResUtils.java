package com.cj.frame.mylibrary.utils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Reads resources through the application context.
 */
public class ResUtils {

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(Utils.getAppContext(), colorId);
    }
}
