/*
 * Sets up the Umeng SDK. preInitSdk registers the app key and channel only; initSdk does the full
 * init, turns on automatic page collection, sets logging from isDebug, and registers Weixin and QQ
 * credentials read from string resources.
 */
package app.share;

import android.content.Context;

import com.jr.module_share.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengInitializer {
    public static void initSdk(Context context, boolean isDebug, String channel) {
        UMConfigure.init(context,
                context.getString(R.string.umeng_appkey),
                channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(isDebug);
        PlatformConfig.setWeixin(context.getString(R.string.wx_appid), context.getString(R.string.wx_secret));
        // Both file-provider authorities are the package name plus ".fileprovider".
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
        PlatformConfig.setQQZone(context.getString(R.string.qq_appid), context.getString(R.string.qq_secret));
        PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");
    }

    public static void preInitSdk(Context context, String channel) {
        UMConfigure.preInit(context, context.getString(R.string.umeng_appkey), channel);
    }
}
