// Stands in for the UI core's RtlUtils (vendor library that no registry serves): layout direction.
package com.torviria.core.utils;

import android.content.Context;

public class RtlUtils {

    public static boolean isRtl() {
        return VViewUtils.isRtl();
    }

    public static boolean isSystemRtl() {
        return VViewUtils.isRtl();
    }

    public static boolean isLayoutRtl(Context context) {
        return VDisplayUtils.isRtl(context);
    }
}
