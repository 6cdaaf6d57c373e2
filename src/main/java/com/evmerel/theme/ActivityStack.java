package com.evmerel.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evmerel.theme.h5module.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order, so the top one can be found and all of them
 * finished together.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();
    private int resumedCount;

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether the only activity left is an H5 page. */
    public synchronized boolean isTheLastH5Page() {
        return activities.size() == 1 && activities.get(0) instanceof H5Activity;
    }

    /** Whether a live activity of the given component class name is in the stack. */
    public synchronized boolean checkActivityIsActive(String className) {
        for (Activity activity : activities) {
            if (className.equals(activity.getComponentName().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the app's activities is resumed now. */
    public synchronized boolean hasResumedActivity() {
        return resumedCount > 0;
    }

    /** Finishes every live H5 page (the T-coin recharge pages among them). */
    public synchronized void finishH5Activities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof H5Activity) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity. */
    public synchronized void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        resumedCount = Math.max(0, resumedCount - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
