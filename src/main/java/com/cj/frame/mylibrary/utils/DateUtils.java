package com.cj.frame.mylibrary.utils;

import java.util.Locale;

/**
 * Formats a number of seconds, given as a string, as a clock time.
 */
public class DateUtils {

    public enum FormatType {
        /** minutes and seconds, e.g. 125 gives "02:05" */
        mmss
    }

    public static String getNumberTime(String seconds, FormatType type) {
        long s = Long.parseLong(seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * format is "HH:mm:ss" (the only one called): 3725 gives "01:02:05".
     */
    public static String getCountDownTime(String seconds, String format) {
        long s = Long.parseLong(seconds);
        return format.replace("HH", String.format(Locale.US, "%02d", s / 3600))
                .replace("mm", String.format(Locale.US, "%02d", s % 3600 / 60))
                .replace("ss", String.format(Locale.US, "%02d", s % 60));
    }
}
