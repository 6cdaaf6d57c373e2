package com.evmerel.theme.utils;

import android.graphics.Typeface;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.widget.TextView;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.FontConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;

import format.ErrorLogger;
import wallpaper2.MiscHelpers;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps typeface caches keyed by font path and variation settings. Both maps are plain HashMaps
 * with no locking, so concurrent first loads of the same key can build the typeface twice.
 */
public abstract class FontUtils {
    public static final HashMap typefaceCache;
    public static final HashMap vivoTypefaceCache;
    public static final String defaultFontPath;
    public static final String fallbackFontName;
    public static final int defaultFontWeight;

    static {
        typefaceCache = new HashMap();

        vivoTypefaceCache = new HashMap();

        new HashMap<>();
        new ConcurrentHashMap<>();
        // The default variable font file depends on the Android version, so cache keys built from
        // it differ per device.
        defaultFontPath = DeviceUtils2.isAndroidVorLater() ? "system/fonts/vivoSansSCVF.ttf" : "system/fonts/DroidSansFallbackMonster.ttf";
        fallbackFontName = "DroidSansFallbackBBK";
        defaultFontWeight = FontConstants.FONT_WEIGHT_DEFALUT;
    }

    public static Typeface getVariationTypeface(int fontWeight, int fontWidth) {
        Typeface retTypeface;
        // When both weight and width are zero, the empty settings string selects a separate fixed
        // font file with no variation.
        if (fontWeight == 0 && fontWidth == 0) {
            retTypeface = getTypefaceWithSettings("");
        } else if (fontWidth == 0) {
            // Weight is scaled by 10, so fontWeight 50 becomes "'wght' 500".
            retTypeface = getTypefaceWithSettings("'wght' " + fontWeight * 10);
        } else if (fontWeight == 0) {
            retTypeface = getTypefaceWithSettings("'wght' " + fontWidth * 100);
        } else {
            // With weight 70 and width 1, this produces "'wght' 700,'wdth' 100".
            retTypeface = getTypefaceWithSettings("'wght' " + fontWeight * 10 + ",'wdth' " + fontWidth * 100);
        }
        return retTypeface;
    }

