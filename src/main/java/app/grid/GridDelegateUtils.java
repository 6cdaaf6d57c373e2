/*
 * Decides through reflection whether the current window is split by activity embedding, and
 * whether font and display scaling count as large-font mode. Hidden platform members are looked up
 * once and cached in the public static fields, which canBreak and isInSplitLayout share. The
 * static block prepares the SplitController path when the window extensions library is present.
 * isInSplitLayout first tries the window configuration test for the running API level and, when
 * that finds no split, falls back to the embedding controller; every reflective failure there is
 * logged and read as no split.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class GridDelegateUtils {

    // Windowing modes reported by WindowConfiguration
    private static final int WINDOWING_MODE_FULLSCREEN = 1;
    private static final int WINDOWING_MODE_MULTI_WINDOW = 6;

    /**
     * Stays null when the SplitController class or its getInstance call is unavailable, so the
     * fallback in isInSplitLayout reports no split on API 33 and above.
     */
    public static Object splitController = null;

    public static Field windowConfigField = null;
    public static Method inSplitScreenModeMethod = null;
    public static Method getWindowingModeMethod = null;
    // Holds Activity.canBeBreak below API 33 and WindowConfiguration.isEmbedding from API 33 on
    public static Method isEmbeddingMethod = null;

    public static Method isActivityEmbeddedMethod = null;

    static {
        // Any Throwable, including a missing class, is logged rather than thrown, so loading this
        // class never fails here.
        try {
            Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
            Method getInstance = splitControllerClass.getDeclaredMethod("getInstance");
            splitController = getInstance.invoke(null);
            if (splitController != null) {
                isActivityEmbeddedMethod = splitController.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                isActivityEmbeddedMethod.setAccessible(true);
            }
        } catch (Throwable e) {
            VLogUtils.d("VGridDelegateUtils", "get mActivityEmbedding error", e);
        }
    }

    /**
     * Calls the hidden Activity.canBeBreak and caches the Method in isEmbeddingMethod; the context
     * must be an Activity or invoke throws, and every reflective exception goes to the caller,
     * which in this class is isInSplitLayout with its catch blocks.
     */
    public static boolean canBreak(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (isEmbeddingMethod == null) {
            Class<?> ActivityThreadClass = Class.forName("android.app.Activity");
            isEmbeddingMethod = ActivityThreadClass.getDeclaredMethod("canBeBreak");
            isEmbeddingMethod.setAccessible(true);
        }
        boolean isEmbedding = (boolean) isEmbeddingMethod.invoke(context);
        return isEmbedding;
    }

    /**
     * 判断是否是大字体模式
     */
    public static boolean isLargeFontMode(Context context) {
        // Only the style checked by isDomesticStyle16 can report large font; every other device
        // gets false at any font level.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            int fontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
            double defaultDensityDpi = (double) GridSystemFactory.getDensityDpi(
                    context);
            BigDecimal density = BigDecimal.valueOf(context.getResources().getDisplayMetrics().density);
            // The current density is divided by the baseline dpi over 160, each step rounded
            // HALF_UP to two places; for example a baseline of 480 dpi gives 3.00, and a density
            // of 3.75 gives a ratio of 1.25.
            BigDecimal densityRatio = density.divide(BigDecimal.valueOf(defaultDensityDpi).divide(BigDecimal.valueOf(160), 2, RoundingMode.HALF_UP), 2, RoundingMode.HALF_UP);
            // A common phone qualifies with ratio at least 1.2 and level 4 or more, a fold with
            // ratio at least 1.1 and level 4 or more, and any device at level 5 or more; a ratio
            // of 1.15 at level 4 qualifies only on a fold.
            if ((VDeviceUtils.isCommonPhone() && densityRatio.compareTo(new BigDecimal("1.2")) >= 0 && fontLevel >= 4)
                    || fontLevel >= 5
                    || (VDeviceUtils.isFold() && densityRatio.compareTo(new BigDecimal("1.1")) >= 0 && fontLevel >= 4)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInSplitLayout(Context context) {
        // Devices where both VDeviceUtils checks hold are never treated as split, and no
        // reflection runs for them.
        if (VDeviceUtils.isVivoPhone() && VDeviceUtils.isCommonPhone()) {
            VLogUtils.d("VGridDelegateUtils", "currentDeviceType is phone");
            return false;
        }
        boolean isSplit = false;
        try {
            // Below API 33 this first phase is canBreak, and the fallback phase below calls
            // canBreak again on the same levels.
            if (Build.VERSION.SDK_INT < 33) {
                isSplit = canBreak(context);
            } else {
                Class<?> ConfigurationClass = Class.forName("android.content.res.Configuration");
                if (windowConfigField == null) {
                    windowConfigField = ConfigurationClass.getField("windowConfiguration");
                }
                Object windowConfiguration = windowConfigField.get(context.getResources().getConfiguration());
                Class<?> windowConfigClass = windowConfiguration.getClass();
                if (isEmbeddingMethod == null) {
                    isEmbeddingMethod = windowConfigClass.getDeclaredMethod("isEmbedding");
                    isEmbeddingMethod.setAccessible(true);
                }
                if (getWindowingModeMethod == null) {
                    getWindowingModeMethod = windowConfigClass.getDeclaredMethod("getWindowingMode");
                    getWindowingModeMethod.setAccessible(true);
                }
                // On API 33 a split means embedding while the windowing mode is neither fullscreen
                // nor multi-window; true returns at once, false goes on to the SplitController
                // check.
                if (Build.VERSION.SDK_INT < 34) {
                    if ((boolean) isEmbeddingMethod.invoke(windowConfiguration)
                            && (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_FULLSCREEN
                            && (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_MULTI_WINDOW) {
                        return true;
                    }
                } else {
                    // When inSplitScreenMode cannot be found, the API 33 rule is stored in
                    // isSplit, which is returned after the outer try whenever it holds.
                    try {
                        if (inSplitScreenModeMethod == null) {
                            inSplitScreenModeMethod = windowConfigClass.getDeclaredMethod("inSplitScreenMode");
                            inSplitScreenModeMethod.setAccessible(true);
                        }
                    } catch (Exception e) {
                        VLogUtils.d("VGridDelegateUtils", "inSplitScreenMode error: " + e);
                        isSplit = (boolean) isEmbeddingMethod.invoke(windowConfiguration)
                                && (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_FULLSCREEN
                                && (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_MULTI_WINDOW;
                    }
                    // From API 34 a split means embedding, not fullscreen, and either not in
                    // split-screen mode or a mode other than multi-window; embedding in
                    // multi-window mode with inSplitScreenMode true gives false and falls through
                    // to the controller check.
                    if ((boolean) isEmbeddingMethod.invoke(windowConfiguration)
                            && (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_FULLSCREEN
                            && (!(boolean) inSplitScreenModeMethod.invoke(windowConfiguration)
                            || (int) getWindowingModeMethod.invoke(windowConfiguration) != WINDOWING_MODE_MULTI_WINDOW)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.d("VGridDelegateUtils", "isSplitLayout error: " + e);
        }
        if (isSplit) {
            return true;
        }
        boolean isSplit2 = false;
        try {
            if (Build.VERSION.SDK_INT < 33) {
                isSplit2 = canBreak(context);
            } else if (splitController != null) {
                isSplit2 = (boolean) isActivityEmbeddedMethod.invoke(splitController, context);
            }
        } catch (Exception e) {
            VLogUtils.d("VGridDelegateUtils", "activityEmbeddingControllerError: " + e);
            isSplit2 = false;
        }
        PluginUtils.debugWithBoolean("activityEmbeddingController isSplit=", isSplit2, "VGridDelegateUtils");
        return isSplit2;
    }
}
