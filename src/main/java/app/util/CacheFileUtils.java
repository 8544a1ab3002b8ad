package app.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears cache folders, for the settings screen.
 */
public class CacheFileUtils {

    /**
     * Deletes everything inside the folder (or the file) at path; the folder itself too when
     * deleteThisPath.
     */
    public static void deleteFolder(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Clears the app's cache folder and the given folders, keeping the folders themselves.
     */
    public static void clearData(Context context, String[] paths) {
        deleteFolder(context.getCacheDir().getPath(), false);
        for (String path : paths) {
            deleteFolder(path, false);
        }
    }

    /**
     * Total size in bytes of the files under file (0 when it does not exist).
     */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * A byte count as text: "0K" below one kilobyte, else in K, M, G or T with two decimals.
     */
    public static String formatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G", "T"};
        int unit = 0;
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", kb, units[unit]);
    }
}
