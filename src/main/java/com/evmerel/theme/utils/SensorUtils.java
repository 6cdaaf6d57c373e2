/*
 * Opens the system power usage summary screen; it does nothing for a null activity and logs
 * instead of crashing when no app handles that screen.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Opens the power settings screen, where the sensor permission is turned on.
 */
public final class SensorUtils {
    private static final String TAG = "SensorUtils";

    private SensorUtils() {
    }

    public static void startPowerSettingActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (ActivityNotFoundException e) {
            ThemeLog.e(TAG, "startPowerSettingActivity: " + e.getMessage());
        }
    }
}