    public static Typeface getTypefaceWithSettings(String fontVariationSettings) {
        // Empty settings load a different font file than non-empty ones.
        if (TextUtils.isEmpty(fontVariationSettings)) {
            return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        return getTypeface(defaultFontPath, fontVariationSettings);
    }

    public static Typeface loadVivoTypeface(int fontWeight, String style) {
        // The key combines style and weight, so the same weight under "default" and "vivoQiHei" is
        // cached separately.
        String cacheKey = LogHelper.concatInt(style, fontWeight);
        if (vivoTypefaceCache.containsKey(cacheKey)) {
            return (Typeface) vivoTypefaceCache.get(cacheKey);
        }
        try {
            Class cls = Class.forName("android.graphics.Typeface");
            Method declaredMethod = cls.getDeclaredMethod("getVivoTypeface", Integer.TYPE);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(cls, Integer.valueOf(fontWeight));
                if (invoke instanceof Typeface) {
                    Typeface typeface = (Typeface) invoke;
                    vivoTypefaceCache.put(cacheKey, typeface);
                    ThemeLog.nof("FontgetTypeface", "create key, " + cacheKey + ", mVivoTypefaces size:" + vivoTypefaceCache.size());
                    return typeface;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("getVivoTypeface error :"), "FontgetTypeface");
        }
        // Failures and non-Typeface results are not cached, so the next call tries reflection
        // again.
        return Typeface.DEFAULT;
    }

    public static Typeface getHanYiTypeface(int fontWeight, int fontWidth, boolean checkDefault, boolean withScale) {
        // On this ROM, width, checkDefault and withScale are ignored.
        if (OsVersionUtils.isSystemRom14Version()) {
            if (verifyDefaultFont()) {
                return loadVivoTypeface(fontWeight, "default");
            }
            // A global setting of exactly 1 selects the "vivoQiHei" style. Any other value, or an
            // unset one, gives Typeface.DEFAULT.
            return Settings.Global.getInt(ApplicationHolder.getInstance().getContentResolver(), "cur_old_def_font_type", 0) == 1 ? loadVivoTypeface(fontWeight, "vivoQiHei") : Typeface.DEFAULT;
        }
        if (!checkDefault) {
            return getVariationTypeface(fontWeight, fontWidth);
        } else if (!verifyDefaultFont()) {
            ThemeLog.info("FontgetTypeface", "getHanYiTypeface not default");
            return Typeface.DEFAULT;
        } else {
            if (withScale) {
                try {
                    int i = defaultFontWeight;
                    // This scales the weight by property / defaultFontWeight. The fallback is the
                    // default weight itself, so the ratio is 1 when the property is unset. If the
                    // property is twice the default, weight 50 becomes 100. The cast truncates the
                    // result. On an exception the weight stays unscaled.
                    fontWeight = (int) ((ReflectionUnit.getIntSystemProperties("persist.system.vivo.fontsize", i) * 1.0f / i) * fontWeight);
                } catch (Exception e) {
                    ThemeLog.debug("FontgetTypeface", "getHanYiTypeface: " + e);
                }
            }
            return getVariationTypeface(fontWeight, fontWidth);
        }
    }

    public static Typeface getTypeface(String path, String fontVariationSettings) {
        // A missing file or an older ROM returns Typeface.DEFAULT without caching.
        if (!MiscHelpers.fileExists(path) || !OsVersionUtils.isSystemRom130Version()) {
            return Typeface.DEFAULT;
        }
        String cacheKey = ErrorLogger.concatStrings(path, fontVariationSettings);
        if (typefaceCache.containsKey(cacheKey)) {
            return (Typeface) typefaceCache.get(cacheKey);
        }
        try {
            // A failed build is not cached, so a later call with the same key tries the build
            // again.
            Typeface build2 = !fontVariationSettings.isEmpty() ? new Typeface.Builder(path).setFontVariationSettings(fontVariationSettings).build() : new Typeface.Builder(path).build();
            typefaceCache.put(cacheKey, build2);
            ThemeLog.info("FontgetTypeface", "create key, " + cacheKey + ", mTypefaces size:" + typefaceCache.size());
            return build2;
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("getTypeface exception: "), "FontgetTypeface");
            return Typeface.DEFAULT;
        }
    }

    public static Typeface getTypefaceByType(String typefaceType) {
        // This shares vivoTypefaceCache with loadVivoTypeface and uses typefaceType as a font
        // path. Builder errors are not caught here.
        if (vivoTypefaceCache.containsKey(typefaceType)) {
            return (Typeface) vivoTypefaceCache.get(typefaceType);
        }
        Typeface build2 = new Typeface.Builder(typefaceType).build();
        vivoTypefaceCache.put(typefaceType, build2);
        return build2;
    }

    public static void setFontWeight(TextView tv, int fontWeight) {
        if (tv == null) {
            ThemeLog.debug("FontgetTypeface", "setFontWeight tv is null");
            return;
        }
        try {
            // The weight is passed through unscaled, unlike the times-10 in getVariationTypeface.
            tv.setTypeface(getTypeface("/system/fonts/Roboto-Regular.ttf", "'wght' " + fontWeight));
        } catch (Exception e) {
            ThemeLog.error("FontgetTypeface", "setFontWeight: read & set font exception ", e);
        }
    }

    public static void setTextViewFontWeight(TextView textView, int fontWeight) {
        // The typeface is resolved even when textView is null.
        Typeface typeface = getHanYiTypeface(fontWeight, 0, true, true);
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Returns true only when the font link's target contains fallbackFontName. Overseas devices,
     * and readlink errors (which leave an empty string), give false.
     */
    public static boolean verifyDefaultFont() {
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        String readLinkRet = "";
        try {
            readLinkRet = Os.readlink(ThemeConstants.DATA_LINK_FONT_PATH);
        } catch (ErrnoException e) {
            ThemeLog.error("FontgetTypeface", " e: " + e.getMessage());
        }
        return readLinkRet.contains(fallbackFontName);
    }
}
