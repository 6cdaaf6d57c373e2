/*
 * Permission checks: a runtime-permission test with one preference-based shortcut, and an
 * exact-alarm test that depends on the API level.
 */
package com.evmerel.theme.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;

import app.format.TextHelper;

public abstract class PermissionUtils {

    /**
     * Same as passing skipCache as false, so the shortcut below may apply.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return isPermissionGranted(context, permission, false);
    }

    /**
     * When skipCache is false and the use_not_free_data preference is true, READ_PHONE_STATE
     * counts as granted without asking the system. Any other permission, or skipCache set to true,
     * goes to checkSelfPermission, and that result is logged.
     */
    public static boolean isPermissionGranted(Context context, String permission, boolean skipCache) {
        boolean noFreeData = SharedPrefUtils.getBooleanSpValue("use_not_free_data", false);
        if (!skipCache && noFreeData && TextUtils.equals(permission, android.Manifest.permission.READ_PHONE_STATE)) {
            return true;
        }
        int result = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
        LogHelper.appendBooleanLogVerbose(TextHelper.newBuilderThree("has Permission ", permission, " result= "),
                result == PackageManager.PERMISSION_GRANTED, "PermissionUtils");
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Exact alarms need a separate grant only from API 31 on
    public static boolean isAlarmPermissionGrant(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The short-circuit keeps canScheduleExactAlarms, which exists from API 31, from being
        // called on older releases.
        return Build.VERSION.SDK_INT < 31 || alarmMgr.canScheduleExactAlarms();
    }
}
