package lib.channel.app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel, from the CHANNEL <meta-data> of the manifest's <application>.
 */
public class ChannelUtil {

    private static final String KEY_CHANNEL = "CHANNEL";

    /** The channel, or null when the manifest names none. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /** The channel, or defaultChannel when the manifest names none. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString(KEY_CHANNEL) != null) {
                return metaData.getString(KEY_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultChannel;
    }
}
