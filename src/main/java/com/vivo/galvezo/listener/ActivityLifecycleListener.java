/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks. It tells
 * registered IAppForegroundListener objects when the app switches to foreground or background and
 * when an activity resumes. The resumed activity is kept in a static weak reference, read through
 * getCurrentActivity and cleared on stop or destroy. Stopping an activity also dismisses
 * PopWinManager2 pop-ups in that activity's decor view and all PopWinManager pop-ups. Exceptions
 * inside the start, resume and stop callbacks are logged and swallowed.
 */
package com.vivo.galvezo.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.transition.c0_2;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import logger.Logger;

import app.util.display.ThemeUiUtils;

import app.point.ui.PopWinManager;
import app.point.ui.PopWinManager2;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only when an activity starts while at least one listener is registered; cleared when a
     * stop finds no top activity.
     */
    private boolean isAppForeground;
    /**
     * Copy-on-write, so listeners can register or unregister while a callback iterates without a
     * ConcurrentModificationException, and a duplicate listener is stored once.
     */
    private final Set<IAppForegroundListener> mAppForegroundListeners;
    /**
     * Weak so a finished activity can still be garbage-collected; static, so it is shared by every
     * instance of this class.
     */
    private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final String TAG = "ActLifeListener";

    public ActivityLifecycleListener() {
        this.mAppForegroundListeners = new CopyOnWriteArraySet<>();
        this.isAppForeground = false;
    }
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
        try {
            // With no listeners the flag stays false. For example, a start with no listeners
            // leaves it false; after one registers, the next start sets it and notifies.
            if (!isAppForeground && ThemeUiUtils.isNotEmptyCollection(this.mAppForegroundListeners)) {
                isAppForeground = true;
                Logger.info(TAG, "app switch to foreground.");
                for (IAppForegroundListener listener : mAppForegroundListeners) {
                    // Listeners receive the activity's toString text, not the activity itself.
                    listener.onAppForeground(activity.toString());
                }
            }
        } catch (Throwable e) {
            Logger.errorWithException(TAG, "on activity start works error: ", e);
        }
    }

    public void onActivityResumed(Activity activity) {
        try {
            // A fresh WeakReference is made on each resume, because stop and destroy call clear()
            // on the previous one.
            currentActivity = new WeakReference<>(activity);
            if (ThemeUiUtils.isNotEmptyCollection(mAppForegroundListeners)) {
                for (IAppForegroundListener appForegroundChangeListener : mAppForegroundListeners) {
                    appForegroundChangeListener.onCurrentActivityChanged(activity.toString());
                }
            }
        } catch (Throwable e) {
            // Unlike the start and stop handlers, only the exception's text is logged, without its
            // stack trace.
            Logger.error(TAG, "on activity resume works error: " + e);
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        try {
            if (currentActivity != null) {
                // Clears the shared reference even when it points at another activity. If B
                // resumes before A stops, getCurrentActivity returns null after A's stop until the
                // next resume.
                currentActivity.clear();
            }
            PopWinManager2.getInstance().dismissPopWinsInView(activity.getWindow().getDecorView());
            PopWinManager.getInstance().dismissAll();
            Activity topActivity = c0_2.getTopActivity();
            String topActPackage = topActivity != null ? topActivity.toString() : null;
            // Background is declared only when c0_2.getTopActivity() returns null. Unlike onActivityStarted,
            // the flag resets here even with no listeners.
            if (topActPackage == null) {
                isAppForeground = false;
                Logger.info(TAG, "app switch to background.");
                if (ThemeUiUtils.isNotEmptyCollection(mAppForegroundListeners)) {
                    for (IAppForegroundListener listener : mAppForegroundListeners) {
                        // Each listener gets the stopping activity's text.
                        listener.onAppBackground(activity.toString());
                    }
                }
            }
        } catch (Throwable e) {
            Logger.errorWithException(TAG, "on activity stopped works error: ", e);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (currentActivity != null) {
            // Clears whatever activity is held, not necessarily the one being destroyed.
            currentActivity.clear();
        }
    }

    public static Activity getCurrentActivity() {
        // Returns null once the reference is cleared or its activity is collected.
        return ActivityLifecycleListener.currentActivity != null ? ActivityLifecycleListener.currentActivity.get() : null;
    }


    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void registerAppForegroundListener(IAppForegroundListener listener) {
        // A null listener is ignored rather than added.
        if (listener != null) {
            mAppForegroundListeners.add(listener);
        }
    }

    public void unregisterAppForegroundListener(IAppForegroundListener listener) {
        if (listener != null) {
            mAppForegroundListeners.remove(listener);
        }
    }
}
