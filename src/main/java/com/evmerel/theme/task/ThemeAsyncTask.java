/*
 * Base AsyncTask that gives subclasses a weakly held Activity and a generic success/error callback
 * slot. The weak reference keeps the task from holding the Activity alive. getActivity returns the
 * Activity only while it is neither finishing nor destroyed, and null otherwise.
 */
package com.evmerel.theme.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class ThemeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Callbacks mTaskCallbacks = null;
    private WeakReference<Activity> mActivityRef;

    public Activity getActivity() {
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return null;
    }

    public void setActivity(Activity activity) {
        // A null argument leaves any previously stored reference in place.
        if (activity != null) {
            mActivityRef =  new WeakReference<Activity>(activity);
        }
    }

    public interface Callbacks<T, V> {
        void success(T item);
        void error(V value);
    }

    public void setTaskCallback(Callbacks callbacks) {
        mTaskCallbacks = callbacks;
    }

}
