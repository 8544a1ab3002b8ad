// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: keeps the WeChat and QQ keys the app registers.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String qqAppId;
    static String wxFileProvider;
    static String qqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    /** The WeChat app id given to setWeixin, or null before the share setup ran. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
