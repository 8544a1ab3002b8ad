package com.cj.frame.mylibrary.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.frame.mylibrary.utils.Utils;

/**
 * SharedPreferences by file name. get returns the default's type.
 */
public class SPUtils {
    private static final String DEFAULT_FILE = "sp_default_file";
    private final SharedPreferences sp;

    private SPUtils(String fileName) {
        sp = Utils.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_FILE);
    }

    public static SPUtils getInstance(String fileName) {
        // The framework keeps one SharedPreferences per file and context, so this is cheap.
        return new SPUtils(fileName);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public double get(String key, double defValue) {
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, double value) {
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
