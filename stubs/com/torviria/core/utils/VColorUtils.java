// Stands in for the UI core's VColorUtils (vendor library that no registry serves): colour arithmetic.
package com.torviria.core.utils;

import android.graphics.Color;

public class VColorUtils {

    /** The grey level (0 to 255) of a colour, by luminance weights. */
    public static float getColorGray(int color) {
        return Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f;
    }
}
