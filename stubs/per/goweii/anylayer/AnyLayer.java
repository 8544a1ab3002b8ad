// Stand-in for AnyLayer 3.5.0 (per.goweii.anylayer.AnyLayer): creates dialog layers over an activity and
// keeps the activity in front for AnyLayer.dialog() without a context.
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity last created or resumed through lifecycle callbacks, and builds a
 * DialogLayer over it or over the activity unwrapped from a given context.
 */
public final class AnyLayer {
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static Application application;

    private AnyLayer() {
    }

    /**
     * Tracks the activity in front from now on; needed by dialog() without a context.
     */
    public static void init(Application application) {
        if (AnyLayer.application == application) return;
        AnyLayer.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) current = new WeakReference<>(null);
            }
        });
    }

    /**
     * A dialog over the activity in front.
     */
    public static DialogLayer dialog() {
        Activity activity = current.get();
        if (activity == null) throw new IllegalStateException("AnyLayer.init was not called or no activity is open");
        return new DialogLayer(activity);
    }

    public static DialogLayer dialog(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new DialogLayer((Activity) context);
    }
}
