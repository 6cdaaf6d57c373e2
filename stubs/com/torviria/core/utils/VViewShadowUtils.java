// Stands in for the UI core's VViewShadowUtils (vendor library that no registry serves): view shadows through the public elevation API; the light source is the system's and cannot be moved here.
package com.torviria.core.utils;

import android.view.View;

public class VViewShadowUtils {

    public static void setViewElevation(View view, int elevation) {
        if (view != null) {
            view.setElevation(elevation);
        }
    }

    public static void resetShadowDefaultColor(View view) {
        if (view != null) {
            view.setOutlineAmbientShadowColor(0xFF000000);
            view.setOutlineSpotShadowColor(0xFF000000);
        }
    }

    /** Answers whether the light source was set: never here. */
    public static boolean setViewLightSourceAlpha(View view, float ambientAlpha, float spotAlpha) {
        return false;
    }

    /** Answers whether the light source was set: never here. */
    public static boolean setViewLightSourceGeometry(View view, int x, int y, float z, float radius) {
        return false;
    }
}
