/*
 * Singleton that keeps the system icon corner-radius level and the system color-wheel values, and
 * turns caller radii into themed ones. The constructor decides whether the device is a phone, fold
 * or pad. On qualifying ROM versions it also reflectively obtains the system ThemeIconManager
 * instance, reads the current fillet level and colors, and registers listeners. Those listeners
 * keep mIconRadiusLevel and mSystemColors current and post a SystemColorOrFilletEventMessage when
 * the value changes. getRadius, getFilletByStyle and the static getSysColor read that shared
 * state, so they return unthemed or zero values until getInstance has built the instance.
 */
package com.evmerel.theme.os.utils;

import app.format.TextHelper;

import android.content.Context;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.download.LogHelper;
import com.torviria.core.utils.VThemeIconUtils;

import app.eventbus.EventBusHelper;

import app.fold.FoldScreenUtils;

import java.lang.reflect.Method;

import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeAppIconManager {

    private static final String TAG = "ThemeAppIconManager";
    
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ThemeAppIconManager mInstance = null;

    /**
     * Static, but only set in the constructor; while it is false, both getFilletByStyle overloads
     * take the legacy branch.
     */
    private static boolean mIsMobileDevice = false; //  是否是手机、折叠屏设备或Pad
    
    /**
     * 0级
     */
    public static final int CORNER_LEVEL_0 = 0;
    /**
     * 1级， 原始状态
     */
    public static final int CORNER_LEVEL_1 = 1;
    /**
     * 2级
     */
    public static final int CORNER_LEVEL_2 = 2;
    
    /**
     * 3级
     */
    public static final int CORNER_LEVEL_3 = 3;
    
    public static final int CORNER_LEVEL_DEFAULT_NEGATIVE_1 = -1;

    public static final int MAX_CORNER_LEVEL = CORNER_LEVEL_2;
    
    /**
     * Current system fillet level, or -1 when none is known; -1 makes getRadius return its input
     * unchanged and getIconRadiusLevel return 0.
     */
    private int mIconRadiusLevel;

    /**
     * Null on ROMs that don't qualify, which makes both init methods reset their field and return
     * early.
     */
    private static Object mSysThemeIconManager;

    /**
     * Latest color array accepted by isSystemColorValid, or null, in which case getSysColor
     * returns 0.
     */
    private static int[] mSystemColors;

    /**
     * Multipliers indexed by corner level: level 0 shrinks the base radius to 0.33 of its size,
     * level 1 keeps it, and levels 2 and 3 scale it by 1.4 and 1.96.
     */
    private float[] mRadiusPercent = new float[]{0.33f, 1f, 1.4f, 1.96f};


    /**
     * Before ROM 15, or on other device types, the result is getRadius(yRound, oRound) truncated
     * to int; on ROM 15 a pad passes oRound - 1 to the style lookup, while phones and folds don't
     * pass it.
     */
    public int getFilletByStyle(Context context, int yRound, boolean isPad, int style, int oRound) {
        if (context == null) {
            return 0;
        }
        if (!OsVersionUtils.isSystemRom15Version() || !mIsMobileDevice) {
            return (int)getRadius(yRound, oRound);
        } else if (isPad) {
            return VThemeIconUtils.getFilletByStyle(context, style, true, oRound - 1);
        } else {
            return VThemeIconUtils.getFilletByStyle(context, style, false);
        }

    }
    
    /**
     * Unlike the five-argument overload, the fallback returns yRound unscaled instead of going
     * through getRadius.
     */
    public int getFilletByStyle(Context context, int yRound, int style) {
        if (context == null) {
            return 0;
        }
        if (!OsVersionUtils.isSystemRom15Version() || !mIsMobileDevice) {
            return yRound;
        }

        return VThemeIconUtils.getFilletByStyle(context, style, false);
    }

    /**
     * The system manager is looked up only on Android T or later with ROM 14.0, or on overseas ROM
     * 16. A reflection failure is logged and leaves whatever fields were already set.
     */
    private ThemeAppIconManager() {
        mIconRadiusLevel = -1;
        try {
            mIsMobileDevice = CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPhoneOrFlip() || CommonUtils2.getInstance().isPad();
            if ((ThemeUtils.isAndroidTLater() && OsVersionUtils.isSystemRom140Version()) ||
                    (DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version())) {
                Method mSysThemeIconInstanceMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getInstance");
                mSysThemeIconInstanceMethod.setAccessible(true);
                mSysThemeIconManager = mSysThemeIconInstanceMethod.invoke(null);
                // 海外无取色
                if (!DeviceTypeUtils.isOverseas()) {
                    initSystemColorListener();
                }
                // Fillet tracking is registered in both regions; only color tracking is skipped
                // overseas.
                initSysteFilletListener();
            } else {
                mSysThemeIconManager = null;
                mIconRadiusLevel = -1;
                mSystemColors = null;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG,"ThemeAppIconManager constructor err : ",e);
        }
    }
    
    public static ThemeAppIconManager getInstance() {
        if (mInstance == null) {
            synchronized (ThemeAppIconManager.class) {
                if (mInstance == null) {
                    mInstance = new ThemeAppIconManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Out-of-range indices, null colors and ROMs below 14.0 all give 0, which getOS4SysColor
     * treats as the signal to use its fallback color.
     */
    public static int getSysColor(int i) {
        if (OsVersionUtils.isSystemRom140Version() && mSystemColors != null && i >= 0 && i <= 14) {
            return mSystemColors[i];
        }
        return 0;
    }

    /**
     * Example: yRimSize 12, oRimSize 3 and level 2 give index min(2, 2) = 2, so the result is 1.4
     * * 12 = 16.8. With oRimSize 2 the index is capped at 1 and 12 is returned, so oRimSize limits
     * how far the system level can change the radius.
     */
    public float getRadius(int yRimSize, int oRimSize) {
        if (!OsVersionUtils.isSystemRom140Version()) {
            return yRimSize;
        }

        if (mIconRadiusLevel == -1) {
            return yRimSize;
        }

        float radiusPercent = mRadiusPercent[Math.min(oRimSize - 1, mIconRadiusLevel)];
        return radiusPercent * yRimSize;
    }

    private void initSysteFilletListener() {
        try {
            if (mSysThemeIconManager == null) { // 低版本无ThemeIconManager
                mIconRadiusLevel = -1;
                return;
            }
            // The level is read before registering so that getRadius has a value before the first
            // change callback.
            mIconRadiusLevel = VThemeIconUtils.getSystemFilletLevel();
            ThemeLog.nofi(TAG, "level = " + mIconRadiusLevel);
            // The array becomes the args array of invoke, so the listener is passed as the single
            // SystemFilletListener parameter.
            Object[] systemFilletChangeListeners = {new SystemFilletListener() {
                @Override
                public void onSystemFilletChanged(int level, int value) {
                    // The event is posted before the level is stored, so a subscriber that runs
                    // synchronously here still reads the old mIconRadiusLevel.
                    EventBusHelper.getDefault().post(new SystemColorOrFilletEventMessage(false, true));
                    mIconRadiusLevel = level;
                    ThemeLog.nofi(TAG, "system icon radius changed. level = " + level + "; fillet = " + value);
                }
            }};
            Method registerSystemFilletChangeListener = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("registerSystemFilletChangeListener", SystemFilletListener.class);
            registerSystemFilletChangeListener.setAccessible(true);
            registerSystemFilletChangeListener.invoke(mSysThemeIconManager, systemFilletChangeListeners);
        } catch (Exception e) {
            n_2.w("initSysteFilletListener  error:", e, TAG);
        }
    }

    private void initSystemColorListener() {
        try {
            if (mSysThemeIconManager == null) { // 低版本无ThemeIconManager
                mSystemColors = null;
                return;
            }
            Method mGetSystemColorWheelIntArrayMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("getSystemColorWheelIntArray");
            mGetSystemColorWheelIntArrayMethod.setAccessible(true);
            Object result = mGetSystemColorWheelIntArrayMethod.invoke(mSysThemeIconManager);

            int[] systemColors;
            // A null or non-int[] result is treated as having no colors.
            if (result instanceof int[]) {
                systemColors = (int[]) result;
            } else {
                systemColors = null;
            }

            if (VThemeIconUtils.isSystemColorValid(systemColors)) {
                mSystemColors = systemColors;
            } else {
                mSystemColors = null;
            }

            Object[] listeners = {new SystemColorWheelListener() {
                @Override
                public void onSystemColorWheelChanged(int currentMode, int[] colors) {
                    // Invalid colors clear mSystemColors without posting an event, so subscribers
                    // are only told about valid new colors.
                    if (VThemeIconUtils.isSystemColorValid(colors)) {
                        EventBusHelper.getDefault().post(new SystemColorOrFilletEventMessage(true, false));
                        mSystemColors = colors;
                    } else {
                        mSystemColors = null;
                    }
                    ThemeLog.nofi(TAG, "mSystemColors are  " + String.valueOf(mSystemColors));
                }
            }};
            Method registerSystemColorWheelChangeListenerMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("registerSystemColorWheelChangeListener", SystemColorWheelListener.class);
            registerSystemColorWheelChangeListenerMethod.setAccessible(true);
            registerSystemColorWheelChangeListenerMethod.invoke(mSysThemeIconManager, listeners);
        } catch (Exception e) {
            n_2.w("initSystemColorListener  error:", e, TAG);
        }
    }

    /**
     * An exception from the system query counts as disabled.
     */
    public static boolean isSysTemColorOpen() {
        boolean systemColorModeEnable = false;
        try {
            systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        } catch (Exception e) {
            ThemeLog.e(TAG, "isSysTemColorOpen ");
        }
        LogHelper.logNofBoolean("isSysTemColorOpen open = ", systemColorModeEnable, TAG);
        return systemColorModeEnable;
    }

    /**
     * Shifts by one, so an unknown level (-1) reports 0 and system level 0 reports 1.
     */
    public int getIconRadiusLevel() {
        return mIconRadiusLevel + 1;
    }

    /**
     * 根据屏幕方向生成签名key，折叠屏还会附加内外屏标识。
     */
    public String getOrientationSignatureKey(Context context) {
        // Fold devices append an inner or outer screen tag, so the same orientation on each screen
        // gives a different key.
        if (CommonUtils2.getInstance().isFold()) {
            String tag = FoldScreenUtils.isInnerScreen() ? "innerScreen" : "outScreen";
            return TextHelper.appendIntString(new StringBuilder(), context.getResources().getConfiguration().orientation, tag);
        } else {
            return String.valueOf(context.getResources().getConfiguration().orientation);
        }
    }

    /**
     * The key follows the fillet level and is "-1" while no level is known.
     */
    public String getRoundImgCache() {
        return String.valueOf(mIconRadiusLevel);
    }
}
