/*
 * Keeps a newest-first list of weak references to activities, fed by the static activityCreated
 * and activityDestoryed hooks. Weak references let activities be collected even if the destroy
 * hook is missed; cleared entries are dropped whenever a loop meets them. When a created activity
 * carries the "ResPreviewOnline" tag, the unbroken run of such activities at the top of the list
 * is trimmed so only the two newest stay open. List changes happen in synchronized methods on the
 * single instance.
 */
package com.evmerel.theme.os.app;

import android.app.Activity;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理Activity堆栈
 */
public class VivoStackManager {
    public static final String TAG = VivoStackManager.class.getSimpleName();
    private static VivoStackManager mStaticManager;

    /**
     * Holds WeakReference<Activity> entries; index 0 is the most recently created activity.
     */
    private List mActivityList = new ArrayList();

    private VivoStackManager() {

    }

    private static VivoStackManager getInstance() {
        if (null == mStaticManager) {
            mStaticManager = new VivoStackManager();
        }
        return mStaticManager;
    }

    public static void activityCreated(Activity activity) {
        try {
            // The new activity is added before the stack is adjusted, so it counts as one of the
            // two previews that are kept.
            getInstance().addActivityAtFront(activity);
            getInstance().adjustStatckAfterActivityCreate(activity);
        } catch (Exception e) {
            ThemeLog.e(TAG, "Error Msg:" + e.getStackTrace());
        }
    }

    public static void activityDestoryed(Activity activity) {
        try {
            getInstance().removeActivity(activity);
        } catch (Exception e) {
            ThemeLog.e(TAG, "Error Msg:" + e.getStackTrace());
        }
    }

    private synchronized void addActivityAtFront(Activity activity) {
        mActivityList.add(0, new WeakReference(activity));
    }

    /**
     * Removes only the first match; cleared references met before it are pruned too, while those
     * after it wait for a later pass.
     */
    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference> it = mActivityList.iterator();
        while (it.hasNext()) {
            Activity activityTemp = (Activity) it.next().get();
            if (activityTemp == null) {
                it.remove();
                continue;
            }
            if (activityTemp == activity) {
                it.remove();
                break;
            }
        }
    }
    
    private synchronized void adjustStatckAfterActivityCreate(Activity activity) {
        // 大预览页堆栈超过2个时结束更早的预览页
        removePreviewIfNeeded(activity);
    }
    
    /** A live preview is the activity tagged "ResPreviewOnline"; the preview itself is a fragment in it. */
    private static boolean isResPreviewOnline(Activity activity) {
        return activity instanceof VivoBaseActivity && "ResPreviewOnline".equals(((VivoBaseActivity) activity).getActivityTag());
    }

    private void removePreviewIfNeeded(Activity activity) {
        if (activity == null || !isResPreviewOnline(activity)) {
            return;
        }
        
        // Example: with [P3 new, P2, P1, Other, P0] count reaches 1 at P3 and 2 at P2, P1 is
        // finished, and the loop stops at Other, so P0 survives; once count is 2 every later
        // preview in the run is finished.
        int count = 0;
        Iterator<WeakReference> it = mActivityList.iterator();
        while (it.hasNext()) {
            Activity current = (Activity) it.next().get();
            if (current == null) {
                it.remove();
                continue;
            }
            // Activities already finishing or destroyed are skipped without being counted and
            // without ending the run; Activity.isDestroyed exists only from API 17.
            if (current.isFinishing() || current.isDestroyed()) {
                continue;
            }
            if (isResPreviewOnline(current)) {
                if (count == 2) {
                    current.finish();
                } else {
                    count++;
                }
            } else {
                break;
            }
        }
    }
}
