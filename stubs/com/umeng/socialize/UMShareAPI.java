// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI. No sign-in service is available here:
// every authorization reports to its listener that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, new Throwable(platform + " 未安装/不可用"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " 未安装/不可用"));
    }

    /** No sign-in is ever in flight here, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
