// Stands in for the UI core's DpUtils (vendor library that no registry serves): dp to px.
package com.torviria.core.utils;

public class DpUtils {

    public static int dp2Px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static int dp2px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }
}
