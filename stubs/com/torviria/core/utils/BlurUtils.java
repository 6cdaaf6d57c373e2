// Stands in for the UI core's BlurUtils (vendor library that no registry serves): blur requests, which
// report unsupported as VBlurUtils does.
package com.torviria.core.utils;

import android.view.View;

import app.blur.BlurSuccessListener;

public class BlurUtils {

    public static void setBlurEffect(View view, int material, Object config, boolean blurWindow, boolean enabled,
                                     boolean nightMode, boolean globalTheme, BlurSuccessListener listener) {
        VBlurUtils.setBlurEffect(view, material, blurWindow, enabled, globalTheme, nightMode, listener);
    }

    /** The blur material group of the view (views of one group blur together). */
    public static void setBlurLevel(View view, int groupId) {
        VBlurUtils.setMaterialGroupId(view, groupId);
    }

    /** Whether the view's blurred background is redrawn on every update. */
    public static void setBlurOption(View view, boolean forceUpdate) {
        VBlurUtils.setMaterialForceUpdateBg(view, forceUpdate);
    }

    public static void setBlurAlpha(View view, float alpha) {
        VBlurUtils.setMaterialAlpha(view, alpha);
    }

    public static void setViewBlur(View view, int material, boolean blurWindow, boolean enabled, int fallbackColor,
                                   boolean globalTheme, BlurSuccessListener listener) {
        VBlurUtils.setBlurEffect(view, material, blurWindow, enabled, globalTheme, false, listener);
    }
}
