/*
 * Detects whether Material You is active and picks resources and system-bar colours to match.
 * `isMaterialYouEnable` reads the secure setting "theme_customization_overlay_packages" as JSON
 * and returns true only when its "material_you_overlay_enable" field is "1" on Android S or later.
 * `selectResource` and `selectColorList` choose between two ids on that result.
 * `adapterSystemUIMaterialColor` paints the status and/or navigation bar with `material_theme_bg`
 * on S or later.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.evmerel.theme.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MaterialYouUtils {
    public static boolean checkSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isMaterialYouEnable(Context context) {
        boolean thridAlbumFlag = false;
        // The variable first holds the settings key and is later reused for the JSON field name.
        String materialYouOverlayEnable = "theme_customization_overlay_packages";
        // A null context skips the lookup and returns false.
        if (context != null) {
            JSONObject jsonObject;
            String relatedFilesInfo = Settings.Secure.getString(context.getContentResolver(), materialYouOverlayEnable);
            try {
                // A missing setting becomes an empty object, so `optString` yields "" and the
                // result is false.
                if (relatedFilesInfo == null) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(relatedFilesInfo);
                }
                materialYouOverlayEnable = "material_you_overlay_enable";
                // Both conditions must hold; for example, {"material_you_overlay_enable":"1"}
                // gives true on API 31 but false on API 30.
                thridAlbumFlag = "1"
                        .equals(jsonObject.optString(materialYouOverlayEnable)) && checkSdkVersion();
            } catch (JSONException e) {
                ThemeLog.info("MaterialYouUtils", "Failed to parse THEME_CUSTOMIZATION_OVERLAY_PACKAGES.");
                return false;
            }
        }
        return thridAlbumFlag;
    }

    /** The first value under Material You, the second otherwise (resource ids or colours). */
    public static int selectResource(Context context, int materialYouValue, int normalValue) {
        // Re-reads the secure setting on every call; nothing is cached.
        return isMaterialYouEnable(context) ? materialYouValue : normalValue;
    }

    /** The colour state list of the first id under Material You, of the second otherwise. */
    public static ColorStateList selectColorList(Context context, int materialYouColorId, int normalColorId) {
        // The context must be non-null here, since `getColorStateList` is called on it even though
        // the check above tolerates null.
        return context.getColorStateList(selectResource(context, materialYouColorId, normalColorId));
    }

    public static void adapterSystemUIMaterialColor(Window window, Context context) {
        adapterSystemUIMaterialColor(window, context, 0);
    }

    /**
     *  适配安卓S，系统导航栏状态栏颜色适配
     * @param type 0: status and navigation bar, 1: status bar only, 2: navigation bar only
     */
    public static void adapterSystemUIMaterialColor(Window window, Context context, int type) {
        // Does nothing below Android S, for a null window, or for a type other than 0, 1 or 2.
        if (checkSdkVersion() && window != null) {
            switch (type) {
                case 0:
                    window.setNavigationBarColor(context.getColor(R.color.material_theme_bg));
                    window.setStatusBarColor(context.getColor(R.color.material_theme_bg));
                    com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
                    break;
                case 1:
                    window.setStatusBarColor(context.getColor(R.color.material_theme_bg));
                    com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
                    break;
                case 2:
                    window.setNavigationBarColor(context.getColor(R.color.material_theme_bg));
                    com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
                    break;
            }
        }
    }
}
