// Stands in for the UI core's VDisplayUtils (vendor library that no registry serves): layout direction and orientation.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class VDisplayUtils {
    /** The docked side of split-screen mode: none here. */
    public static final int DOCKED_INVALID = -1;

    public static boolean isRtl() {
        return VViewUtils.isRtl();
    }

    public static boolean isRtl(Context context) {
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getCurrentDockedSide(Context context) {
        return DOCKED_INVALID;
    }
}
