package app.share;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cj.frame.mylibrary.utils.sp.SPUtils;

/**
 * Checks used before a share or a third-party login, and the store review (audit) switch.
 */
public class AuditChecker {

    /**
     * Whether the app with the given package name (e.g. com.tencent.mm) is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether this build is under store review; kept in the default SPUtils file, off until set.
     */
    public static boolean isAuditing(Context context) {
        return SPUtils.getInstance().get("key_isAuditing", false);
    }
}
