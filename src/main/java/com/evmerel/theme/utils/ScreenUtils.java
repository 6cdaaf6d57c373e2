/*
 * Measures screen and display sizes for the theme UI and caches them in static fields that every
 * caller shares. Display lookups start at initDisplays, which fills displaysById from getDisplays.
 * The real-size methods then read display 0, or display 4096 for any other id. The fold paths keep
 * foldDisplays and cachedInnerScreen in step with FocusScreenUtils.isInnerScreen. The width and
 * height helpers mix window bounds, real display metrics and a fixed width-to-height table, and
 * the derived width-dp change rates feed the dp-to-px converters. onConfigurationChanged,
 * updateWidthDpChangeRate and resetFoldInnerDisplay clear several of these caches, so they need
 * calling when the configuration or fold state changes.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.payment.utils.VivoPayManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FtFeature;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.os.utils.ReflectionUnit;

import androidx.collection.ArraySet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Has only static members, so all cached state here is process-wide and shared by every context
 * passed in.
 */
public abstract class ScreenUtils {
    /**
     * Maps a screen width in px to an assumed height. initScreenSizeMapIfNeeded fills it with six
     * entries, and getHeightValue returns 0 for widths not in it, so 1080 gives 1920 but 1200
     * gives 0.
     */
    public static final SparseIntArray screenSizeHeightMap = new SparseIntArray();

    /**
     * -1 means not measured yet. onConfigurationChanged puts these sentinels back unless
     * DeviceTypeUtils.isOverseas() is true.
     */
    public static int cachedScreenWidth = -1;
    public static int cachedScreenHeight = -1;
    public static int cachedStatusBarHeight = -1;
    public static int cachedRealScreenHeight = -1;

    /**
     * Display objects keyed by display id. initDisplays fills it only while it is empty, and
     * realScreenHeight may add a display it looked up directly by id.
     */
    public static SparseArray displaysById = new SparseArray();

    /**
     * Negative means not measured. screenDensity fills it on first use.
     */
    public static float cachedScreenDensity = -1;

    /**
     * 0 means not computed. The width-dp rate methods store their results here, and
     * updateWidthDpChangeRate sets both rates back to 0.
     */
    public static float cachedWidthDpChangeRate = 0.0F;
    public static float cachedFoldInnerWidthDpChangeRate = 0.0F;

    private static final String TAG = "Display";

    /**
     * Display list used on fold devices. It is refreshed whenever cachedInnerScreen differs from
     * the current FocusScreenUtils.isInnerScreen result, and getFoldDisplay searches it.
     */
    public static Display[] foldDisplays;
    public static boolean cachedInnerScreen = false;
    /**
     * Physical mode with the largest width found by getMaxSupportResolutionMode. It is null until
     * that method has run.
     */
    public static Point maxSupportResolution;


