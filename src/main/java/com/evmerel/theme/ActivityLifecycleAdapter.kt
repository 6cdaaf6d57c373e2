/*
 * Turns ActivityLifecycleCallbacks into an abstract base whose callbacks are empty by default, so
 * subclasses override only what they need. The pre-created event is forwarded to
 * beforeActivityCreate, which runs before the activity's own onCreate.
 */
package com.evmerel.theme

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * activity lifecycle adapter
 */
abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        beforeActivityCreate(activity)
    }

    /**
     * Empty by default; override it to act before each activity is created.
     */
    open fun beforeActivityCreate(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
