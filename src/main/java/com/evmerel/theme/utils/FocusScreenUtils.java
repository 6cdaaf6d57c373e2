/*
 * Classifies the current display by aspect ratio and fold state, and reads the focused display id
 * from a system service found by name and called by reflection. The ratio checks divide the long
 * side by the short side and compare the result with 1.67, or compare height over width with 1.7
 * on releases before Android U. isInnerScreen returns false unless the device is a fold device,
 * then picks the overseas or the domestic variant. The reflected service and method are cached in
 * two public static fields that every caller shares, and they are filled lazily on first use.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Method;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 屏幕工具类
 */
public abstract class FocusScreenUtils {
    /**
     * Stays null and is requested again on each call while the device has no such service.
     */
    public static Object multiDisplayService = null;
    /**
     * Looked up once, on the cached service's runtime class.
     */
    public static Method focusedDisplayIdMethod = null;

    /**
     * 主屏物理分辨率长短边之比是否小于1.67
     */
    public static boolean isDisplayLayoutSizeLarge(Context context) {
        boolean largeLayout = false;
        if (context == null) {
            return false;
        }
        DisplayManager displayManager =
            (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);

        if (displayManager != null) {
            // Display 0 is the default display; the ratio uses its current mode's physical pixel
            // size, not the app window size.
            Display display = displayManager.getDisplay(0);
            int displayLong;
            int displayShort;
            int width = display.getMode().getPhysicalWidth();
            int height = display.getMode().getPhysicalHeight();
            if (height > width) {
                displayShort = width;
                displayLong = height;
            } else {
                displayLong = width;
                displayShort = height;
            }
            // Example: 2400x1080 gives 2.22, so the layout is not large; 2208x1768 gives 1.25, so
            // it is large.
            float longByShort = (displayLong * 1.0f) / displayShort;
            if (longByShort < 1.67f) {
                largeLayout = true;
            }
        }
        return largeLayout;
    }

    // 获取焦点屏的id
    public static int getFocusScreenId(Context context) {
        int result = 0;
        if (context == null) {
            ThemeLog.d("ScreenUtils", "getFocusScreenId context is null");
            return 0;
        }
        // The service is fetched by name once and kept; a device without it always gets id 0.
        if (multiDisplayService == null) {
            multiDisplayService = context.getSystemService("multidisplay");
        }
        if (multiDisplayService == null) {
            return 0;
        }
        if (focusedDisplayIdMethod == null) {
            focusedDisplayIdMethod = ReflectionUnit.maybeGetMethod(multiDisplayService.getClass(), "getFocusedDisplayId");
        }
        // A null return from invoke leaves the result at 0.
        Object ret = ReflectionUnit.invoke(focusedDisplayIdMethod, multiDisplayService);
        if (ret != null) {
            result = (Integer) ret;
        }
        PluginUtils.verboseWithInt("getFocusScreen id = ", result, "ScreenUtils");
        return result;
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 屏幕长短边之比是否小于1.67
     */
    public static boolean isFirstFoldScreen(Context context) {
        float dispalyRadio;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // API 30 and later use the maximum window bounds, and older releases use the real display
        // metrics; both then divide the long side by the short side.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect rect = windowManager.getMaximumWindowMetrics().getBounds();
            int height = rect.height();
            int width = rect.width();
            if (height > width) {
                dispalyRadio = (height * 1.0f) / width;
            } else {
                dispalyRadio = (width * 1.0f) / height;
            }
        } else {
            DisplayMetrics realDisplayMetrics = getRealDisplayMetrics(context);
            int height = realDisplayMetrics.heightPixels;
            int width = realDisplayMetrics.widthPixels;
            if (height > width) {
                dispalyRadio = (height * 1.0f) / width;
            } else {
                dispalyRadio = (width * 1.0f) / height;
            }
        }
        // Example: bounds of 1916x2160 give 2160/1916 = 1.127, below 1.67, so firstFold is true.
        boolean firstFold =  dispalyRadio < 1.67f;
        if (DeviceTypeUtils.isOverseas()) {
            return firstFold;
        }
        // On domestic builds a false result falls back to the physical-resolution check of display
        // 0, so passing either test returns true.
        return !firstFold ? isDisplayLayoutSizeLarge(context) : firstFold;
    }

    /**
     * 判断当前是否处于折叠机内屏。
     */
    public static boolean isInnerScreen(Context context) {
        if (!DeviceTypeUtils.getInstance().isFold()) {
            ThemeLog.d("ScreenUtils", "isInnerScreen not fold");
            return false;
        }
        if (DeviceTypeUtils.isOverseas()) {
            return isInnerScreenEx(context);
        }
        return isInnerScreenIm(context);
    }

    @RestrictedUsage(supportRegions = 6)
    public static boolean isInnerScreenEx(Context context) {
        // On Android U or later, a layout marked long that also fails isFirstFoldScreen counts as
        // the outer screen; every other case counts as inner.
        if (DeviceUtils2.isAndroidUorLater()) {
            int screenlayout = context.getResources().getConfiguration().screenLayout;
            if ((screenlayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES
                    && !isFirstFoldScreen(context)) {
                return false;
            }
        } else {
            DisplayMetrics displayMetrics = getRealDisplayMetrics(context);
            // Before U, a height/width ratio above 1.7 means the outer screen, e.g. 2520/1080 =
            // 2.33; a landscape screen gives a ratio below 1 and so counts as inner.
            if (((1.0f * displayMetrics.heightPixels) / displayMetrics.widthPixels) > 1.7f) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInnerScreenIm(Context context) {
        boolean isInnerScreen = false;
        if (DeviceUtils2.isAndroidUorLater()) {
            // isLongYes holds when the layout is not marked long, so it is true for non-long
            // layouts.
            boolean isLongYes = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != Configuration.SCREENLAYOUT_LONG_YES;
            boolean firstFoldScreen = isFirstFoldScreen(context);
            boolean displayLayoutSizeLarge = isDisplayLayoutSizeLarge(context);
            c_2.v(PluginUtils.buildBooleanPairString("isInnerScreen "
                    + " isLongYes:", isLongYes, " firstFoldScreen:", firstFoldScreen,
                    " displayLayoutSizeLarge:"), displayLayoutSizeLarge, "ScreenUtils");
            // Any one of the three tests makes the screen inner, so a non-long layout is enough on
            // its own.
            if (isLongYes || firstFoldScreen || displayLayoutSizeLarge) {
                isInnerScreen = true;
            }
            return isInnerScreen;
        } else {
            DisplayMetrics displayMetrics = getRealDisplayMetrics(context);
            float radio = (1.0f * displayMetrics.heightPixels) / displayMetrics.widthPixels;
            n_2.s("isInnerScreen radio:", radio, "ScreenUtils");
            // Same threshold as isInnerScreenEx: a ratio of exactly 1.7 still counts as inner.
            return !(radio > 1.7f);
        }
    }
}
