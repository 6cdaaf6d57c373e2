// Stands in for the UI core's VBlurUtils (vendor library that no registry serves): the system's blurred
// "material" backgrounds. No blur engine stands behind it here, so blur reports unsupported, each request
// answers the callback with false (callers then keep their solid backgrounds), and material settings
// are kept on the view as tags. The blur settings (app.blur.BlurConfig or blur.BlurParams) are not read.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;

public class VBlurUtils {
    private static final String TAG = "VBlurUtils";
    private static final int TAG_MATERIAL_ALPHA = "torviria.material.alpha".hashCode();
    private static final int TAG_MATERIAL_GROUP = "torviria.material.group".hashCode();

    /** A blur callback that also supplies the background to show before the blur is ready. */
    public abstract static class CustomBlurEffectListener implements BlurSuccessListener {
        @Override
        public void isBlurSuccess(boolean isBlurSuccess) {
        }

        /** The background at alpha percent (0 to 100). */
        public abstract Drawable getCustomBgBeforeBlur(int alpha, boolean animate);
    }

    public static boolean isSystemSupportBlur() {
        return false;
    }

    public static boolean isSystemSupportBlur(Context context) {
        return isSystemSupportBlur();
    }

    public static boolean isSystemSupportBlur(Activity activity) {
        return isSystemSupportBlur();
    }

    public static boolean isTorviRiaSupportBlur(Context context) {
        return isSystemSupportBlur(context);
    }

    public static boolean getGlobalBlurEnabled() {
        return isSystemSupportBlur();
    }

    public static boolean getGlobalBlurEnabled(Context context) {
        return getGlobalBlurEnabled();
    }

    public static boolean getGlobalViewBlurEnabled() {
        return getGlobalBlurEnabled();
    }

    /** The system blur switch: 1 on, 0 off. */
    public static int getSystemBlurSwitchByConfig(Context context) {
        return isSystemSupportBlur(context) ? 1 : 0;
    }

    public static boolean isSupportTransparentColor(Context context) {
        return false;
    }

    private static void answer(View view, int material, BlurSuccessListener listener) {
        VLogUtils.d(TAG, "setBlurEffect material " + material + " on " + VStringUtils.getObjectSimpleName(view) + ": not supported");
        if (listener != null) {
            listener.isBlurSuccess(false);
        }
    }

    public static void setBlurEffect(View view, int material, boolean blurWindow, boolean enabled, boolean globalTheme,
                                     boolean nightMode, BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffect(View view, int material, boolean blurWindow, boolean enabled, boolean globalTheme,
                                     boolean nightMode, int materialNightMode, BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffect(View view, int material, Object config, boolean enabled, BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffect(View view, int material, Object config, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean nightMode, boolean forceUpdate, BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffect(View view, int material, Object config, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean nightMode, int materialNightMode, int blurSource,
                                     BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffect(View view, int material, Object config, boolean blurWindow, boolean enabled,
                                     boolean globalTheme, boolean nightMode, int materialNightMode, int blurSource,
                                     int cornerStyle, BlurSuccessListener listener) {
        answer(view, material, listener);
    }

    public static void setBlurEffectCustomized(View view, Object config, boolean enabled, boolean globalTheme,
                                               boolean nightMode, int blurSource, BlurSuccessListener listener) {
        answer(view, -1, listener);
    }

    public static void clearMaterial(View view) {
        if (view != null) {
            view.setTag(TAG_MATERIAL_ALPHA, null);
            view.setTag(TAG_MATERIAL_GROUP, null);
        }
    }

    public static void setMaterialAlpha(View view, float alpha) {
        if (view != null) {
            view.setTag(TAG_MATERIAL_ALPHA, alpha);
        }
    }

    public static void setMaterialGroupId(View view, int groupId) {
        if (view != null) {
            view.setTag(TAG_MATERIAL_GROUP, groupId);
        }
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
        if (view != null && force) {
            view.invalidate();
        }
    }

    public static void setMaterialClip(View view, boolean clip) {
        if (view != null) {
            view.setClipToOutline(clip);
        }
    }

    public static void setMaterialG2Style(View view, boolean g2) {
    }

    public static void setBlurCornerRadius(View view, int radius) {
        setBlurCornerRadius(view, radius, radius, radius, radius);
    }

    public static void setBlurCornerRadius(View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (view != null) {
            G2CornerUtil.setViewG2Corner(view, Math.max(topLeft, Math.max(topRight, Math.max(bottomRight, bottomLeft))),
                    topLeft > 0, topRight > 0, bottomRight > 0, bottomLeft > 0);
        }
    }
}
