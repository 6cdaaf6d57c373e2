/*
 * Static helpers for activities and launcher queries. They check whether a context is a live
 * activity, whether an activity is in multi-window mode or embedded beside other activities, and
 * which activities match the launcher intent. The embedding check keeps its reflected methods in
 * public static fields, so each lookup runs at most once per process once it succeeds. If the
 * window-configuration path throws, the check falls back to the task-fragment organizer.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.WindowConfiguration;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;

import java.lang.reflect.Method;
import java.util.List;

public abstract class ActivityUtils {
    /**
     * Cache for the reflected window-configuration method. It stays null until the first lookup
     * succeeds and is shared by every call.
     */
    public static Method isEmbeddingMethod;
    public static Method taskFragmentMethod;

    /**
     * Only an Activity can count as alive. Any other Context, including null, gives false.
     */
    public static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /**
     * First asks the window configuration: the activity is embedded only when isEmbedding reports
     * true and the windowing mode is not fullscreen. If any step there throws, the static
     * TaskFragmentOrganizer.isActivityEmbedded is tried instead. If that also fails, the result is
     * false.
     */
    public static boolean isActivityEmbedded(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            WindowConfiguration windowConfiguration = activity.getResources().getConfiguration().windowConfiguration;
            int windowingMode = windowConfiguration.getWindowingMode();
            if (isEmbeddingMethod == null) {
                isEmbeddingMethod = WindowConfiguration.class.getDeclaredMethod("isEmbedding");
            }
            // When this path completes, its answer is returned whether true or false, and the
            // second path is never consulted.
            boolean result =  (boolean) isEmbeddingMethod.invoke(windowConfiguration)
                    && windowingMode != WindowConfiguration.WINDOWING_MODE_FULLSCREEN;

            ThemeLog.nof("ActivityUtils", "isActivityEmbedded result=" + result);
            return result;
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("isActivityEmbeddedInWindowConfiguration error, ", e,
                    "ActivityUtils");
        }
        try {
            if (taskFragmentMethod == null) {
                taskFragmentMethod = Class.forName("android.window.TaskFragmentOrganizer")
                    .getMethod("isActivityEmbedded", Activity.class);
            }
            if (taskFragmentMethod != null) {
                // The reflected method is static, so it is invoked with a null receiver.
                return (boolean) taskFragmentMethod.invoke(null, activity);
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("isActivityEmbedded error, ", e, "ActivityUtils");
        }
        ThemeLog.i("ActivityUtils", "isActivityEmbedded: false");
        return false;
    }

    /**
     * Returns null when the context or its package manager is null. Otherwise returns every
     * activity that matches ACTION_MAIN with CATEGORY_LAUNCHER, queried with MATCH_ALL.
     */
    public static List<ResolveInfo> queryIntentActivities(Context context) {
        if (context == null) {
            ThemeLog.e("ActivityUtils", "queryIntentActivities context is null !");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            ThemeLog.e("ActivityUtils", "queryIntentActivities packageManager is null !");
            return null;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Record this access to personal information
        PersonalInfoHistoryService personalInfoHistoryService = app.locator.ServiceLocator.getService(PersonalInfoHistoryService.class);
        // With no registered history service the record is skipped, and the query still runs.
        if (personalInfoHistoryService != null) {
            personalInfoHistoryService.insertPersonalInfoHistory(113);
        }
        return packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);
    }
}
