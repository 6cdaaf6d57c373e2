// Stands in for the UI core's VNightModeUtils (vendor library that no registry serves): night mode state and the per-view night treatment.
package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

public class VNightModeUtils {

    public static boolean isNightMode(Context context) {
        return VThemeIconUtils.isNightMode(context);
    }

    public static void setNightMode(View view, int mode) {
        VReflectionUtils.setNightMode(view, mode);
    }
}
