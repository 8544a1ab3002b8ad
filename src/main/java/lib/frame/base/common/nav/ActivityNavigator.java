package lib.frame.base.common.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cj.frame.mylibrary.ui.WebViewActivity;
import com.cj.frame.mylibrary.utils.Utils;

import java.io.Serializable;

import app.share.AuditChecker;

/**
 * Opens screens. A value handed to a screen always travels under the extra "obj" with its type
 * kept, so the screen reads it with getIntExtra / getStringExtra / getSerializableExtra("obj").
 */
public class ActivityNavigator {
    /**
     * The app's screens that the framework opens, named so the framework does not depend on them.
     */
    static final String MAIN = "com.dorvelix.mysterybox.MainActivity";
    private static final String LOGIN = "com.dorvelix.mysterybox.ui.login.LoginActivity";
    private static final String LOGIN_AUDIT = "com.dorvelix.mysterybox.ui.login.LoginAuditActivity";

    public static void openActivity(Context context, Class<?> cls) {
        start(context, new Intent(appOr(context), cls));
    }

    public static <T> void openActivityWithExtra(Context context, Class<?> cls, T value) {
        Intent intent = new Intent(appOr(context), cls);
        if (value instanceof Integer) {
            intent.putExtra("obj", (int) (Integer) value);
        } else if (value instanceof String) {
            intent.putExtra("obj", (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra("obj", (Serializable) value);
        }
        start(context, intent);
    }

    /**
     * Shows a web page in WebViewActivity under the given title.
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(appOr(context), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        start(context, intent);
    }

    /**
     * The login screen; while the app is under audit, the audit variant.
     */
    public static void toLogin(Context context) {
        openByName(context, AuditChecker.isAuditing(appOr(context)) ? LOGIN_AUDIT : LOGIN);
    }

    public static void toMain(Context context) {
        openByName(context, MAIN);
    }

    private static void openByName(Context context, String className) {
        start(context, new Intent().setClassName(appOr(context), className));
    }

    private static Context appOr(Context context) {
        return context != null ? context : Utils.getAppContext();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appOr(context).startActivity(intent);
    }
}