    /**
     * Reads the default display's real metrics once and then returns the cached density. A density
     * change is only seen after onConfigurationChanged resets the cache to -1.
     */
    public static float screenDensity(Context context) {
        if (cachedScreenDensity < 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService("window"))
                    .getDefaultDisplay().getRealMetrics(metrics);
            cachedScreenDensity = metrics.density;
            ThemeLog.d(TAG,"screenDensity, load value: " + cachedScreenDensity);
        }
        return cachedScreenDensity;
    }

    public static int realScreenHeight(Context context) {
        return realScreenHeight(context, 0);
    }

    /**
     * Any screenId other than 0 is served from the map entry for 4096. If that entry is absent,
     * DisplayManager is asked for screenId itself, and the result is stored under screenId.
     */
    public static int realScreenHeight(Context context, int screenId) {
        initDisplays(context);
        int screenWidth = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = null;
        
        if(screenId == Display.DEFAULT_DISPLAY) {
            display = (Display) displaysById.get(Display.DEFAULT_DISPLAY);
        } else {
            display = (Display) displaysById.get(4096);
        }
        
        // This fallback runs only when the map lookup found nothing. It stores even a null result,
        // because SparseArray accepts null values.
        if(display == null) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                display = displayManager.getDisplay(screenId);
                displaysById.put(screenId, display);
            }
        }
        
        // With no display the metrics stay zero and the previous cachedRealScreenHeight is
        // returned unchanged, which is -1 before any successful read.
        if (display != null) {
            display.getRealMetrics(metrics);
            cachedRealScreenHeight = metrics.heightPixels;
        } else {
            ThemeLog.e(TAG,"realScreenHeight: display:null");
        }

        screenWidth = metrics.widthPixels;
        // Except on an overseas fold inner screen, a landscape reading is treated as rotated so
        // the longer side counts as the height. For example, metrics of 2400x1080 return 2400. A
        // zero width from a missing display skips this.
        if (!(DeviceTypeUtils.getInstance().isFold() && FocusScreenUtils.isInnerScreen(context) && DeviceTypeUtils.isOverseas()) && screenWidth > cachedRealScreenHeight && screenWidth != 0) {
            ThemeLog.i(TAG,"realScreenHeight maybe error: screenWidth:" + screenWidth + "," + cachedRealScreenHeight);
            cachedRealScreenHeight = screenWidth;
        }
        return cachedRealScreenHeight;
    }

    public static int realScreenWidth(Context context) {
        return realScreenWidth(context, 0);
    }

    /**
     * Returns the shorter real side, so 2400x1080 gives 1080. On overseas pads and overseas fold
     * inner screens the current width is returned as is. Unlike realScreenHeight there is no
     * DisplayManager fallback, so a display missing from the map yields 0.
     */
    public static int realScreenWidth(Context context, int screenId) {
        initDisplays(context);
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = null;
        
        if(screenId == Display.DEFAULT_DISPLAY) {
            display = (Display) displaysById.get(Display.DEFAULT_DISPLAY);
        } else {
            display = (Display) displaysById.get(4096);
        }
        
        if (display != null) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        int desireWidth = screenWidth;
        if ((DeviceTypeUtils.getInstance().isFold() && FocusScreenUtils.isInnerScreen(context) || DeviceTypeUtils.getInstance().isPad()) && DeviceTypeUtils.isOverseas()) {
            desireWidth = screenWidth;
        } else if (screenWidth > screenHeight) {
            desireWidth = screenHeight;
        }
        ThemeLog.v(TAG,"realScreenWidth, screenId = " + screenId + " desireWidth = " + desireWidth + "  realScreenWidth:" + screenWidth
                + " realScreenHeight:" + screenHeight);
        return desireWidth;
    }

    public static int realTimeScreenWidthOriHeight(Context context, boolean ReturnWidth) {
        return realTimeScreenWidthOriHeight(context, ReturnWidth, 0);
    }

    /**
     * Returns the real width or height in the current orientation without any swapping. A display
     * missing from displaysById gives 0.
     */
    public static int realTimeScreenWidthOriHeight(Context context, boolean ReturnWidth, int screenId) {
        initDisplays(context);
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = null;
        if (screenId == Display.DEFAULT_DISPLAY) {
            display = (Display) displaysById.get(Display.DEFAULT_DISPLAY);
        } else {
            display = (Display) displaysById.get(4096);
        }
        if (display != null) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        return ReturnWidth ? screenWidth : screenHeight;
    }

    /**
     * Returns the first display in foldDisplays whose id is 0 when defaultDisplay is true,
     * otherwise the first one with a non-zero id. foldDisplays has to be filled beforehand, as
     * getFoldScreenDisplayMetrics and getFoldScreenAspect do before calling this.
     */
    public static Display getFoldDisplay(boolean defaultDisplay) {
        if (!DeviceTypeUtils.getInstance().isFold()) {
            return null;
        }

        for (Display display : foldDisplays) {
            if (display != null) {
                if (defaultDisplay && display.getDisplayId() == Display.DEFAULT_DISPLAY) {
                    return display;
                } else if (!defaultDisplay && display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    return display;
                }
            }
        }
        return null;
    }

    /**
     * Scans all displays through the reflected getUniqueId and getType and considers only those
     * whose type equals Display.TYPE_INTERNAL. For id 4096 it picks the display whose unique id is
     * "local:secondary"; for id 0 it picks the first internal display with any other unique id.
     * Any other id, a null context or a thrown exception gives null.
     */
    public static DisplayInfo getDisplayInfoByScreenId(int screenId, Context context){
        if (context == null) {
            ThemeLog.w(TAG,"getDisplayScreenWidthByScreenId context is null");
            return null;
        }
        try {
            Display[] displays = getDisplays(context);
            if (displays != null) {
                for (Display display : displays) {
                    ThemeLog.d(TAG,"getDisplayInfoByScreenId: display===="+display);
                    Method getUniqueId = ReflectionUnit.maybeGetMethod(Display.class,"getUniqueId");
                    Object uniqueId = ReflectionUnit.invoke(getUniqueId, display);
                    if (uniqueId != null) {
                        String uniqueIdStr = uniqueId.toString();
                        ThemeLog.d(TAG,"getDisplayInfoByScreenId: uniqueId="+uniqueIdStr);
                        Method getTypeMethod = ReflectionUnit.maybeGetMethod(Display.class,"getType");
                        if (getTypeMethod != null) {
                            ThemeLog.d(TAG,"getDisplayInfoByScreenId: getType not null");
                            int typeValue = (int) ReflectionUnit.invoke(getTypeMethod, display);
                            ThemeLog.d(TAG,"getDisplayInfoByScreenId: typeValue="+typeValue);
                            Class clazz = Class.forName("android.view.Display");
                            // TYPE_INTERNAL is read through reflection, and the loop compares each
                            // display's type against it.
                            Field dfield = clazz.getField("TYPE_INTERNAL");
                            final int defaultDisplayType = dfield.getInt(null);
                            if (typeValue == defaultDisplayType) {
                                // 4096 is the secondary built-in screen
                                if (screenId == 4096 && "local:secondary".equals(uniqueIdStr)) {
                                    DisplayInfo info = new DisplayInfo();
                                    getDisplayInfoReflect(display, info);
                                    return info;
                                } else if (screenId == 0 && !"local:secondary".equals(uniqueIdStr)) {
                                    DisplayInfo info = new DisplayInfo();
                                    getDisplayInfoReflect(display, info);
                                    return info;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG,"getDisplayInfoByScreenId: error", e);
        }
        return null;
    }
    
    /**
     * Calls the hidden Display.getDisplayInfo to fill info in place. Exceptions are only logged,
     * which leaves info as it was constructed.
     */
    public static void getDisplayInfoReflect(Display display, DisplayInfo info) {
        try {
            Method getDisplayInfoMethod = display.getClass().getDeclaredMethod("getDisplayInfo", DisplayInfo.class);
            getDisplayInfoMethod.setAccessible(true);
            boolean result = (boolean)getDisplayInfoMethod.invoke(display, info);
            ThemeLog.i(TAG, "getDisplayInfoReflect result= " + result);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDisplayInfoReflect error ", e);
        }
    }

    /**
     * Per screen id, keeps the logical width in firstValue and the logical height in secondValue,
     * both taken from DisplayInfo. resetFoldInnerDisplay removes the entry for id 0 so it is
     * measured again.
     */
    public static final HashMap<Integer, IntPair> savedDisplaySizes = new HashMap<Integer, IntPair>();
    
    /**
     * Returns -1 when the id has no entry. The ByScreenId getters use a stored value only when it
     * is positive.
     */
    public static int getSavedDisplaySize(int screenID, boolean isWidth) {
        if (!savedDisplaySizes.containsKey(screenID)) {
            return -1;
        }
        IntPair pair = savedDisplaySizes.get(screenID);
        if (pair == null) {
            return -1;
        }
        return isWidth ? pair.firstValue : pair.secondValue;
    }
    
    /**
     * Skips the call only when both sizes are non-positive. Otherwise each positive value
     * overwrites its own slot, so saving (1080, 0) keeps any height stored earlier.
     */
    public static void saveDisplaySize(int screenID, int displayWidth, int displayHeight) {
        if (displayWidth <= 0 && displayHeight <= 0) {
            return;
        }
        ThemeLog.d(TAG, "saveDisPlaySize() width: " + displayWidth + " , height: " + displayHeight);
        IntPair pair = savedDisplaySizes.containsKey(screenID) ? savedDisplaySizes.get(screenID) : null;
        if (pair == null) {
            pair = new IntPair();
            savedDisplaySizes.put(screenID, pair);
        }
        if (displayWidth > 0) {
            pair.firstValue = displayWidth;
        }
        if (displayHeight > 0) {
            pair.secondValue = displayHeight;
        }
    }
    
    /**
     * Returns the cached width if there is one. Otherwise it reads the reflected DisplayInfo,
     * caches both logical sizes from it, and returns -1 only when both steps fail.
     */
    public static int getDisplayScreenWidthByScreenId(Context context,int screenId){
        int savedWidth = getSavedDisplaySize(screenId, true);
        if (savedWidth > 0) {
            return savedWidth;
        }
        DisplayInfo info = getDisplayInfoByScreenId(screenId, context);
        if (info != null) {
            saveDisplaySize(screenId, info.logicalWidth, info.logicalHeight);
            return info.logicalWidth;
        }
        return -1;
    }

    /**
     * Same flow as getDisplayScreenWidthByScreenId but returns the logical height. One lookup
     * fills both cached values.
     */
    public static int getDisplayScreenHeightByScreenId(Context context,int screenId){
        int savedHeight = getSavedDisplaySize(screenId, false);
        if (savedHeight > 0) {
            return savedHeight;
        }
        DisplayInfo info = getDisplayInfoByScreenId(screenId, context);
        if (info != null) {
            saveDisplaySize(screenId, info.logicalWidth, info.logicalHeight);
            return info.logicalHeight;
        }
        return -1;
    }

    /**
     * Uses the application instance rather than a caller's context. It refreshes foldDisplays on
     * first use or when the inner-screen state has flipped, then returns the real metrics of
     * display 0 or of the other fold display. It returns null on non-fold devices or when no
     * display matches.
     */
    public static DisplayMetrics getFoldScreenDisplayMetrics(boolean defaultDisplay) {
        
        if (!DeviceTypeUtils.getInstance().isFold()) {
            return null;
        }
        if (foldDisplays == null
                || cachedInnerScreen != FocusScreenUtils.isInnerScreen(ApplicationHolder
                        .getInstance())) {
            Application application = ApplicationHolder.getInstance();
            if (DeviceTypeUtils.getInstance().isFold()) {
                foldDisplays = getDisplays(application);
            }
            cachedInnerScreen = FocusScreenUtils.isInnerScreen(ApplicationHolder.getInstance());
        }
        
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getFoldDisplay(defaultDisplay);
        if (display == null) {
            ThemeLog.d(TAG,"getFoldScreenDisplayMetrics display is null. ");
            return null;
        }
        display.getRealMetrics(metrics);
        ThemeLog.i(TAG, "getFoldScreenDisplayMetrics displayId=" + display.getDisplayId()
                + ",width=" + metrics.widthPixels + ",height=" + metrics.heightPixels);
        return metrics;
    }

    /**
     * Does the same refresh as getFoldScreenDisplayMetrics but with the caller's context, and
     * returns width over height. For example, 1080x2400 gives 0.45. It returns 0 when the device
     * is not a fold or no display matches.
     */
    public static float getFoldScreenAspect(Context context, boolean defaultDisplay) {
        if (!DeviceTypeUtils.getInstance().isFold()) {
            return 0;
        }
        if (foldDisplays == null
                || cachedInnerScreen != FocusScreenUtils.isInnerScreen(context)) {
            if (DeviceTypeUtils.getInstance().isFold()) {
                foldDisplays = getDisplays(context);
            }
            cachedInnerScreen = FocusScreenUtils.isInnerScreen(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getFoldDisplay(defaultDisplay);
        if (display == null) {
            ThemeLog.d(TAG,"getFoldScreenSize display is null. ");
            return 0;
        }
        display.getRealMetrics(metrics);
        ThemeLog.i(TAG, "getFoldScreenSize displayId=" + display.getDisplayId() + ",width="
                + metrics.widthPixels + ",height=" + metrics.heightPixels);
        // Multiplying by 1.0f forces float division, so integer truncation does not turn 0.45 into
        // 0.
        return metrics.widthPixels * 1.0f / metrics.heightPixels;
    }

    /**
     * Overseas devices use a 392 divisor that is computed once, and the others use a 360 divisor
     * that is recomputed on fold devices.
     */
    public static float getWidthDpChangeRate(Context context) {
        if (DeviceTypeUtils.isOverseas()) {
            return getOverseasWidthDpChangeRate(context);
        } else {
            return getWidthDpChangeRateIm(context);
        }
    }

    /**
     * Computes once the focus screen's shorter real side in dp, divided by 392. For example, 1080
     * px at density 2.75 is about 392.7 dp, a rate of about 1.002. On the fold inner screen the
     * cached rate is kept but 1.0 is returned, and pads always get 1.0.
     */
    public static float getOverseasWidthDpChangeRate(Context context) {
        if (DeviceTypeUtils.getInstance().isPad()) {
            return 1.0f;
        }

        float currentWidthDpChangeRate = 1.0f;
        if (cachedWidthDpChangeRate == 0.0F) {
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

            cachedWidthDpChangeRate = (((float) realScreenWidth(context, FocusScreenUtils.getFocusScreenId(context))) / displaymetrics.density)
                    / 392.0F;
        }

        if (cachedWidthDpChangeRate != 0.0F && !FocusScreenUtils.isInnerScreen(context)) {
            currentWidthDpChangeRate = cachedWidthDpChangeRate;
        }

        return currentWidthDpChangeRate;
    }

    /**
     * Divides screenWidth converted to dp by 360, recomputing on every call on fold devices and
     * otherwise only while the cache is 0. For example, 1080 px at density 3.0 is 360 dp, a rate
     * of 1.0. Pads return 1.0, as does a computed rate of 0.
     */
    public static float getWidthDpChangeRateIm(Context context) {
        if (DeviceTypeUtils.getInstance().isPad()) {
            return 1.0f;
        }

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        if (cachedWidthDpChangeRate == 0.0F || DeviceTypeUtils.getInstance().isFold()) {
            cachedWidthDpChangeRate = (((float) screenWidth(context)) / displaymetrics.density)
                    / 360;
        }

        float currentWidthDpChangeRate = 1.0f;
        if (cachedWidthDpChangeRate != 0.0F) {
            currentWidthDpChangeRate = cachedWidthDpChangeRate;
        }

        return currentWidthDpChangeRate;
    }

    /**
     * On fold devices the rate comes from the logical width of display 4096. For example, 1800 px
     * at density 2.5 is 720 dp, a rate of 2.0. The result is cached until updateWidthDpChangeRate,
     * and 1.0 is returned while it is 0. Other devices use getWidthDpChangeRate.
     */
    public static float getFoldInnerScreenWidthDpChangeRate(Context context) {
        if (DeviceTypeUtils.getInstance().isFold()) {
            if (cachedFoldInnerWidthDpChangeRate == 0.0F) {
                cachedFoldInnerWidthDpChangeRate = getDisplayScreenWidthByScreenId(context, 4096)
                        / context.getResources().getDisplayMetrics().density
                        / 360.0F;
            }
            return cachedFoldInnerWidthDpChangeRate == 0.0F ? 1.0F : cachedFoldInnerWidthDpChangeRate;
        } else {
            return getWidthDpChangeRate(context);
        }
    }

    /**
     * Returns 0 on anything but a pad. The sides come from the pad helpers, which already orient
     * them by the landscape flag.
     */
    public static float getPadScreenAspect(Context context, int requestType) {
        if (DeviceTypeUtils.getInstance().isPad()) {
            int realScreenWidth  = realScreenWidthInPad(context, 0);
            int realScreenHeight = realScreenHeightInPad(context, 0);
            boolean isLand = PadPreviewUtils.isScreenLandscape(context);
            float screenAspect;
            // Width over height is chosen when types 105 or 106 meet landscape, or any other type
            // meets portrait; every other pairing gets height over width. For example, a 2560x1600
            // landscape pad gives 1.6 for type 105 and 0.625 for other types.
            if ((requestType == 105 || requestType == 106) && isLand || (requestType != 105 && requestType != 106) && !isLand) {
                screenAspect = realScreenWidth * 1.0f / realScreenHeight;
            } else {
                screenAspect = realScreenHeight * 1.0f / realScreenWidth;
            }
            ThemeLog.d(TAG,"getPadScreenAspect() screenType: " + requestType + "isLand: " + isLand + "screenAspect: " + screenAspect);
            return screenAspect;
        }
        return 0;
    }

    /**
     * Multiplies dp by the inner fold rate and the system density, and the added 0.5 rounds half
     * up. For example, rate 2.0, 10 dp and density 3.0 give 60 px.
     */
    public static int dp2pxFoldInnerScreenWithDefaultDensity(Context context, float dpValue) {
        return (int) (getFoldInnerScreenWidthDpChangeRate(context) * dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the default display's base density from DensityUtil divided by 160, not the current
     * density. For example, 480 gives 3.0, so 10 dp at rate 1.1 becomes 33 px.
     */
    public static int dp2pxWithDefaultDensity(Context context, float dpValue) {
        float k = 1.0f;
        if (DeviceTypeUtils.isOverseas()) {
            k = getOverseasWidthDpChangeRate(context);
        } else {
            k = getWidthDpChangeRate(context);
        }
        return (int) (dpValue * k * DensityUtil.getDefaultDisplayDensity(Display.DEFAULT_DISPLAY) / 160.0f + 0.5f);
    }

    /**
     * Fold devices use the base density the way dp2pxWithDefaultDensity does. Other devices use
     * the current system density, so a user density change affects the result only there.
     */
    public static int dp2pxWithDefaultDeskIconDensity(Context context, float dpValue) {
        float k = 1.0f;
        if (DeviceTypeUtils.isOverseas()) {
            k = getOverseasWidthDpChangeRate(context);
        } else {
            k = getWidthDpChangeRate(context);
        }

        float targetDensity;
        if (DeviceTypeUtils.getInstance().isFold()) {
            targetDensity = DensityUtil.getDefaultDisplayDensity(Display.DEFAULT_DISPLAY) / 160.0f;
        } else {
            targetDensity = Resources.getSystem().getDisplayMetrics().density;
        }

        return (int) (dpValue * k * targetDensity + 0.5f);
    }

    /**
     * Synchronized on the class together with getScreenWidth and screenHeight, so their updates of
     * the shared width and height caches cannot interleave with each other.
     */
    public static synchronized int screenWidth(Context context) {
        if (DeviceTypeUtils.isOverseas() && DeviceTypeUtils.getInstance().isFold()) {
            return realScreenWidth(context,
                    FocusScreenUtils.getFocusScreenId(context));
        } else {
            return getScreenWidth(context);
        }
    }

    /**
     * Starts from the window width, not the display. When the width changes, and always on fold
     * devices, the height comes from the size table, then the window height, or on fold devices
     * from the real display height. If the width then exceeds the height the two are taken as
     * swapped. For example, a 2400x1080 window becomes width 1080 with a table height of 1920.
     */
    public static synchronized int getScreenWidth(Context context) {
        int screenWidth = -1;
        Rect windowBounds = getWindowBounds(context);
        screenWidth = windowBounds.width();
        if (cachedScreenWidth < 0 || cachedScreenWidth != screenWidth || DeviceTypeUtils.getInstance().isFold()) {
            initScreenSizeMapIfNeeded();
            cachedScreenWidth = screenWidth;
            cachedScreenHeight = getHeightValue(cachedScreenWidth);
            if (cachedScreenHeight == 0) {
                cachedScreenHeight = windowBounds.height();
            }

            if (DeviceTypeUtils.getInstance().isFold()) {
                cachedScreenHeight = realScreenHeight(context);
            }

            if (cachedScreenWidth > cachedScreenHeight && cachedScreenWidth != 0) {
                ThemeLog.d(TAG,"screenWidth maybe error: screenWidth:" + cachedScreenWidth + "," + cachedScreenHeight);
                cachedScreenWidth = cachedScreenHeight;
                cachedScreenHeight = getHeightValue(cachedScreenWidth);
            }
            ThemeLog.d(TAG,"screenWidth:" + cachedScreenWidth + "," + cachedScreenHeight);
        }
        return cachedScreenWidth;
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, and the callers read 0 as meaning no table
     * entry.
     */
    public static int getHeightValue(int screenWidth) {
        try {
            if (screenSizeHeightMap != null) {
                return screenSizeHeightMap.get(screenWidth);
            }
        } catch (Exception exc) {
            ThemeLog.e(TAG, "getHeightValue exception: " + exc.getMessage());
        }
        return 0;
    }

    /**
     * On the non-overseas path, the width is fetched first, which may itself update the caches.
     * The cached height is reused only when it equals the table height for that width; otherwise
     * the table height is taken, then the resource height for widths not in the table, raised to
     * the width if smaller. Width 1080 therefore returns 1920 even on a taller display.
     */
    public static synchronized int screenHeight(Context context) {
        if (DeviceTypeUtils.getInstance().isFold() && DeviceTypeUtils.isOverseas()) {
            return realScreenHeight(context,
                    FocusScreenUtils.getFocusScreenId(context));
        } else {
            int screenWidth = screenWidth(context);
            int cachedHeightValue = getHeightValue(screenWidth);
            if (cachedScreenHeight < 0 || cachedScreenHeight != cachedHeightValue) {
                initScreenSizeMapIfNeeded();
                cachedScreenWidth = screenWidth;
                cachedScreenHeight = cachedHeightValue;
                if (cachedScreenHeight == 0) {
                    cachedScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
                }

                if (cachedScreenWidth > cachedScreenHeight && cachedScreenWidth != 0) {
                    ThemeLog.d(TAG,"screenHeight maybe error: screenWidth:" + cachedScreenWidth + "," + cachedScreenHeight);
                    cachedScreenHeight = cachedScreenWidth;
                }
                ThemeLog.d(TAG,"screenHeight:" + cachedScreenWidth + "," + cachedScreenHeight);
            }
            return cachedScreenHeight;
        }
    }

    /**
     * Refills only when the table does not hold exactly six entries. put overwrites existing keys,
     * so repeated fills leave the same six mappings.
     */
    public static void initScreenSizeMapIfNeeded() {
        try {
            if (screenSizeHeightMap.size() != 6) {
                screenSizeHeightMap.put(320, 480);
                screenSizeHeightMap.put(480, 800);
                screenSizeHeightMap.put(540, 960);
                screenSizeHeightMap.put(720, 1280);
                screenSizeHeightMap.put(1080, 1920);
                screenSizeHeightMap.put(1440, 2560);
            }
        } catch (Exception exc) {
            ThemeLog.e(TAG, "initScreenSizeMapIfNeeded exception: " + exc.getMessage());
        }
    }

    /**
     * Finds the internal status_bar_height dimen id through reflection and resolves it with the
     * caller's resources once. If any step throws, the cache stays -1 and the lookup is tried
     * again on the next call.
     */
    public static int statusBarHeight(Context context) {
        if (cachedStatusBarHeight < 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (NumberUtils.parseInt(field.get(obj).toString()));
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    /**
     * Forces both width-dp rates to be recomputed the next time they are read.
     */
    public static void updateWidthDpChangeRate() {
        cachedWidthDpChangeRate = 0;
        cachedFoldInnerWidthDpChangeRate = 0;
    }

    /**
     * On Android T and later, reads the hidden display category constant through reflection so
     * that disabled displays are included, passing null when its value is empty. Any exception
     * returns null, which initDisplays meets in its loop, catches and logs.
     */
    public static Display[] getDisplays(Context context) {
        DisplayManager sDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        try {
            if (ThemeUtils.isAndroidTLater()) {
                Field field = DisplayManager.class.getDeclaredField("DISPLAY_CATEGORY_ALL_INCLUDING_DISABLED");
                Object obj = field.get(null);
                String category = obj.toString();
                if (TextUtils.isEmpty(category)) {
                    category = null;
                }
                return sDisplayManager.getDisplays(category);
            } else {
                return sDisplayManager.getDisplays();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDisplays  exception :: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Fills displaysById only while it is empty. Once it holds any entry, later calls do nothing.
     */
    public static void initDisplays(Context context) {
        if (displaysById == null || displaysById.size() <= 0) {
            try {
                Display[] displays = getDisplays(context);
                for (Display display : displays) {
                    if (displaysById == null) {
                        displaysById = new SparseArray();
                    }
                    displaysById.put(display.getDisplayId(), display);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG,"initDisplays: error is ", e);
            }
        }

    }

    /**
     * Computes the maximum mode lazily through getMaxSupportResolutionMode and returns its x.
     */
    public static int getMaxSupportResolutionWidth(Context context) {
        if (maxSupportResolution == null) {
            getMaxSupportResolutionMode(context);
        }
        return maxSupportResolution.x;
    }

    public static int getMaxSupportResolutionHeight(Context context) {
        if (maxSupportResolution == null) {
            getMaxSupportResolutionMode(context);
        }
        return maxSupportResolution.y;
    }

    /**
     * Keeps the supported mode of display 0 with the largest physical width, and an earlier mode
     * wins a tie. Once computed, the result is returned from cache for the rest of the process.
     */
    public static Point getMaxSupportResolutionMode(Context context) {
        if (maxSupportResolution != null) {
            return maxSupportResolution;
        }

        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = mDisplayManager.getDisplay(0);
        ArraySet<Point> supportSet = new ArraySet<>();
        if (display != null) {
            Display.Mode[] modes = display.getSupportedModes();
            if (modes != null) {
                for (Display.Mode mode : modes) {
                    Point point = new Point();
                    point.x = mode.getPhysicalWidth();
                    point.y = mode.getPhysicalHeight();
                    if (maxSupportResolution == null) {
                        maxSupportResolution = point;
                    } else if (maxSupportResolution.x < point.x) {
                        maxSupportResolution = point;
                    }
                }
            }
        }

        // Runs when supportSet holds at most one point and software resolution switching is
        // supported. It then scans the comma-separated FtFeature attribute, keeping only entries
        // that split on "x" into exactly three parts and comparing their first two numbers in the
        // same way. For example, "1440", "3200" and a third part give 1440x3200. A non-numeric
        // part throws and ends the scan, keeping the points found so far.
        if (supportSet.size() <= 1 && isSupportSoftwareResolutionSwitch()) {
            supportSet = new ArraySet<>();
            try {
                String mode = FtFeature.getFeatureAttribute("vivo.software.default.resolution", "all_support_res", "unknown");
                ThemeLog.d(TAG,"getSoftwareResolutionMode: " + mode);
                String[] strings = mode.split(",");
                for (String s : strings) {
                    String[] split = s.split("x");
                    if (split.length == 3) {
                        Point point = new Point();
                        point.x = Integer.parseInt(split[0]);
                        point.y = Integer.parseInt(split[1]);
                        if (maxSupportResolution == null) {
                            maxSupportResolution = point;
                        } else if (maxSupportResolution.x < point.x) {
                            maxSupportResolution = point;
                        }
                        supportSet.add(point);
                    }
                }
            } catch (Throwable e) {
                ThemeLog.e(TAG,"getSoftwareResolutionMode error: " + e);
            }
        }

        ThemeLog.d(TAG,"getSupportResolutionMode mMaxResolution=" + maxSupportResolution + ", supportMode=" + supportSet.size());
        return maxSupportResolution;
    }

    /**
     * Always false on overseas devices. Otherwise it is true only when the FtFeature attribute
     * equals "true", and an exception leaves it false.
     */
    public static boolean isSupportSoftwareResolutionSwitch() {
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }

        boolean isSupport = false;
        try {
            String mode = FtFeature.getFeatureAttribute("vivo.software.default.resolution", "ap_scaling_support", "false");
            isSupport = "true".equals(mode);
        } catch (Exception e) {
            ThemeLog.d(TAG,"isSupportSoftwareResolutionSwitch error: " + e);
        }
        ThemeLog.i(TAG,"isSupportSoftwareResolutionSwitch: " + isSupport);
        return isSupport;
    }

    /**
     * True when the cached density is about 1.2 times the base density, strictly between 1.19 and
     * 1.21, or when the density index setting is 3. For example, base 480 gives 3.0, and a current
     * density of 3.6 gives a factor of 1.2.
     */
    public static boolean isDisplayLevelBiggest(Context ct) {
        final float screenDensity = screenDensity(ct);
        final float standardDensity = DensityUtil.getDefaultDisplayDensity(Display.DEFAULT_DISPLAY) / 160.0f;
        final float factor = screenDensity / standardDensity;
        if (!(factor > 1.19f && factor < 1.21f) && !(getCurrentDisplayLevel(ct) == 3)) {
            return false;
        }
        return true;
    }

    /**
     * Reads a secure setting and falls back to 2 when it is absent.
     */
    public static int getCurrentDisplayLevel(Context context) {
        String key = "vivo_settings_density_index";
        return Settings.Secure.getInt(context.getContentResolver(), key, 2);
    }

    /**
     * On API 30 and later, prefers the hosting Activity's WindowManager so the bounds belong to
     * that window, falling back to the context's service. Earlier versions build the bounds from
     * resource display metrics, anchored at 0,0.
     */
    public static Rect getWindowBounds(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager;
            Activity mActivity = ContextUtils2.findActivity(context);
            if (mActivity != null) {
                windowManager = mActivity.getWindowManager();
            } else {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            final WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            return metrics.getBounds();
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * Measures against the resource display width and returns 0 for a null or hidden view. For
     * example, width 1080 and a visible right edge at 1000 give 80.
     */
    public static int getDistanceToScreenRightEdge(Context context, View view) {
        if (view == null || !view.isShown()) {
            return 0;
        }
        Rect outRect = new Rect();
        view.getGlobalVisibleRect(outRect);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int distanceToRight = screenWidth - outRect.right;
        return distanceToRight;
    }

    /**
     * Does nothing on overseas devices. Otherwise it resets the size, density and status bar
     * caches to -1 so the next reads measure again; the dp rates, saved sizes and display maps are
     * left as they are.
     */
    public static void onConfigurationChanged() {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        cachedScreenWidth = -1;
        cachedScreenHeight = -1;
        cachedRealScreenHeight = -1;
        cachedScreenDensity = -1;
        cachedStatusBarHeight = -1;
    }

    /**
     * Refreshes foldDisplays when the inner-screen state has flipped and records the new state.
     * While on the inner screen it then drops the saved size for id 0, so the ByScreenId getters
     * read DisplayInfo again.
     */
    public static void resetFoldInnerDisplay(Context context) {
        boolean isInnerScreen = FocusScreenUtils.isInnerScreen(context);
        if (cachedInnerScreen != isInnerScreen) {
            if (DeviceTypeUtils.getInstance().isFold()) {
                foldDisplays = getDisplays(context);
            }
            cachedInnerScreen = isInnerScreen;
        }
        
        if (cachedInnerScreen) {
            // 只处理展开状态（主屏ID=0）
            savedDisplaySizes.remove(Display.DEFAULT_DISPLAY);
            ThemeLog.i(TAG, "Reset fold main screen display.");
        }
    }

    /**
     * Orients by the PadPreviewUtils landscape flag rather than by the raw metrics. Landscape
     * gives the longer side and portrait the shorter one, so 1600x2560 in landscape gives 2560. A
     * display missing from the map gives 0.
     */
    public static int realScreenWidthInPad(Context context, int screenId) {
        initDisplays(context);
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Display display = null;
        boolean isLand = PadPreviewUtils.isScreenLandscape(context);
        if (screenId == Display.DEFAULT_DISPLAY) {
            display = (Display) displaysById.get(Display.DEFAULT_DISPLAY);
        } else {
            display = (Display) displaysById.get(4096);
        }
        if (display != null) {
            display.getRealMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
        }
        int desireWidth = screenWidth;
        if (isLand) {
            desireWidth = Math.max(screenWidth,screenHeight);
        } else {
            desireWidth = Math.min(screenWidth,screenHeight);
        }
        ThemeLog.v(TAG,"realScreenWidthInPad isPortait = " + PadPreviewUtils.isVerticalScreen(context));
        ThemeLog.v(TAG,"realScreenWidthInPad, screenId = " + screenId + " isLand = " + isLand + " desireWidth = " + desireWidth + "  realScreenWidth:" + screenWidth
                + " realScreenHeight:" + screenHeight);
        return desireWidth;
    }

    /**
     * Mirrors realScreenWidthInPad: landscape gives the shorter side and portrait the longer one,
     * so 1600x2560 in landscape gives 1600.
     */
    public static int realScreenHeightInPad(Context context, int screenId) {
        initDisplays(context);
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Display display = null;
        boolean isLand = PadPreviewUtils.isScreenLandscape(context);
        if (screenId == Display.DEFAULT_DISPLAY) {
            display = (Display) displaysById.get(Display.DEFAULT_DISPLAY);
        } else {
            display = (Display) displaysById.get(4096);
        }
        if (display != null) {
            display.getRealMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
        }
        int desireHeight = screenWidth;
        if (isLand) {
            desireHeight = Math.min(screenWidth,screenHeight);
        } else {
            desireHeight = Math.max(screenWidth,screenHeight);
        }
        return desireHeight;
    }

    // Converts with the system density, for example 20 dp at density 3.0 gives 60 px.
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // Clears the view's left and right padding, keeping top and bottom.
    public static void revertPaddingHorizon(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
    }
}
