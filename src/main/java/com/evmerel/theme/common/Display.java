/*
 * Reports screen dimensions, density and status bar height, with extra lookups for foldable
 * devices that have a main display with id 0 and a second one addressed as 4096. Real sizes come
 * from android.view.Display metrics, held in a map filled once from ThemeUtils.getDisplays.
 * screenWidth and screenHeight instead derive app-level sizes from resource metrics plus a small
 * width-to-height table. Most values are cached in static fields with negative sentinels, which
 * onConfigurationChanged resets. Per-screen logical sizes, found through hidden Display APIs by
 * reflection, are cached in FOLD_DISPLAY_SIZE until resetFoldInnerDisplay removes the main-screen
 * entry.
 */
package com.evmerel.theme.common;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.DisplayInfo;
import android.view.View;
import android.view.WindowManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NumberUtils;

import app.fold.FoldScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;


public class Display {
    /**
     * Logical size saved per screen id. A field left at 0 means that dimension was never saved,
     * and the getters treat it as missing.
     */
    public static class DisplaySize {
        public int width = 0;
        public int height = 0;
    }

    private static final String TAG = "Display";
    /**
     * A negative value in these caches means the value is not loaded yet. onConfigurationChanged
     * sets them back to -1 so the next call recomputes them.
     */
    private static int sRealScreenHeight = -1;
    /**
     * Maps common portrait widths to their heights and is filled lazily by
     * initScreenSizeMapIfNeeded.
     */
    private static SparseIntArray sScreenSizeArray = null;
    private static float sScreenDensity = -1.0f;
    private static float sScreenDensityDpi = -1.0f;
    private static int sScreenHeight = -1;
    private static int sScreenHeightWidthoutNavigation = -1;
    private static int sScreenWidth = -1;
    private static int sWallpaperThumbWidth = -1;
    private static int sStatusBarHeight = -1;
    /**
     * Displays keyed by display id, loaded once by initDisplays. The size getters look up key 0
     * for screen 0 and key 4096 for any other screen id.
     */
    private static SparseArray<Object> mDisplays = new SparseArray<>();

    /**
     * Reloaded by getFoldScreenAspect and getFoldScreenDisplayMetrics whenever the current
     * inner-screen state differs from mDisplayIsInner.
     */
    private static android.view.Display[] mFoldDisplays;
    private static boolean mDisplayIsInner;
    /**
     * Filled by saveDisPlaySize from reflection results. Entry 0 is dropped by
     * resetFoldInnerDisplay.
     */
    private static final HashMap<Integer, DisplaySize> FOLD_DISPLAY_SIZE = new HashMap<>();

    static {
        sScreenSizeArray = new SparseIntArray();
        mDisplayIsInner = FoldScreenUtils.isInnerScreen();
    }

    /**
     * The overloads without an id use screen 0.
     */
    public static int realScreenHeight() {
        return realScreenHeight(0);
    }

    public static int realScreenWidth() {
        return realScreenWidth(0);
    }

    public static int realTimeScreenWidthOriHeight(boolean isRightWidth) {
        return realTimeScreenWidthOriHeight(isRightWidth, 0);
    }

    /**
     * Returns the longer side of the real display. When no display is cached for the id, it asks
     * DisplayManager for screenId and caches the result under screenId. If no display is found,
     * the metrics stay zero and the previous sRealScreenHeight, possibly -1, is returned. Example:
     * landscape real metrics 2400x1080 first set the height to 1080, then the width 2400 exceeds
     * it, so 2400 is returned.
     */
    public static int realScreenHeight(int screenId) {
        int screenWidth = 0;
        initDisplays();
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = screenId == 0 ?
                (android.view.Display) mDisplays.get(0) :
                (android.view.Display) mDisplays.get(4096);
        if (display == null) {
            Object sevice = ThemeApp.getInstance().getSystemService("display");
            if (sevice != null) {
                display = ((DisplayManager) sevice).getDisplay(screenId);
                mDisplays.put(screenId, display);
            }
        }
        if (display != null) {
            display.getRealMetrics(metrics);
            sRealScreenHeight = metrics.heightPixels;
        } else {
            ThemeLog.e(TAG, "realScreenHeight: display:" + display);
        }
        // A width larger than the height means landscape, so the width is taken as the height to
        // give a portrait-style value.
        screenWidth = metrics.widthPixels;
        if (screenWidth > sRealScreenHeight && screenWidth != 0) {
            ThemeLog.d(TAG, "realScreenHeight maybe error: screenWidth:" + screenWidth + "," + sRealScreenHeight);
            sRealScreenHeight = screenWidth;
        }
        return sRealScreenHeight;
    }

