// Stands in for the UI core's VLightEffectUtils (vendor library that no registry serves): the ambient light effect, which is off here.
package com.torviria.core.utils;

import android.content.Context;

public class VLightEffectUtils {

    public static boolean getGlobalLightEffectEnabled(Context context) {
        return false;
    }

    public static boolean isSupportNewAmbientLight() {
        return false;
    }

    /** The light's centre in a border of width x height: the middle of its top edge. */
    public static float[] calculatePositions(float width, float height) {
        return new float[]{width / 2f, 0f};
    }
}
