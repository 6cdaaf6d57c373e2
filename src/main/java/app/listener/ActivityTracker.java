/*
 * A lazily created singleton that updates its two fields only after it is registered for activity
 * lifecycle callbacks. The top activity is set on create and on resume, and cleared only when that
 * same activity is destroyed. The current activity is set on resume and cleared when that same
 * activity is paused or destroyed. Each field holds a strong reference until it is cleared.
 */
package app.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities once registered with the Application: the one most recently
 * created or resumed is the top one, the resumed one is the current one.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile, so the double-checked locking in getInstance() never hands out a half-built
     * instance.
     */
    private static volatile ActivityTracker instance;

    public volatile Activity topActivity;
    public volatile Activity currentActivity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only clears when the paused activity is still the current one, so a late pause of an
        // older activity keeps the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity that was created but never resumed stays the top one until it is destroyed.
        if (topActivity == activity) {
            topActivity = null;
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
