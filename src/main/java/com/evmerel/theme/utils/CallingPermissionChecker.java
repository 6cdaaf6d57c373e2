/*
 * Gathers launch-time process information. A static initializer fetches the activity manager
 * service by reflection and keeps it in a shared static field, resolved once when the class loads.
 * checkCallingInfo hands a pid and tag to a background task on the ThreadManager.
 * isLaunchOptimization decides whether the current process is the app's main process running in
 * the foreground.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.IBinder;
import android.text.TextUtils;

import app.format.TextHelper;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class CallingPermissionChecker {
    /**
     * Set by the initializer. It is null only when ActivityManager.getService itself fails; if a
     * later method lookup throws, it still holds the service object.
     */
    public static final Object activityManagerService;

    public static String getProcessName() {
        return Application.getProcessName();
    }

    // Resolves IActivityManager and looks up the hidden launch-info methods on it.
    static {
        Object result = null;
        try {
            Method getService = ActivityManager.class.getMethod("getService", new Class[0]);
            result = getService.invoke(null, new Object[0]);
            result.getClass().getMethod("getLaunchedFromPackage", IBinder.class);
            Activity.class.getMethod("getActivityToken", new Class[0]);
            result.getClass().getMethod("getLaunchedFromUid", IBinder.class);
        } catch (Exception e) {
            ThemeLog.e("LaunchTraceUtils", "Fail to get IActivityManager", e);
        }
        activityManagerService = result;
    }

    /**
     * A pid of zero or below is rejected with an error log. Otherwise the check runs later on a
     * ThreadManager thread, so this method returns before the check finishes.
     */
    public static void checkCallingInfo(int pid, String tag) {
        if (pid <= 0) {
            ThemeLog.e("LaunchTraceUtils", tag + " checkCallingInfo pid invalid");
            return;
        }
        ThemeLog.nofi("LaunchTraceUtils", tag + " checkCallingInfo uid=" + pid);
        ThreadManager.getInstance().postRunnable(new CallingInfoCheckTask(pid, tag));
    }

    /**
     * Returns true only when all of these hold: the process name equals the package name, the app
     * is not in basic service mode, and the running-process list holds an entry with that name at
     * importance 100, the value of RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Every other path
     * logs and returns false, including a null manager and a failing or null process list.
     */
    public static boolean isLaunchOptimization(String myProcessName) {
        String storedPackageName = ThemeApp.getInstance().getPackageName();
        if (TextUtils.isEmpty(storedPackageName) || TextUtils.isEmpty(myProcessName)) {
            ThemeLog.nof("LaunchTraceUtils", "isLaunchOptimization empty, packageName=" + storedPackageName + ", processName=" + myProcessName);
            return false;
        }
        if (!TextUtils.equals(storedPackageName, myProcessName)) {
            ThemeLog.nof("LaunchTraceUtils", "isLaunchOptimization, packageName=" + storedPackageName + ", processName=" + myProcessName);
            return false;
        }
        boolean isProcessForeground = false;
        if (!SharedPrefUtils.isBasicServiceType()) {
            ActivityManager myActivityManager = (ActivityManager) ThemeApp.getInstance().getSystemService("activity");
            if (myActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = null;
                try {
                    processInfos = myActivityManager.getRunningAppProcesses();
                } catch (Exception e2) {
                    TextHelper.logError(e2, new StringBuilder("isAppForeground getRunningAppProcesses error "), "LaunchTraceUtils");
                }
                if (processInfos != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = processInfos.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo appProcess = it.next();
                        if (TextUtils.equals(storedPackageName, appProcess.processName) && appProcess.importance == 100) {
                            isProcessForeground = true;
                            LogHelper.logNofBoolean("isLaunchOptimization isProcessForeground=", isProcessForeground, "LaunchTraceUtils");
                            return isProcessForeground;
                        }
                    }
                }
            }
        }
        LogHelper.logNofBoolean("isLaunchOptimization isProcessForeground=", false, "LaunchTraceUtils");
        return false;
    }
}
