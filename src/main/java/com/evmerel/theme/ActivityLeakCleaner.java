/*
 * When an activity finishes, prunes the lifecycle's stack of weak activity references, dropping
 * the finished activity's entry and any entry whose activity has already been collected.
 */
package com.evmerel.theme;

import android.app.Activity;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class ActivityLeakCleaner implements ThemeStateListener {
    public final ThemeActivityLifecycle activityLifecycle;

    public ActivityLeakCleaner(ThemeActivityLifecycle activityLifecycle) {
        this.activityLifecycle = activityLifecycle;
    }

    @Override
    public void onFinish(Activity activity) {
        Iterator iterator = activityLifecycle.activityReferenceStack.iterator();
        while (iterator.hasNext()) {
            Activity tracked = (Activity) ((WeakReference) iterator.next()).get();
            // Cleared references are removed as well. Removal goes through the iterator so the
            // stack can shrink during the loop, and the log names the finished activity in both
            // cases.
            if (activity == tracked || tracked == null) {
                ThemeLog.i("ThemeActivityLifecycleL", "checkLeak onActivityPreCreated onFinish remove activity=" + activity);
                iterator.remove();
            }
        }
    }
}
