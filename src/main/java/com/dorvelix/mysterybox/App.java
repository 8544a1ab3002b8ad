/*
 * Prepares the process at start. It stores the application context and reads the distribution
 * channel. It pre-initialises Umeng on every start, and runs the full Umeng init only when the
 * stored consent flag is set. It then hooks lifecycle callbacks so that ActivityRouter's list
 * holds each activity from its creation to its destruction, in creation order.
 */
package com.dorvelix.mysterybox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cj.frame.mylibrary.utils.Utils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;

import app.share.UmengInitializer;
import lib.channel.app.common.ChannelUtil;
import lib.frame.base.common.nav.ActivityRouter;

/**
 * Sets the app context that the stores and the HTTP layer read, pre-initialises Umeng on every
 * start (fully once the user has accepted the terms, see AgreementClickListener), and keeps the
 * activity stack that ActivityRouter reads.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the SPUtils read a few lines below depends on the stored context.
        Utils.init(this);
        // Falls back to "default" when the manifest has no CHANNEL meta-data; the same value is
        // passed to both Umeng calls.
        String channel = ChannelUtil.getChannel(this, "default");
        UmengInitializer.preInitSdk(this, channel);
        // On a first run the flag reads 0, so only the pre-init happens until the value 1 has been
        // stored.
        if (SPUtils.getInstance().get("key_is_show_service", 0) == 1) {
            UmengInitializer.initSdk(this, false, channel);
        }
        // Only creation and destruction update the router; the other five callbacks are left
        // empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityRouter.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityRouter.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
