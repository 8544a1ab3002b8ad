/*
 * Static helpers for cache cleanup and for small per-user SharedPreferences stores. cachePaths is
 * built once when the class loads, from Utils.getAppContext(), so that context must exist before
 * the class is first used; clearing and measuring walk the same four folders. Login values live in
 * "user_login_file", account strings in "user_account_file" and one long id in "user_ids_file",
 * while logout clears a separate SPUtils store and posts an RxBus event.
 */
package com.cj.frame.mylibrary.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.Utils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;

import lib.frame.base.common.bus.RxBus;
import app.util.CacheFileUtils;
import app.util.SharedPrefsUtils;

import java.io.File;

public class CommonFunction {
    /**
     * Shared by all instances; each constructor call replaces it.
     */
    public static Context appContext;

    /**
     * Index order used below: cache dir, the databases folder beside the files dir, the files dir,
     * and an ACache folder on external storage under the package name.
     */
    public static final String[] cachePaths = new String[]{
            Utils.getAppContext().getCacheDir().getPath(),
            Utils.getAppContext().getFilesDir().getParent() + "/databases",
            Utils.getAppContext().getFilesDir().getPath(),
            Environment.getExternalStorageDirectory().getPath() + File.separator + Utils.getAppContext().getPackageName() + File.separator + "ACache",
    };

    public CommonFunction(Context context) {
        appContext = context;
    }

    /**
     * 清除缓存
     */
    public static String clearCacheAndMeasure() {
        // Deletes all four folders, then measures them again, so the returned text shows what
        // remains.
        CacheFileUtils.deleteFolder(cachePaths[0], true);
        CacheFileUtils.deleteFolder(cachePaths[1], true);
        CacheFileUtils.deleteFolder(cachePaths[2], true);
        CacheFileUtils.deleteFolder(cachePaths[3], true);

        return getCacheSize();
    }

    public static void clearCache(Context context) {
        // Hands the same four paths to clearData and returns no size.
        CacheFileUtils.clearData(context, new String[]{cachePaths[0], cachePaths[1], cachePaths[2], cachePaths[3]});

    }

    public static String getCacheSize() {

        // A failure while measuring any folder yields "0M" instead of an exception.
        try {
            return CacheFileUtils.formatSize(
                    CacheFileUtils.getFolderSize(new File(cachePaths[0]))
                            + CacheFileUtils.getFolderSize(new File(cachePaths[1]))
                            + CacheFileUtils.getFolderSize(new File(cachePaths[2]))
                            + CacheFileUtils.getFolderSize(new File(cachePaths[3])));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0M";
    }

    public static boolean hasLoginKey(Context context, String key) {
        // Reads the boolean that saveLoginFlag stores under the same key in the login file.
        return SharedPrefsUtils.getBoolean(context, "user_login_file", Context.MODE_PRIVATE, key);
    }

    public static String getLoginValue(Context context, String key) {
        return SharedPrefsUtils.getString(context, "user_login_file", Context.MODE_PRIVATE, key);
    }

    public static String getAccountValue(Context context, String key) {
        SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, "user_account_file", Context.MODE_PRIVATE);
        // Returns an empty string when the key is absent.
        return sharedPreferences.getString(key, "");
    }

    public static long getUserIds(Context context) {
        SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, "user_ids_file", Context.MODE_PRIVATE);
        // Returns -1 when no id has been saved.
        return sharedPreferences.getLong("ids", -1);
    }


    public static void saveUserIds(Context context, long value) {
        // commit writes synchronously and blocks until the value is stored.
        SharedPrefsUtils.getPreferences(context, "user_ids_file", Context.MODE_PRIVATE).edit().putLong("ids", value).commit();
    }


    public static void saveAccountValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, "user_account_file", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void saveUserBean(Context context, String value) {
        // Stored under the key "userbean" in the login file.
        saveLoginValue(context, "userbean", value);
    }


    public static void saveLoginValue(Context context, String key, String value) {
        SharedPrefsUtils.putString(context, key, value, "user_login_file");
    }

    public static void saveLoginFlag(Context context, String key, boolean value) {
        SharedPrefsUtils.putBoolean(context, key, value, "user_login_file");
    }


    public static void logout(Context context) {
        // Clears "login_info_file", not "user_login_file", so values written by saveLoginValue and
        // saveLoginFlag remain.
        SPUtils.getInstance("login_info_file").clear();
        RxBus.post("rx_login_exaption");
    }

    /**
     * 获取手机唯一标识（ANDROID_ID）
     *
     * @return 手机唯一标识（ANDROID_ID）
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID through Utils.getAppContext(); the context argument is not used. The
        // value is logged at verbose level before it is returned.
        String id = Settings.Secure.getString(Utils.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LogUtils.v("getDeviceId: ",id);
        return id;
    }

}
