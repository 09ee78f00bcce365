/*
 * Keeps a static list of activities that callers push in. Other code can then test for, drop or
 * finish an activity by its exact class, or finish everything at once.
 */
package com.velverio.wallet.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activities栈工具
 */

public class ActivityStack {
    /**
     * Entries are added without a duplicate check. Lookups compare getClass() exactly, so a
     * subclass does not match, and each by-class method acts only on the first match.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static boolean containsActivity(Class<?> activityClz) {
        boolean contains = false;
        for (Activity activity : activities) {
            if (activity.getClass().equals(activityClz)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Only the reference is removed; the activity itself keeps running.
     */
    public static void removeActivity(Class<?> activityClz) {
        Activity goalActivity = null;
        for (Activity activity : activities) {
            if (activity.getClass().equals(activityClz)) {
                goalActivity = activity;
                break;
            }
        }
        if (goalActivity != null) {
            activities.remove(goalActivity);
        }
    }

    public static void finishActivity(Class<?> activityClz) {
        Activity goalActivity = null;
        for (Activity activity : activities) {
            if (activity.getClass().equals(activityClz)) {
                goalActivity = activity;
                break;
            }
        }
        if (goalActivity != null) {
            if (!goalActivity.isDestroyed()) {
                goalActivity.finish();
            }
            activities.remove(goalActivity);
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
        // The list is cleared after the loop rather than during it, since removing inside a
        // for-each would throw ConcurrentModificationException.
        activities.clear();
    }
}
