package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named preferences file.
 */
public class SharedPrefsUtils {

    public static SharedPreferences getPreferences(Context context, String fileName, int mode) {
        return context.getSharedPreferences(fileName, mode);
    }

    /** false when the key is missing */
    public static boolean getBoolean(Context context, String fileName, int mode, String key) {
        return getPreferences(context, fileName, mode).getBoolean(key, false);
    }

    /** "" when the key is missing */
    public static String getString(Context context, String fileName, int mode, String key) {
        return getPreferences(context, fileName, mode).getString(key, "");
    }

    public static void putString(Context context, String key, String value, String fileName) {
        getPreferences(context, fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value, String fileName) {
        getPreferences(context, fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