    /**
     * Returns the shorter side of the real display, so the result does not change with rotation.
     * It returns 0 when no display is cached for the id. Example: 2400x1080 metrics give 1080.
     */
    public static int realScreenWidth(int screenId) {
        int screenWidth = 0;
        int screenHeight = 0;
        int desirewidth = 0;
        initDisplays();
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = screenId == 0 ?
                (android.view.Display) mDisplays.get(0) :
                (android.view.Display) mDisplays.get(4096);
        if (display != null) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        desirewidth = screenWidth < screenHeight ? screenWidth : screenHeight;
        ThemeLog.v(TAG, "realScreenWidth, screenId = " + screenId + " desireWidth = " + desirewidth + "  realScreenWidth:"
                + screenWidth + " realScreenHeight:" + screenHeight);
        return desirewidth;
    }

    /**
     * Unlike realScreenWidth, returns the raw current width or height with no orientation
     * correction, or 0 when no display is cached.
     */
    public static int realTimeScreenWidthOriHeight(boolean isRightWidth, int screenId) {
        int screenWidth = 0;
        int screenHeight = 0;
        initDisplays();
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = screenId == 0 ?
                (android.view.Display) mDisplays.get(0) :
                (android.view.Display) mDisplays.get(4096);
        if (display != null) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        return isRightWidth ? screenWidth : screenHeight;
    }

    /**
     * For the main screen, picks the first entry of mFoldDisplays with id 0; otherwise picks the
     * first entry with any other id. Returns null on non-foldable devices. It relies on the caller
     * having run initFoldDisplays first.
     */
    private static android.view.Display getDisplay(boolean mainScreen) {
        if (!FoldScreenUtils.foldAble) {
            return null;
        }
        for (android.view.Display display : mFoldDisplays) {
            if (display != null) {
                if (mainScreen) {
                    if (display.getDisplayId() == 0) {
                        return display;
                    }
                } else if (display.getDisplayId() != 0) {
                    return display;
                }
            }
        }
        return null;
    }

