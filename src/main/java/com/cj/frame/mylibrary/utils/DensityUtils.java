package com.cj.frame.mylibrary.utils;

/**
 * dp to pixel conversion with the application's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = Utils.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
