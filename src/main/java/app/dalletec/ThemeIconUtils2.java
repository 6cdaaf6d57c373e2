/*
 * Keeps the system theme's color mode, colors and corner level in static fields.
 * refreshSystemState seeds them from ThemeIconManager, and listeners registered once by
 * initListeners keep them current. Nothing is read or registered on ROM versions below 13. ROM 14
 * and later track a color-wheel array, while earlier versions track a primary and a secondary
 * color. Public getters start setup lazily through sInit, then pick colors from the shared state
 * or send the caller to one of the ThemeIconCallback methods.
 */
package app.dalletec;

import android.content.Context;
import android.graphics.Color;

import com.vivo.framework.themeicon.ThemeIconManager;

import java.util.Arrays;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconUtils2 {
    /**
     * A value of -1 means not yet read. A mode of 1 or more counts as a system color mode being
     * set.
     */
    public static int sSystemColorMode = -1;
    public static int sPrimaryColor = -1;
    public static int sSecondaryColor = -1;
    public static int[] sSystemColorList;
    public static int sSystemFilletLevel = -1;
    public static int sSystemFillet = -1;

    /**
     * The listener objects are stored here so that this class keeps a reference to them after
     * registration.
     */
    public static Object mCustomColorStateList;
    public static Object mCustomColorWheel;
    public static Object mCustomFillet;
    public static boolean sInit = false;

    public static int sDefaultColor = Color.parseColor("#579CF8");

    public static boolean sThemeEnabled = true;

    /**
     * Every method has an empty default, so implementers override only the cases they handle.
     */
    public interface ThemeIconCallback {
        default void setViewDefaultColor() {
        }

        default void setSystemColorRom13AndLess(float version) {
        }

        default void setSystemColorByDayModeRom14(int[] colorList) {
        }

        default void setSystemColorNightModeRom14(int[] colorList) {
        }
    }

    public static boolean isSystemColorModeSet() {
        if (!sInit) {
            initListeners();
        }
        return sSystemColorMode >= 1;
    }

    public static boolean isColorListValid(int[] colorList) {
        // Lists with fewer than 15 entries count as invalid, and so does null.
        return colorList != null && colorList.length >= 15;
    }

    /**
     * Each RGB channel is multiplied by 0.9 and truncated, and alpha is kept. For example, 200
     * becomes 180 and 255 becomes 229.
     */
    public static int darkenColor(int color) {
        float percent = 0.9f;
        int alpha = Color.alpha(color);
        int red = (int) (Color.red(color) * percent);
        int green = (int) (Color.green(color) * percent);
        int blue = (int) (Color.blue(color) * percent);
        return Color.argb(alpha, red, green, blue);
    }

    public static int getThemeColor(Context context) {
        int color = sDefaultColor;
        // The default color is returned as-is in day mode or when theming is off. In night mode it
        // is darkened.
        if (!sThemeEnabled || !RomVersionUtils.isNightMode(context)) {
            return color;
        }
        return darkenColor(color);
    }

    /**
     * 按系统圆角档位选择颜色
     */
    public static int pickColorForFillet(int level0Color, int defaultColor, int level2Color, int level3Color) {
        if (!sInit) {
            initListeners();
        }

        // Levels 0, 2 and 3 each pick their own color. Any other value, including 1 and the unset
        // -1, picks defaultColor, which is the second argument.
        if (sSystemFilletLevel == 0) {
            return level0Color;
        }

        if (sSystemFilletLevel == 2) {
            return level2Color;
        }

        if (sSystemFilletLevel == 3) {
            return level3Color;
        }
        return defaultColor;
    }


    public static boolean isDefaultFilletList(int[] colorList) {
        if (!isColorListValid(colorList)) {
            return false;
        }

        // Index 1 holding -1 marks the default list. Invalid lists return false.
        return colorList[1] == -1;
    }

    /**
     * 注册监听器
     */
    public static void initListeners() {
        // When the ROM is below 13, this returns before sInit is set, so every later call repeats
        // the version check.
        final float romVersion = RomVersionUtils.getRomVersion();
        if (sInit) {
            return;
        }
        if (romVersion < 13) {
            return;
        }

        try {
            LogUtils2.logDebugTagged("VThemeIconUtils", "init start vcore_4.1.0.2");

            // Current values are read before the listeners are registered, so the fields are
            // filled even before the first change notification.
            refreshSystemState();

            final ThemeIconManager themeIconManager = ThemeIconManager.getInstance();

            // color wheel / color state list 通知
            if (romVersion >= 14) {
                // On ROM 14 and later, the wheel listener overwrites the mode and the color list
                // each time it is notified.
                mCustomColorWheel = new SystemColorWheelListener() {
                    @Override
                    public void onSystemColorWheelChanged(int mode, int[] colorList) {
                        LogUtils2.logDebugTagged("VThemeIconUtils", "onSystemColorChanged mode = " + mode + ", colorList = " + Arrays.toString(colorList));
                        sSystemColorMode = mode;
                        sSystemColorList = colorList;
                    }
                };
                themeIconManager.registerSystemColorWheelChangeListener((SystemColorWheelListener) mCustomColorWheel);
            } else {
                mCustomColorStateList = new SystemColorListener() {
                    @Override
                    public void onSystemColorChanged(int mode, int primaryColor, int accompanyColor) {
                        LogUtils2.logDebugTagged("VThemeIconUtils", "onSystemColorChanged mode = " + mode + ", primaryColor = " + primaryColor + ", secondaryColor = " + accompanyColor);
                        sSystemColorMode = mode;
                        sPrimaryColor = primaryColor;
                        sSecondaryColor = accompanyColor;
                    }
                };
                themeIconManager.registerSystemColorChangeListener((SystemColorListener) mCustomColorStateList);
            }

            // 圆角切换通知
            mCustomFillet = new SystemFilletListener() {
                @Override
                public void onSystemFilletChanged(int level, int fillet) {
                    LogUtils2.logDebugTagged("VThemeIconUtils", "onSystemFilletChanged level = " + level + ", fillet = " + fillet);
                    sSystemFilletLevel = level;
                    sSystemFillet = fillet;
                }
            };
            themeIconManager.registerSystemFilletChangeListener((SystemFilletListener) mCustomFillet);

            // sInit is set only after every registration succeeds. Throwable is caught because
            // missing framework classes raise errors that are not Exceptions.
            sInit = true;
            LogUtils2.logDebugTagged("VThemeIconUtils", "init end");
        } catch (Throwable t) {
            LogUtils2.logErrorTagged("VThemeIconUtils", t.toString());
        }
    }


    /**
     * 更新内部保存的要素
     */
    public static void refreshSystemState() {
        // Reads the current values directly from the manager. The color-wheel array is read on ROM
        // 14 and later, and the two colors before that. Failures are logged, and fields not yet
        // updated keep their old values.
        float romVersion = RomVersionUtils.getRomVersion();
        if (romVersion < 13) {
            return;
        }

        try {
            LogUtils2.logDebugTagged("VThemeIconUtils", "resetThemeIconResource start");
            ThemeIconManager themeIconManager = ThemeIconManager.getInstance();

            sSystemColorMode = themeIconManager.getSystemColorMode();
            LogUtils2.logDebugTagged("VThemeIconUtils", "sSystemColorMode = " + sSystemColorMode);
            if (romVersion >= 14) {
                sSystemColorList = themeIconManager.getSystemColorWheelIntArray();
                LogUtils2.logDebugTagged("VThemeIconUtils", "sSystemColorList = " + Arrays.toString(sSystemColorList));
            } else {
                sPrimaryColor = themeIconManager.getSystemPrimaryColor();
                sSecondaryColor = themeIconManager.getSystemSecondaryColor();
                LogUtils2.logDebugTagged("VThemeIconUtils", "sPrimaryColor = " + sPrimaryColor + ", sSecondaryColor = " + sSecondaryColor);
            }
            sSystemFilletLevel = themeIconManager.getSystemFilletLevel();
            sSystemFillet = themeIconManager.getSystemFillet();
            LogUtils2.logDebugTagged("VThemeIconUtils", "sSystemFilletLevel = " + sSystemFilletLevel + ", sSystemFillet = " + sSystemFillet);

            LogUtils2.logDebugTagged("VThemeIconUtils", "resetThemeIconResource end");
        } catch (Throwable t) {
            LogUtils2.logErrorTagged("VThemeIconUtils", t.toString());
        }
    }

    /**
     * 按系统主题色、ROM 版本和日夜模式回调对应的设置方法
     */
    public static void applyThemeColor(Context context, boolean primaryColor, ThemeIconCallback callback) {
        if (!sInit) {
            initListeners();
        }

        // A null context, primaryColor false, or an unset color mode all lead to
        // setViewDefaultColor.
        if (context == null || !primaryColor) {
            callback.setViewDefaultColor();
            return;
        }
        if (!isSystemColorModeSet()) {
            callback.setViewDefaultColor();
            return;
        }
        // The version here is the merged one, while the listener setup used the raw ROM version.
        // If the manifest lifts it to 14 or more on an older ROM, sSystemColorList stays null, and
        // the invalid-list branch below calls the ROM 13 method.
        float version = RomVersionUtils.getMergedRomVersion(context);
        if (version < 14) {
            callback.setSystemColorRom13AndLess(version);
            return;
        }
        if (!sInit) {
            initListeners();
        }
        int[] colorList = sSystemColorList;
        if (!isColorListValid(colorList)) {
            callback.setSystemColorRom13AndLess(version);
            return;
        }
        // With a valid list, night mode picks the night callback and day mode the day one.
        if (RomVersionUtils.isNightMode(context)) {
            callback.setSystemColorNightModeRom14(colorList);
        } else {
            callback.setSystemColorByDayModeRom14(colorList);
        }
    }
}
