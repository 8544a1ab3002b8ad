package lib.frame.base.common.nav;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stack of open activities, kept by the Application's lifecycle callbacks, and the moves
 * that finish several screens at once.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity that is not finishing, or null.
     */
    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the given classes.
     */
    public void finishActivities(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every screen above the main screen, opening the main screen if it is not open.
     */
    public void goHome(Context context) {
        boolean hasMain = false;
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(ActivityNavigator.MAIN)) {
                hasMain = true;
            } else {
                finishActivity(activity);
            }
        }
        if (!hasMain) {
            ActivityNavigator.toMain(context);
        }
    }

    public void exitApp(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
