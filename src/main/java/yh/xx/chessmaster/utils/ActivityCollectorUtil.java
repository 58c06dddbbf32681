/*
 * Keeps a static list of activities that register and unregister themselves, so that
 * finishAllActivity can close every one of them.
 */
package yh.xx.chessmaster.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, so that all of them can be finished at once.
 */
public class ActivityCollectorUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first entry equal to the activity. An activity that was never added is
        // ignored.
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        // The loop works on a copy, so a removeActivity call made while it runs can't break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
