package com.evmerel.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by an overseas ResListActivity with the Application from its start until onDestroy.
 * Nothing in the tree tells what it did with the other activities' lifecycles, so every callback
 * leaves them alone.
 */
public final class ResListLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ResListActivity activity;

    public ResListLifecycleCallbacks(ResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
