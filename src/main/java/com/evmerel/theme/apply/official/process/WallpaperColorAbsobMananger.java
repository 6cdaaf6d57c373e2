/*
 * Wraps a system icon-and-color manager class that the static initializer loads and instantiates
 * once by reflection, and exposes its getters and setters as static methods. Each method looks up
 * the target method by name on the cached class and invokes it on the shared instance. Any
 * exception is logged and replaced by a fallback: a default color, mode 0, or false.
 * getSystemColor also falls back to two system settings and then an app color resource.
 * setColorForSystem picks an eight-argument call or the two-argument setColorForSystemInternal,
 * then records pre-mode 2 through setColorPreModeForSystem, which acts only in night mode.
 */
package com.evmerel.theme.apply.official.process;

import android.graphics.Bitmap;
import android.provider.Settings;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import wallpaper2.MiscHelpers;

public class WallpaperColorAbsobMananger {
    private static final String TAG = "wallpaperColorAbsobMananger";
    /**
     * Stays null if the class cannot be loaded; every later getMethod call then throws
     * NullPointerException, which each method's catch turns into its fallback value.
     */
    private static Class<?> themeIconManagerClass = null;
    public static final String ThemeIconManagerClassName = "com.vivo.framework.themeicon.ThemeIconManager";
    private static final String REFLECT = "##reflect_";
    private static final String DB_THEME_CUSTOM_PRIMARY_COLOR = "theme_custom_primary_color";
    private static final String DB_THEME_CUSTOM_SECONDARY_COLOR = "theme_custom_secondary_color";
    /**
     * Shared receiver for every reflective call; it stays null when no constructor qualifies, and
     * invoking an instance method on a null receiver throws, which again ends in the caller's
     * fallback.
     */
    private static Object sThemeIconManagerObject;
    public static final int ICON_COLOR_MODE_OFF = 0;
    public static final int ICON_COLOR_MODE_PICK_FROM_WALLPAPER = 1;
    public static final int ICON_COLOR_MODE_CUSTOM = 2;
    public static final int ICON_COLOR_MODE_DEFAULT = -1;
    public static final int ICON_COLOR_MODE_FORE_COLOR_DEFAULT = -1;
    /**
     * Fallback returned by getIconMainColor when the reflective call fails.
     */
    public static final int ICON_COLOR_MODE_MAIN_COLOR_DEFAULT = -10027264;
    /**
     * Same value as the literal fallback in getIconBackColor.
     */
    public static final int ICON_COLOR_MODE_BACK_COLOR_DEFAULT = 15000805;
    public static final int SYSTEM_COLOR_MODE_OFF = 0;
    public static final int SYSTEM_COLOR_MODE_PICK_FROM_WALLPAPER = 1;
    public static final int SYSTEM_COLOR_MODE_CUSTOM = 2;
    private static final int ERROR_VALUE = -1;
    private static final String THEME_STYLE_TONAL_SPOT = "TONAL_SPOT";
    private static final String COLOR_SOURCE_PRESET = "preset";
    private static final String THEME_STYLE_SPRITZ = "SPRITZ";

