/*
 * Static helpers for dialog styling and device checks: corner radii chosen by ROM version and
 * system fillet level, a recursive search for text editors, a cached theme test, display checks
 * through DisplayManager and reflection, and reflective toggles for edge and spring effects. The
 * display checks and reflective toggles catch exceptions and fall back to false or a debug log
 * line.
 */
package app.dialog;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;

import com.torviria.widget.dialog.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DialogUtils {
    public static boolean cachedResult;
    public static boolean cachedResultSet;
    public static boolean lazyFlag;
    public static boolean lazyFlagSet;

    // Levels above opt fall back to the next lower level.
    public static int getCornerRadiusLevel(Context context, int fillet, int opt) {
        // Starts at the level-2 radius, which any fillet outside 0 to 3 keeps. E.g. fillet 3 with
        // opt 1 recurses to 2, then to 1, where 1 > 1 fails and the level-2 radius returns; fillet
        // 0 never falls back.
        int levelFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        switch (fillet) {
            case 0:
                levelFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_1_rom14_0);
                break;
            case 1:
                levelFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                if (fillet > opt){
                    return getCornerRadiusLevel(context,fillet-1,opt);
                }
                break;
            case 2:
                levelFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0);
                if (fillet > opt){
                    return getCornerRadiusLevel(context,fillet-1,opt);
                }
                break;
            case 3:
                levelFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0);
                if (fillet > opt){
                    return getCornerRadiusLevel(context,fillet-1,opt);
                }
                break;
            default:
                break;
        }
        return levelFillet;
    }

    /**
     * ROM 14 and later map the fillet level through getCornerRadiusLevel, with -1 giving the
     * level-2 radius. Below 13 the 13.5 radius is used. From 13 up to 14, a nonzero level gives
     * the 13.5 radius; otherwise sSystemFillet is returned unchanged unless it is -1.
     */
    public static int getCornerRadius(Context context, int opt) {
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
        if (RomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
            ThemeIconUtils2.initListeners();
            int fillet = ThemeIconUtils2.sSystemFilletLevel;
            return (-1 != fillet) ? getCornerRadiusLevel(context, fillet, opt) : context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        } else if (!(RomVersionUtils.getMergedRomVersion(context) >= 13.0f)) {
            return cornerRadius;
        } else {
            ThemeIconUtils2.initListeners();
            if (ThemeIconUtils2.sSystemFilletLevel != 0) {
                return context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
            }
            ThemeIconUtils2.initListeners();
            int fillet2 = ThemeIconUtils2.sSystemFillet;
            return (-1 != fillet2) ? (int) fillet2 : cornerRadius;
        }
    }

    public static boolean hasEditText(View view) {
        if (view == null) {
            return false;
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view;
        // Children are searched depth-first from last to first, stopping at the first view that
        // reports it is a text editor.
        for (int i = parent.getChildCount(); i > 0; i--) {
            View child = parent.getChildAt(i - 1);
            boolean isEditText = hasEditText(child);
            if (isEditText) {
                return isEditText;
            }
        }
        return false;
    }

    public static boolean isTabletDevice(Context context) {
        // Only the first context ever reaches ThemeUtils2; later calls return the stored answer
        // whatever context they pass.
        if (!cachedResultSet) {
            cachedResult = ThemeUtils2.isGlobalThemeWhole(context);
            cachedResultSet = true;
        }
        return cachedResult;
    }

    public static boolean isOnSecondaryDisplay(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
                // Needs API 30 and a flip device; true only when the first display from
                // getDisplays(null), which lists every display, has id 1, and any exception yields
                // false.
                if (DeviceUtils.isFlipDevice()) {
                    return displayManager.getDisplays(null)[0].getDisplayId() == 1;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isDefaultDisplayPrimary(Context context) {
        try {
            if (!DeviceUtils.isFoldableDevice()) {
                return false;
            }
            DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
            Display display = displayManager.getDisplay(0);
            // Reads the hidden mDisplayInfo field of display 0 and its uniqueId by reflection.
            // Non-foldable devices and any reflection failure give false, and any id other than
            // local:secondary, including null, gives true.
            Field mDisplayInfoField = display.getClass().getDeclaredField("mDisplayInfo");
            mDisplayInfoField.setAccessible(true);
            Object displayInfo = mDisplayInfoField.get(display);
            Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
            Field idField = displayInfoClass.getDeclaredField("uniqueId");
            idField.setAccessible(true);
            return !"local:secondary".equals((String) idField.get(displayInfo));
        } catch (Exception e) {
            return false;
        }
    }

    public static void setEdgeEffectEnabled(View view, boolean enabled) {
        try {
            // getMethod finds public methods, inherited ones included; views without
            // setEdgeEffect(boolean) only produce a debug log.
            Method method = view.getClass().getMethod("setEdgeEffect", Boolean.TYPE);
            method.invoke(view, Boolean.valueOf(enabled));
        } catch (Exception e) {
            LogUtils2.logDebugWithCaller("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    public static void setSpringEffectEnabled(View view, boolean enabled) {
        try {
            // Same lookup as setEdgeEffectEnabled, for setSpringEffect(boolean).
            Method method = view.getClass().getMethod("setSpringEffect", Boolean.TYPE);
            method.invoke(view, Boolean.valueOf(enabled));
        } catch (Exception e) {
            LogUtils2.logDebugWithCaller("VDialogUtils reflect error: " + e.getMessage());
        }
    }
}