    /**
     * Finds the internal-type display for a screen id and fills a DisplayInfo for it. Screen 4096
     * matches unique id "local:secondary", and screen 0 matches any other internal display.
     * getUniqueId, getType and TYPE_INTERNAL are all reached by reflection. Returns null for other
     * ids, when nothing matches, or when any reflective step throws. The context is only checked
     * for null.
     */
    private static DisplayInfo getDisplayInfoByScreenId(Context context, int screenId) {
        if (context == null) {
            ThemeLog.w(TAG, "getDisplayScreenWidthByScreenId context is null");
            return null;
        }

        try {
            android.view.Display[] displays = ThemeUtils.getDisplays();
            if (displays != null) {
                for (android.view.Display display : displays) {
                    ThemeLog.d(TAG, "getDisplayInfoByScreenId: display====" + display);

                    // The reflective lookups repeat for each display, and a display whose unique
                    // id comes back null is skipped.
                    Method getUniqueId = ReflectionUnit.maybeGetMethod(android.view.Display.class, "getUniqueId");
                    Object obj = ReflectionUnit.invoke(getUniqueId, display);
                    if (obj != null) {
                        String uniqueId = obj.toString();
                        ThemeLog.d(TAG, "getDisplayInfoByScreenId: uniqueId=" + uniqueId);

                        Method getType = ReflectionUnit.maybeGetMethod(android.view.Display.class, "getType");
                        if (getType != null) {
                            ThemeLog.d(TAG, "getDisplayInfoByScreenId: getType not null");
                            int typeValue = (int) ReflectionUnit.invoke(getType, display);
                            ThemeLog.d(TAG, "getDisplayInfoByScreenId: typeValue=" + typeValue);
                            Class<?> clazzDisplay = Class.forName("android.view.Display");
                            Field type_internal = clazzDisplay.getField("TYPE_INTERNAL");
                            if (type_internal != null) {
                                int typeInternal = type_internal.getInt(null);
                                // 内屏
                                if (typeValue == typeInternal) {
                                    // The first matching display wins, and its DisplayInfo is
                                    // returned even if getDisplayInfoReflect reported false.
                                    if (screenId == 4096) {
                                        if ("local:secondary".equals(uniqueId)) {
                                            DisplayInfo displayInfo = new DisplayInfo();
                                            getDisplayInfoReflect(display, displayInfo);
                                            return displayInfo;
                                        }
                                    } else {
                                        if (screenId == 0) {
                                            if (!"local:secondary".equals(uniqueId)) {
                                                DisplayInfo displayInfo = new DisplayInfo();
                                                getDisplayInfoReflect(display, displayInfo);
                                                return displayInfo;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "getDisplayInfoByScreenId: error", e);
        }

        return null;
    }

    /**
     * Invokes the hidden getDisplayInfo method declared on the display's own class, which writes
     * into outInfo. Returns false if the lookup or the invocation throws.
     */
    private static boolean getDisplayInfoReflect(android.view.Display display, DisplayInfo outInfo) {
        try {
            Method getDisplayInfo = display.getClass()
                    .getDeclaredMethod("getDisplayInfo", new Class[]{DisplayInfo.class});
            getDisplayInfo.setAccessible(true);
            boolean result = (boolean) getDisplayInfo.invoke(display, outInfo);

            ThemeLog.i(TAG, "getDisplayInfoReflect result= " + result);
            return result;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDisplayInfoReflect error ",e);
        }
        return false;
    }

    /**
     * Serves the cached height first. On a miss it reads DisplayInfo by reflection, caches both
     * logical dimensions for later width calls, and returns -1 if that fails. Example: a first
     * call for screen 0 reads 1080x2400, stores both and returns 2400; a later
     * getDisplayScreenWidthByScreenId(context, 0) then returns 1080 from the cache.
     */
    public static int getDisplayScreenHeightByScreenId(Context context, int screenId) {
        int heightSize = getDisplaySize(screenId, false);
        if (heightSize > 0) {
            return heightSize;
        }
        DisplayInfo displayInfo = getDisplayInfoByScreenId(context, screenId);
        if (displayInfo != null) {
            saveDisPlaySize(screenId, displayInfo.logicalWidth, displayInfo.logicalHeight);
            return displayInfo.logicalHeight;
        }
        return -1;
    }

    /**
     * Follows the same cache-then-reflection path as the height getter, but returns logicalWidth.
     */
    public static int getDisplayScreenWidthByScreenId(Context context, int screenId) {
        int width = getDisplaySize(screenId, true);
        if (width > 0) {
            return width;
        }

        DisplayInfo displayInfo = getDisplayInfoByScreenId(context, screenId);
        if (displayInfo != null) {
            saveDisPlaySize(screenId, displayInfo.logicalWidth, displayInfo.logicalHeight);
            return displayInfo.logicalWidth;
        }
        return -1;
    }

    /**
     * Returns -1 when no entry exists. An entry whose requested dimension was never set yields 0,
     * which callers also treat as a miss through their greater-than-zero check.
     */
    private static int getDisplaySize(int screenId, boolean needWidth) {
        if (!FOLD_DISPLAY_SIZE.containsKey(screenId)) {
            return -1;
        }
        DisplaySize displaySize = FOLD_DISPLAY_SIZE.get(screenId);
        if (displaySize == null) {
            return -1;
        }
        return needWidth ? displaySize.width : displaySize.height;
    }

    /**
     * Measures from the view's visible right edge to the app's resource width, not the real
     * display width. Returns 0 for a null or hidden view. Example: a width of 1080 and a right
     * edge of 1000 give 80.
     */
    public static int getDistanceToScreenRightEdge(View view) {
        if (view == null || !view.isShown()) {
            return 0;
        }
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        int screenWidth = ThemeApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        return screenWidth - viewRect.right;
    }

    /**
     * Returns width divided by height from the chosen fold display's real metrics. Returns 0 when
     * the device is not foldable or the display is missing. Example: 1080x2400 gives 0.45.
     */
    public static float getFoldScreenAspect(boolean isMainScreen) {
        if (!FoldScreenUtils.foldAble) {
            return 0.0f;
        }
        // Reloads the display list when it was never loaded or the inner-screen state has changed
        // since the last load, then records the new state.
        if (mFoldDisplays == null || mDisplayIsInner != FoldScreenUtils.isInnerScreen()) {
            initFoldDisplays();
            mDisplayIsInner = FoldScreenUtils.isInnerScreen();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = getDisplay(isMainScreen);
        if (display == null) {
            ThemeLog.d(TAG, "getFoldScreenSize display is null. ");
            return 0.0f;
        } else {
            display.getRealMetrics(metrics);
            ThemeLog.d(TAG, "getFoldScreenSize displayId=" + display.getDisplayId() + ",width=" + metrics.widthPixels
                    + ",height=" + metrics.heightPixels);
            return (1.0f * metrics.widthPixels) / metrics.heightPixels;
        }
    }

    /**
     * Uses the same refresh and selection as getFoldScreenAspect, but returns the filled metrics,
     * or null.
     */
    public static DisplayMetrics getFoldScreenDisplayMetrics(boolean isMainScreen) {
        if (!FoldScreenUtils.foldAble) {
            return null;
        }
        if (mFoldDisplays == null || mDisplayIsInner != FoldScreenUtils.isInnerScreen()) {
            initFoldDisplays();
            mDisplayIsInner = FoldScreenUtils.isInnerScreen();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = getDisplay(isMainScreen);
        if (display == null) {
            ThemeLog.d(TAG, "getFoldScreenDisplayMetrics display is null. ");
            return null;
        } else {
            display.getRealMetrics(metrics);
            ThemeLog.d(TAG, "getFoldScreenDisplayMetrics displayId=" + display.getDisplayId() + ",width="
                    + metrics.widthPixels + ",height=" + metrics.heightPixels);
            return metrics;
        }
    }

    /**
     * SparseIntArray.get returns 0 for an absent key, so 0 means the width is not in the table.
     */
    private static int getHeightValue(int width) {
        try {
            if (sScreenSizeArray != null) {
                return sScreenSizeArray.get(width);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Loads only while the map is empty, so once any entry exists it is never reloaded. An
     * exception leaves the map empty, so the next call retries.
     */
    private static void initDisplays() {
        if (mDisplays.size() > 0) {
            return;
        }
        try {
            android.view.Display[] displays = ThemeUtils.getDisplays();
            for (android.view.Display display : displays) {
                mDisplays.put(display.getDisplayId(), display);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initDisplays: error is ", e);
        }
    }

    private static void initFoldDisplays() {
        if (!FoldScreenUtils.foldAble) {
            return;
        }
        mFoldDisplays = ThemeUtils.getDisplays();
    }

    /**
     * Refills only when the table does not hold exactly its six entries. put overwrites existing
     * keys, so refilling keeps the same pairs.
     */
    private static void initScreenSizeMapIfNeeded() {
        try {
            if (sScreenSizeArray.size() != 6) {
                sScreenSizeArray.put(320, 480);
                sScreenSizeArray.put(480, 800);
                sScreenSizeArray.put(540, 960);
                sScreenSizeArray.put(720, 1280);
                sScreenSizeArray.put(1080, 1920);
                sScreenSizeArray.put(1440, 2560);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached sizes, densities and status bar height. mDisplays, FOLD_DISPLAY_SIZE and
     * the width table keep their contents.
     */
    public static void onConfigurationChanged() {
        sScreenWidth = -1;
        sScreenHeight = -1;
        sRealScreenHeight = -1;
        sScreenHeightWidthoutNavigation = -1;
        sWallpaperThumbWidth = -1;
        sScreenDensity = -1.0f;
        sScreenDensityDpi = -1.0f;
        sStatusBarHeight = -1;
    }

    /**
     * Picks the side that matches the app's orientation: the longer one in landscape and the
     * shorter one in portrait, even if the metrics still report the old orientation. Example:
     * landscape with metrics 1600x2560 returns 2560.
     */
    public static int realScreenWidthInPad(int screenId) {
        int screenWidth = 0;
        int screenHeight = 0;
        int desirewidth = 0;
        initDisplays();

        DisplayMetrics metrics = new DisplayMetrics();
        android.view.Display display = screenId == 0
                ? (android.view.Display) mDisplays.get(0)
                : (android.view.Display) mDisplays.get(4096);
        if (display != null ) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }

        boolean isLand = FoldScreenUtils.isScreenLandscape(ThemeApp.getInstance());
        if (isLand ? screenWidth > screenHeight : screenWidth < screenHeight) {
            desirewidth = screenWidth;
        } else {
            desirewidth = screenHeight;
        }
        ThemeLog.v(TAG, "realScreenWidthInPad, screenId = " + screenId + " isLand = " + isLand
                + " desireWidth = " + desirewidth + "  realScreenWidth:" + screenWidth + " realScreenHeight:" + screenHeight);
        return desirewidth;
    }

    /**
     * Uses the inner-screen state recorded at class load or at the last refresh, not a fresh
     * query. It only forgets screen 0, so the next size call for that screen rereads it by
     * reflection.
     */
    public static void resetFoldInnerDisplay() {
        if (mDisplayIsInner) {
            FOLD_DISPLAY_SIZE.remove(0);
            ThemeLog.i(TAG, "Reset fold main screen display.");
        }
    }

    /**
     * Ignores the call only when both dimensions are non-positive. Otherwise it updates each
     * positive dimension and keeps any earlier value of the other.
     */
    private static void saveDisPlaySize(int screenId, int width, int height) {
        if (width <= 0 && height <= 0) {
            return;
        }
        ThemeLog.d(TAG, "saveDisPlaySize() width: " + width + " , height: " + height);
        DisplaySize displaySize = FOLD_DISPLAY_SIZE.containsKey(screenId) ?
                FOLD_DISPLAY_SIZE.get(screenId) : null;
        if (displaySize == null) {
            displaySize = new DisplaySize();
            FOLD_DISPLAY_SIZE.put(screenId, displaySize);
        }
        if (width > 0) {
            displaySize.width = width;
        }

        if (height > 0) {
            displaySize.height = height;
        }
    }

    /**
     * Read once from the default display's real metrics and kept until onConfigurationChanged.
     */
    public static float screenDensity() {
        if (sScreenDensity < 0.0f) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) ThemeApp.getInstance().getSystemService("window")).
                    getDefaultDisplay().getRealMetrics(metrics);
            sScreenDensity = metrics.density;
            ThemeLog.d(TAG, "screenDensity, load value: " + sScreenDensity);
        }
        return sScreenDensity;
    }

    public static float screenDensityDpi() {
        if (sScreenDensityDpi < 0.0f) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) ThemeApp.getInstance().getSystemService("window"))
                    .getDefaultDisplay().getRealMetrics(displayMetrics);
            sScreenDensityDpi = displayMetrics.densityDpi;
            ThemeLog.d(TAG, "screenDensityDpi, load value: " + sScreenDensityDpi);
        }
        return sScreenDensityDpi;
    }

    /**
     * Synchronized with screenWidth, which it calls first. The cached height is rebuilt whenever
     * it differs from the table entry for the current width. For a width missing from the table
     * the entry is 0, so the height is rebuilt from resource metrics on each call, then raised to
     * the width when the width is larger.
     */
    public static synchronized int screenHeight() {
        int realscreenWidth = screenWidth();
        int realHeightValue = getHeightValue(realscreenWidth);
        if (sScreenHeight < 0 || sScreenHeight != realHeightValue) {
            initScreenSizeMapIfNeeded();
            sScreenWidth = realscreenWidth;
            sScreenHeight = realHeightValue;
            if (sScreenHeight == 0) {
                sScreenHeight = ThemeApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            }
            if (sScreenWidth > sScreenHeight && sScreenWidth != 0) {
                ThemeLog.d(TAG, "screenHeight maybe error: screenWidth:" + sScreenWidth + "," + sScreenHeight);
                sScreenHeight = sScreenWidth;
            }
            ThemeLog.d(TAG, "screenHeight:" + sScreenWidth + "," + sScreenHeight);
        }
        return sScreenHeight;
    }

    /**
     * Cached from the app's resource metrics height rather than from real display metrics, until
     * onConfigurationChanged.
     */
    public static int screenHeightWidthoutNavigation() {
        if (sScreenHeightWidthoutNavigation < 0) {
            sScreenHeightWidthoutNavigation = ThemeApp.getInstance().getResources()
                    .getDisplayMetrics().heightPixels;
            ThemeLog.d(TAG, "screenHeightWidthoutNavigation, load value: " + sScreenHeightWidthoutNavigation);
        }
        return sScreenHeightWidthoutNavigation;
    }

    /**
     * Recomputes when the value is unset, when the resource width has changed, or on every call on
     * a folding device as reported by CommonUtils2. It also sets sScreenHeight, from the table,
     * from resource metrics or, on foldables, from realScreenHeight.
     */
    public static synchronized int screenWidth() {
        int realWidth = ThemeApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        if (sScreenWidth < 0 || sScreenWidth != realWidth || CommonUtils2.getInstance().isFold()) {
            initScreenSizeMapIfNeeded();
            sScreenWidth = realWidth;
            // look up the screen height by the known screen width
            sScreenHeight = getHeightValue(sScreenWidth);
            if (sScreenHeight == 0) {
                sScreenHeight = ThemeApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            }
            if (FoldScreenUtils.foldAble) {
                sScreenHeight = realScreenHeight();
            }
            // In landscape the width exceeds the height, so the shorter side becomes the width and
            // the height is looked up again. Example: resource metrics 1920x1080 find no table
            // entry for 1920 and fall back to a height of 1080. They then swap to a width of 1080,
            // whose table height is 1920.
            if (sScreenWidth > sScreenHeight && sScreenWidth != 0) {
                ThemeLog.d(TAG, "screenWidth maybe error: screenWidth:" + sScreenWidth + "," + sScreenHeight);
                sScreenWidth = sScreenHeight;
                sScreenHeight = getHeightValue(sScreenWidth);
            }
            ThemeLog.d(TAG, "screenWidth:" + sScreenWidth + "," + sScreenHeight);
        }
        return sScreenWidth;
    }

    /**
     * Half of screenWidth with integer division, cached until onConfigurationChanged; for example,
     * 1080 gives 540.
     */
    public static int smallWidth() {
        if (sWallpaperThumbWidth < 0) {
            sWallpaperThumbWidth = screenWidth() / 2;
            ThemeLog.d(TAG, "smallWidth, load value: " + sWallpaperThumbWidth);
        }
        return sWallpaperThumbWidth;
    }

    /**
     * Reads the resource id of the framework's status_bar_height dimension by reflection on
     * com.android.internal.R$dimen, then converts it to pixels. On failure the value stays -1, and
     * the next call tries again.
     */
    public static int statusBarHeight() {
        if (sStatusBarHeight < 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                sStatusBarHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(
                        NumberUtils.parseInt(c.getField("status_bar_height").get(obj).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sStatusBarHeight;
    }
}