    static {
        try {
            themeIconManagerClass = Class.forName(ThemeIconManagerClassName);
            ThemeLog.i(TAG, "##reflect_class1 has init");
            Constructor[] declaredConstructors = themeIconManagerClass.getDeclaredConstructors();
            // Marks every declared constructor accessible so private ones can be called.
            AccessibleObject.setAccessible(declaredConstructors, true);
            int length = declaredConstructors.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                Constructor constructor = declaredConstructors[index];
                // The first constructor reporting itself accessible is invoked with no arguments;
                // if it needs parameters, newInstance throws and the catch below ends the search.
                if (constructor.isAccessible()) {
                    Object newInstance = constructor.newInstance(new Object[0]);
                    sThemeIconManagerObject = newInstance;
                    ThemeLog.i(TAG, "##reflect_sThemeIconManagerObject has init, " + (newInstance != null));
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            // Failure here is only logged, so the class still loads and its methods fall back
            // instead of failing.
            n_2.w("##reflect_setColorForSystem error ", e, TAG);
        }
    }

    public static int getIconBackColor() {
        int color = 15000805;
        try {
            // The result is unboxed, so a null return throws here and the default above is
            // returned.
            color = ((Integer) themeIconManagerClass.getMethod("getIconBackColor", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getIconBackColor:" + color);
            return color;
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_getIconBackColor error ", e);
            return color;
        }
    }

    public static int getIconColorMode() {
        // 0 matches ICON_COLOR_MODE_OFF, so any failure reads as the icon color mode being off.
        int mode = 0;
        try {
            mode = ((Integer) themeIconManagerClass.getMethod("getIconColorMode", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getIconColorMode:" + mode);
            return mode;
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_getIconColorMode error ", e);
            return mode;
        }
    }

    public static int getIconColorPreMode() {
        int mode = 0;
        try {
            mode = ((Integer) themeIconManagerClass.getMethod("getIconColorPreMode", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getIconColoPreMode:" + mode);
            return mode;
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_getIconColoPreMode error ", e);
            return mode;
        }
    }

    public static int getIconForeColor() {
        int color = ICON_COLOR_MODE_FORE_COLOR_DEFAULT;
        try {
            color = ((Integer) themeIconManagerClass.getMethod("getIconForeColor", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getIconForeColor:" + color);
            return color;
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_getIconForeColor error ", e);
            return color;
        }
    }

    public static int getIconMainColor() {
        int color = ICON_COLOR_MODE_MAIN_COLOR_DEFAULT;
        try {
            color = ((Integer) themeIconManagerClass.getMethod("getIconMainColor", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getIconMainColor:" + color);
            return color;
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_getIconMainColor error ", e);
            return color;
        }
    }

    public static int[] getSystemColor() {
        // Both slots start at -1, the marker the primary-color check below relies on.
        int[] iArr = {-1, -1};
        try {
            // If this succeeds but the secondary lookup throws, the fallback below may still keep
            // this reflected primary value.
            iArr[0] = ((Integer) themeIconManagerClass.getMethod("getSystemPrimaryColor", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getSystemPrimaryColor:" + iArr[0]);
            iArr[1] = ((Integer) themeIconManagerClass.getMethod("getSystemSecondaryColor", new Class[0]).invoke(sThemeIconManagerObject, new Object[0])).intValue();
            ThemeLog.i(TAG, "##reflect_getSystemSecondaryColor:" + iArr[1]);
        } catch (Exception e) {
            n_2.w("##reflect_Exception ", e, TAG);
            // Fall back to the colors stored in the system settings
            try {
                // getInt throws SettingNotFoundException when a key is absent; if the primary key
                // is missing, neither slot is overwritten, and a missing secondary key leaves only
                // slot 1 unchanged.
                iArr[0] = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), DB_THEME_CUSTOM_PRIMARY_COLOR);
                iArr[1] = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), DB_THEME_CUSTOM_SECONDARY_COLOR);
            } catch (Settings.SettingNotFoundException settingNotFound) {
                n_2.w("Settings.SettingNotFoundException ", settingNotFound, TAG);
            }
        }
        // Only the primary gets a resource fallback, so the secondary can come back as -1; a real
        // primary value of -1 is replaced too.
        if (iArr[0] == -1) {
            iArr[0] = ThemeApp.getInstance().getResources().getColor(R.color.common_elements_preview_color_colorful);
        }
        return iArr;
    }

    public static boolean pickColorForDeskIcon(Bitmap bitmap) {
        boolean booleanValue = false;
        try {
            // getMethod matches parameter types exactly, so the target must declare a Bitmap
            // parameter.
            booleanValue = ((Boolean) themeIconManagerClass.getMethod("pickColorForIcon", Bitmap.class).invoke(sThemeIconManagerObject, bitmap)).booleanValue();
            ThemeLog.i(TAG, "##reflect_pickColorForIcon:" + booleanValue);
            return booleanValue;
        } catch (Exception e) {
            n_2.w("##reflect_Exception ", e, TAG);
            return booleanValue;
        }
    }

    public static boolean pickColorForSystem(Bitmap bitmap) {
        boolean booleanValue = false;
        try {
            booleanValue = ((Boolean) themeIconManagerClass.getMethod("pickColorForSystem", Bitmap.class).invoke(sThemeIconManagerObject, bitmap)).booleanValue();
            ThemeLog.i(TAG, "##reflect_pickColorForSystem:" + booleanValue);
        } catch (Exception e) {
            n_2.w("##reflect_Exception ", e, TAG);
        }
        // Logged on both paths, so a failed lookup shows up as false here.
        MiscHelpers.logBoolean("pickColorForSystem success :", booleanValue, TAG);
        return booleanValue;
    }

    public static boolean setColorForSystem(int primaryColor, int secondaryColor) {
        // Used only to name the call in the final log line.
        String methodName = "setColorInfoForSystemMY";
        boolean booleanValue = false;
        // Stays null when the newer path is not taken; the log then omits the theme style.
        String str = null;
        try {
            if (ThemeUtils.isAndroidTLater()) {
                int firstColor;
                int secondColor;
                // The default preset color is applied as Google blue in the SPRITZ style
                if (primaryColor == ThemeApp.getInstance().getResources().getColor(R.color.common_color_first_default_3, null)) {
                    firstColor = ThemeApp.getInstance().getResources().getColor(R.color.my_google_blue, null);
                    secondColor = ThemeApp.getInstance().getResources().getColor(R.color.my_google_blue, null);
                    str = THEME_STYLE_SPRITZ;
                } else {
                    str = THEME_STYLE_TONAL_SPOT;
                    firstColor = primaryColor;
                    secondColor = firstColor;
                }
                Method setColorInfoMethod = themeIconManagerClass.getMethod("setColorInfoForSystemMY", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE);
                if (setColorInfoMethod == null) {
                    booleanValue = setColorForSystemInternal(primaryColor, secondaryColor);
                } else {
                    // Argument order is primary, secondary, first, second, -1, style, the preset
                    // source string, -1.
                    booleanValue = ((Boolean) setColorInfoMethod.invoke(sThemeIconManagerObject, Integer.valueOf(primaryColor), Integer.valueOf(secondaryColor), Integer.valueOf(firstColor), Integer.valueOf(secondColor), Integer.valueOf(-1), str, COLOR_SOURCE_PRESET, -1)).booleanValue();
                    ThemeLog.i(TAG, "##reflect_setColorInfoForSystemMY:" + booleanValue);
                    // A false result retries with the two-argument call.
                    if (!booleanValue) {
                        booleanValue = setColorForSystemInternal(primaryColor, secondaryColor);
                    }
                }
            } else {
                booleanValue = setColorForSystemInternal(primaryColor, secondaryColor);
            }
            // Runs only if nothing above threw, and regardless of the boolean result; 2 equals
            // SYSTEM_COLOR_MODE_CUSTOM.
            setColorPreModeForSystem(2);
        } catch (Exception e) {
            // On exception the result keeps whatever it held when the throw happened, false if no
            // call had returned yet.
            ThemeLog.e(TAG, "##reflect_" + (ThemeUtils.isAndroidTLater() ? " setColorInfoForSystemMY " : "setColorForSystem ") + " error " + e);
        }
        c_2.s(new StringBuilder("themeProcess ").append(!ThemeUtils.isAndroidTLater() ? "setColorForSystem" : methodName)
                .append(" success: ").append(booleanValue).append(", primaryColor: ").append(primaryColor)
                .append(", secondColor: ").append(secondaryColor),
                ThemeUtils.isAndroidTLater() ? n_2.j(", theme_style: ", str) : "", TAG);
        return booleanValue;
    }

    public static boolean setColorForSystemInternal(int primaryColor, int secondaryColor) {
        boolean booleanValue = false;
        try {
            Class<?> managerClass = themeIconManagerClass;
            Class<?> intType = Integer.TYPE;
            // Both colors go straight through with no preset substitution, unlike the newer path.
            booleanValue = ((Boolean) managerClass.getMethod("setColorForSystem", intType, intType).invoke(sThemeIconManagerObject, Integer.valueOf(primaryColor), Integer.valueOf(secondaryColor))).booleanValue();
        } catch (Exception e) {
            ThemeLog.i(TAG, "##reflect_setColorForSystem: error " + e);
        }
        PluginUtils.infoWithBoolean("##reflect_setColorForSystem:", booleanValue, TAG);
        return booleanValue;
    }

    private static void setColorPreModeForSystem(int preMode) {
        // Outside night mode the pre-mode is never sent.
        if (!ThemeUtils.isNightMode()) {
            return;
        }
        try {
            // Looks the class up again through ReflectionUnit instead of using the cached class.
            Method maybeGetMethod = ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName(ThemeIconManagerClassName), "setColorPreModeForSystem", Integer.TYPE);
            ThemeLog.d(TAG, "##reflect_ThemeIconService setColorPreModeForSystem execute, preMode:" + preMode);
            // The invoke call sits inside the log message, so deleting this log line would also
            // drop the call.
            ThemeLog.d(TAG, "##reflect_ThemeIconService setColorPreModeForSystem execute end, result:" + ReflectionUnit.invoke(maybeGetMethod, sThemeIconManagerObject, Integer.valueOf(preMode)));
        } catch (Exception e) {
            n_2.w("##reflect_setColorPreModeForSystem error ", e, TAG);
        }
    }

    public static boolean setCornerForSystem(int type, int radius) {
        boolean booleanValue = false;
        // With type 1 the caller's radius is discarded and -1 is sent instead.
        if (type == 1) {
            radius = -1;
        }
        try {
            Class<?> managerClass = themeIconManagerClass;
            Class<?> intType = Integer.TYPE;
            // The system-side method is named setFilletForSystem, not setCornerForSystem.
            booleanValue = ((Boolean) managerClass.getMethod("setFilletForSystem", intType, intType).invoke(sThemeIconManagerObject, Integer.valueOf(type), Integer.valueOf(radius))).booleanValue();
            ThemeLog.i(TAG, "##reflect_setFilletForSystem:" + booleanValue);
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_setCornerForSytem error ", e);
        }
        MiscHelpers.logBoolean("themeProcess setCornerForSystem success :", booleanValue, TAG);
        return booleanValue;
    }

    public static boolean setIconColor(int backColor, int foreColor, int mainColor, boolean isBackColorBright, boolean isMonoStyle) {
        ThemeLog.d(TAG, x_2.s("themeProcess setIconColor....backColor = ", backColor, "mainColor = ", mainColor, "forecolor").append(foreColor).toString());
        ThemeLog.d(TAG, "themeProcess setIconColor....isBackColorBright = " + isBackColorBright + "isMonoStyle = " + isMonoStyle);
        boolean booleanValue = false;
        try {
            Class<?> managerClass = themeIconManagerClass;
            Class<?> intType = Integer.TYPE;
            // Arguments go in the order back, fore, main, bright flag, mono flag, which must match
            // the declared signature for getMethod to find it.
            booleanValue = ((Boolean) managerClass.getMethod("setColorForIcon", intType, intType, intType, Boolean.TYPE, Boolean.TYPE).invoke(sThemeIconManagerObject, Integer.valueOf(backColor), Integer.valueOf(foreColor), Integer.valueOf(mainColor), Boolean.valueOf(isBackColorBright), Boolean.valueOf(isMonoStyle))).booleanValue();
            ThemeLog.i(TAG, "##reflect_setColorForIcon:" + booleanValue);
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_setColorForIcon error ", e);
        }
        return booleanValue;
    }

    public static boolean setIconColorMode(int mode) {
        boolean booleanValue = false;
        try {
            booleanValue = ((Boolean) themeIconManagerClass.getMethod("setColorModeForIcon", Integer.TYPE).invoke(sThemeIconManagerObject, Integer.valueOf(mode))).booleanValue();
            ThemeLog.i(TAG, "##reflect_setColorModeForIcon:" + booleanValue);
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_setColorModeForIcon error ", e);
        }
        // Logged whether or not the reflective call succeeded.
        ThemeLog.d(TAG, "themeProcess setIconColorMode result: " + booleanValue + " mode: " + mode);
        return booleanValue;
    }

    public static boolean setSystemColorMode(int mode) {
        boolean booleanValue = false;
        try {
            booleanValue = ((Boolean) themeIconManagerClass.getMethod("setColorModeForSystem", Integer.TYPE).invoke(sThemeIconManagerObject, Integer.valueOf(mode))).booleanValue();
            ThemeLog.i(TAG, "##reflect_setColorModeForSystem:" + booleanValue);
            // Runs only after the mode call returned without throwing, even if it returned false;
            // it forwards the same mode.
            setColorPreModeForSystem(mode);
        } catch (Exception e) {
            ThemeLog.e(TAG, "##reflect_setSystemColorMode error ", e);
        }
        ThemeLog.d(TAG, "themeProcess setSystemColorMode succeed: " + booleanValue + " mode: " + mode);
        return booleanValue;
    }
}
