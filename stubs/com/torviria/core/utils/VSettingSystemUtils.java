// Stands in for the UI core's VSettingSystemUtils (vendor library that no registry serves): reads system settings.
package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

public class VSettingSystemUtils {

    public static int getInt(Context context, String name, int def) {
        try {
            return Settings.System.getInt(context.getContentResolver(), name, def);
        } catch (Exception e) {
            return def;
        }
    }
}
