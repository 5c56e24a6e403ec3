package com.elnolin.org.base.circle.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the app, oldest first. BaseActivity adds itself when created and removes
 * itself when destroyed.
 */
public class CcActivityStack {

    private static CcActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    public static CcActivityStack create() {
        if (instance == null) {
            instance = new CcActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last, or null. */
    public Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Finishes every activity except the one opened last (the caller). */
    public void finishAllOtherActivity() {
        Activity top = topActivity();
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != top && !activity.isFinishing()) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** Leaves the app: every screen is closed. */
    public void appExit() {
        finishAllActivity();
    }
}
