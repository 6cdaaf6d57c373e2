/*
 * Produces Typeface objects for the theme UI and display names for the selectable system fonts.
 * Weight and width requests flow getHanYiTypeface → getVariationTypeface → getTypefaceWithSettings
 * → getTypeface, which builds a typeface from a font file plus a variation-settings string and
 * keeps it in typefaceCache. Reflectively obtained typefaces live in vivoTypefaceCache, and
 * loadTypefaceWithCache uses the small weak-reference fontCache. getCurrentFontInfo maps font ids
 * "1" to "4" to a file and a name resource; the names depend on Build.BRAND, the Thai locale and a
 * flag read from a resources package.
 */
package com.evmerel.theme.utils;

import android.graphics.Typeface;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.widget.TextView;
import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.FontConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import logging.ErrorLogger;
import wallpaper2.MiscHelpers;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.LruCache;
import com.evmerel.theme.base.R;
import com.torviria.core.utils.VFontSizeLimitUtils;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import vivo.restrictedusage.annotation.RestrictedUsage;

public abstract class FontUtils {
    // Font of the digit labels on ROM 14 and later.
    public static final String FONT_FILE_PATH = "/system/fonts/Roboto-Regular.ttf";
    // Font that handwriting samples are drawn with.
    public static final String sampleFontPath = "/system/fonts/DroidSansFallbackBBK.ttf";
    /**
     * Keyed by font path joined with the variation settings, so each path and settings pair is
     * built once. Nothing in this class removes entries.
     */
    public static final HashMap typefaceCache;
    /**
     * Shared by two key schemes: loadVivoTypeface stores under style plus weight, and
     * getTypefaceByType stores under the raw path string.
     */
    public static final HashMap vivoTypefaceCache;
    public static final String defaultFontPath;
    public static final String fallbackFontName;
    public static final int defaultFontWeight;

    static {
        typefaceCache = new HashMap();

        vivoTypefaceCache = new HashMap();

        new HashMap<>();
        new ConcurrentHashMap<>();
        // Chosen once at class load from the Android version check. Unlike the other paths in this
        // class, it is relative, with no leading slash.
        defaultFontPath = DeviceUtils2.isAndroidVorLater() ? "system/fonts/vivoSansSCVF.ttf" : "system/fonts/DroidSansFallbackMonster.ttf";
        fallbackFontName = "DroidSansFallbackBBK";
        // Used in getHanYiTypeface both as the fallback for the font-size property and as the
        // divisor of the scaling ratio.
        defaultFontWeight = FontConstants.FONT_WEIGHT_DEFALUT;
    }

    /**
     * Weight is multiplied by 10 and width by 100 to form axis values. Weight 50 with width 0
     * gives "'wght' 500"; weight 50 with width 1 gives "'wght' 500,'wdth' 100". Weight 0 and width
     * 0 give empty settings.
     */
    public static Typeface getVariationTypeface(int fontWeight, int fontWidth) {
        Typeface retTypeface;
        if (fontWeight == 0 && fontWidth == 0) {
            retTypeface = getTypefaceWithSettings("");
        } else if (fontWidth == 0) {
            retTypeface = getTypefaceWithSettings("'wght' " + fontWeight * 10);
        } else if (fontWeight == 0) {
            retTypeface = getTypefaceWithSettings("'wght' " + fontWidth * 100);
        } else {
            retTypeface = getTypefaceWithSettings("'wght' " + fontWeight * 10 + ",'wdth' " + fontWidth * 100);
        }
        return retTypeface;
    }

    /**
     * Empty or null settings select a fixed font file built with no variations. Anything else is
     * applied to defaultFontPath. Both cases pass through getTypeface's existence check, ROM check
     * and cache.
     */
    public static Typeface getTypefaceWithSettings(String fontVariationSettings) {
        if (TextUtils.isEmpty(fontVariationSettings)) {
            return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        return getTypeface(defaultFontPath, fontVariationSettings);
    }

    /**
     * Calls Typeface's getVivoTypeface(int) by reflection; passing the class as receiver has no
     * effect for a static method. Only a Typeface result is cached. A non-Typeface result, a
     * missing method or any exception returns Typeface.DEFAULT uncached, so the lookup is retried
     * on the next call.
     */
    public static Typeface loadVivoTypeface(int fontWeight, String style) {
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
        return Typeface.DEFAULT;
    }

    public static Typeface getHanYiTypeface(int fontWeight, int fontWidth, boolean checkDefault, boolean withScale) {
        // On ROM 14 the width, checkDefault and withScale arguments are ignored, and only the
        // weight reaches loadVivoTypeface.
        if (OsVersionUtils.isSystemRom14Version()) {
            if (verifyDefaultFont()) {
                return loadVivoTypeface(fontWeight, "default");
            }
            // When the default font check fails, the global setting cur_old_def_font_type equal to
            // 1 selects the "vivoQiHei" style. Any other value, including the missing-setting
            // default 0, gives Typeface.DEFAULT.
            return Settings.Global.getInt(ApplicationHolder.getInstance().getContentResolver(), "cur_old_def_font_type", 0) == 1 ? loadVivoTypeface(fontWeight, "vivoQiHei") : Typeface.DEFAULT;
        }
        // Without checkDefault, neither the symlink check nor the font-size scaling runs.
        if (!checkDefault) {
            return getVariationTypeface(fontWeight, fontWidth);
        } else if (!verifyDefaultFont()) {
            ThemeLog.info("FontgetTypeface", "getHanYiTypeface not default");
            return Typeface.DEFAULT;
        } else {
            if (withScale) {
                try {
                    int i = defaultFontWeight;
                    // Scales the weight by property / defaultFontWeight, truncated to int. If the
                    // property reads twice the default, weight 50 becomes 100. When the property
                    // is absent, the fallback is defaultFontWeight itself, so the ratio is 1. On
                    // an exception the unscaled weight is kept.
                    fontWeight = (int) ((ReflectionUnit.getIntSystemProperties("persist.system.vivo.fontsize", i) * 1.0f / i) * fontWeight);
                } catch (Exception e) {
                    ThemeLog.debug("FontgetTypeface", "getHanYiTypeface: " + e);
                }
            }
            return getVariationTypeface(fontWeight, fontWidth);
        }
    }

    public static Typeface getTypeface(String path, String fontVariationSettings) {
        // A missing file or a failed ROM check returns Typeface.DEFAULT before the cache is
        // consulted, and nothing is stored.
        if (!MiscHelpers.fileExists(path) || !OsVersionUtils.isSystemRom130Version()) {
            return Typeface.DEFAULT;
        }
        String cacheKey = ErrorLogger.concatStrings(path, fontVariationSettings);
        if (typefaceCache.containsKey(cacheKey)) {
            return (Typeface) typefaceCache.get(cacheKey);
        }
        try {
            // Variation settings are applied only when non-empty. A build exception returns
            // Typeface.DEFAULT without caching, so the next call tries again.
            Typeface build2 = !fontVariationSettings.isEmpty() ? new Typeface.Builder(path).setFontVariationSettings(fontVariationSettings).build() : new Typeface.Builder(path).build();
            typefaceCache.put(cacheKey, build2);
            ThemeLog.info("FontgetTypeface", "create key, " + cacheKey + ", mTypefaces size:" + typefaceCache.size());
            return build2;
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("getTypeface exception: "), "FontgetTypeface");
            return Typeface.DEFAULT;
        }
    }

    /**
     * Treats the argument as a font file path and caches the result under that exact string in
     * vivoTypefaceCache. There is no try block, so a Builder exception reaches the caller.
     */
    public static Typeface getTypefaceByType(String typefaceType) {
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
            // Uses the weight as the raw axis value, with no ×10 scaling as in
            // getVariationTypeface: weight 500 gives "'wght' 500". The typeface still goes through
            // getTypeface's checks and cache.
            tv.setTypeface(getTypeface("/system/fonts/Roboto-Regular.ttf", "'wght' " + fontWeight));
        } catch (Exception e) {
            ThemeLog.error("FontgetTypeface", "setFontWeight: read & set font exception ", e);
        }
    }

    public static void setTextViewFontWeight(TextView textView, int fontWeight) {
        // The typeface is computed even when textView is null; only the assignment is skipped.
        Typeface typeface = getHanYiTypeface(fontWeight, 0, true, true);
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public static boolean verifyDefaultFont() {
        // Overseas devices always report false without reading the link.
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        String readLinkRet = "";
        try {
            // Reads the symlink target of the font data path. If readlink fails, the target stays
            // empty and the method returns false.
            readLinkRet = Os.readlink(ThemeConstants.DATA_LINK_FONT_PATH);
        } catch (ErrnoException e) {
            ThemeLog.error("FontgetTypeface", " e: " + e.getMessage());
        }
        // True only when the link target contains fallbackFontName, "DroidSansFallbackBBK".
        return readLinkRet.contains(fallbackFontName);
    }

    /**
     * Holds at most 4 entries, each a WeakReference. A cache hit can still yield null after
     * garbage collection, and the caller then rebuilds the typeface and re-puts it.
     */
    public static final LruCache fontCache = new LruCache(4);

    // Asks the vivo cast service via reflection whether the given Sans style is supported
    public static boolean isSupportSansLanguage(int i, Context context) {
        // Stays false for a null service and for every reflection failure caught below. Other
        // runtime exceptions, such as a failed Boolean cast, are not caught here.
        boolean booleanValue = false;
        try {
            // getSystemService is looked up and invoked reflectively with the service name
            // "vivo_cast_service".
            Object invoke = Context.class.getMethod("getSystemService", new Class[]{String.class}).invoke(context, new Object[]{"vivo_cast_service"});
            if (invoke == null) {
                ThemeLog.e("FontUtils", "vivo_cast_service error");
                return false;
            }
            booleanValue = ((Boolean) Class.forName("vivo.app.vivocast.VivoCastManager").getMethod("supportSansLanguage", new Class[]{Integer.TYPE}).invoke(invoke, new Object[]{i})).booleanValue();
            ThemeLog.d("FontUtils", "supportSansLanguage: " + booleanValue + " style: " + i);
        } catch (NoSuchMethodException | ClassNotFoundException e2) {
            ThemeLog.e("FontUtils", "NoSuchMethodException or ClassNotFoundException: " + e2.getMessage());
        } catch (InvocationTargetException | IllegalAccessException e3) {
            ThemeLog.e("FontUtils", "InvocationTargetException or IllegalAccessException: " + e3.getCause());
        }
        return booleanValue;
    }

    /**
     * isSupportSansLanguage is only queried when the overseas ROM 16 check passes.
     */
    public static boolean isAddSearchWordByFont(Context context, int i) {
        return OsVersionUtils.isOverseasSystemRom16Version() && isSupportSansLanguage(i, context);
    }

    /**
     * Only an exact density value of 1.0f counts as the default scale; any other float, however
     * close, returns false.
     */
    public static boolean isDefaultScaleLevel() {
        float matchDensityValue = DensityUtil.getMatchDensityValue();
        androidx.compose.material.ripple.n_2.s("isDefaultScaleLevel matchDensityValue:", matchDensityValue, "FontUtils");
        return matchDensityValue == 1.0f;
    }

    public static boolean isDefaultFontSizeLevel(Context context) {
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
        ThemeLog.d("FontUtils", "isDefaultFontSizeLevel sysFontLevel: " + curFontLevel);
        // The default font-size level is 2 on overseas builds and 3 elsewhere.
        return DeviceTypeUtils.isOverseas() ? 2 == curFontLevel : 3 == curFontLevel;
    }

    public static boolean isFilterFontLanguage(Context context, int i) {
        // Short-circuit order means the cast service is asked only on overseas ROM 16 devices. The
        // result is true only when the style is unsupported there.
        return DeviceTypeUtils.isOverseas() && OsVersionUtils.isOverseasSystemRom16Version() && !isSupportSansLanguage(i, context);
    }

    /**
     * Thai locale combined with a true isSupportSansLoopLess selects the "looped" name variants.
     * Otherwise the plain Sans names are used. Brand strings are compared case-insensitively, and
     * any unmatched brand falls to the last resource. getVivoSansNameStr follows the same
     * branches.
     */
    public static int getVivoSansNameId() {
        String brand = getBrand();
        if ("th".equals(Locale.getDefault().getLanguage()) && isSupportSansLoopLess()) {
            if ("JOVI".equalsIgnoreCase(brand)) {
                return R.string.jovi_sans_thai_looped_font;
            }
            if ("iqoo".equalsIgnoreCase(brand)) {
                return R.string.iqoo_sans_thai_looped_font;
            }
            return R.string.vivo_sans_thai_looped_font;
        } else if ("JOVI".equalsIgnoreCase(brand)) {
            return R.string.jovi_sans_font;
        } else {
            if ("iqoo".equalsIgnoreCase(brand)) {
                return R.string.iqoo_sans_font;
            }
            return R.string.vivo_sans_font;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Resolves the same resource chosen by getVivoSansNameId through the given Context, so the two
     * must be changed together.
     */
    public static String getVivoSansNameStr(Context context) {
        String brand = getBrand();
        if ("th".equals(Locale.getDefault().getLanguage()) && isSupportSansLoopLess()) {
            if ("JOVI".equalsIgnoreCase(brand)) {
                return context.getString(R.string.jovi_sans_thai_looped_font);
            }
            if ("iqoo".equalsIgnoreCase(brand)) {
                return context.getString(R.string.iqoo_sans_thai_looped_font);
            }
            return context.getString(R.string.vivo_sans_thai_looped_font);
        } else if ("JOVI".equalsIgnoreCase(brand)) {
            return context.getString(R.string.jovi_sans_font);
        } else {
            if ("iqoo".equalsIgnoreCase(brand)) {
                return context.getString(R.string.iqoo_sans_font);
            }
            return context.getString(R.string.vivo_sans_font);
        }
    }

    /**
     * Unlike getVivoSansNameId there is no locale or flag check; only the brand decides the name.
     */
    public static int getVivoSansLooplessNameId() {
        String brand = getBrand();
        if ("JOVI".equalsIgnoreCase(brand)) {
            return R.string.jovi_sans_thai_loopless_font;
        }
        if ("iqoo".equalsIgnoreCase(brand)) {
            return R.string.iqoo_sans_thai_loopless_font;
        }
        return R.string.vivo_sans_thai_loopless_font;
    }

    public static String getVivoSansLooplessNameStr(Context context) {
        String brand = getBrand();
        if ("JOVI".equalsIgnoreCase(brand)) {
            return context.getString(R.string.jovi_sans_thai_loopless_font);
        }
        if ("iqoo".equalsIgnoreCase(brand)) {
            return context.getString(R.string.iqoo_sans_thai_loopless_font);
        }
        return context.getString(R.string.vivo_sans_thai_loopless_font);
    }

    /**
     * Rebuilds the id table on every call, which also re-reads the resources-package flag through
     * getVivoSansNameId. A non-numeric or null id throws NumberFormatException, because parseInt
     * is not guarded.
     */
    public static NameCountPair getCurrentFontInfo(String str) {
        SparseObjectArray sparseObjectArray = new SparseObjectArray();
        sparseObjectArray.put(1, new NameCountPair("/system/fonts/Roboto-Regular.ttf", R.string.system_default));
        sparseObjectArray.put(2, new NameCountPair("/system/fonts/DroidSansFallbackBBK.ttf", R.string.classic_font));
        sparseObjectArray.put(3, new NameCountPair("/system/fonts/vivoSansENVF.ttf", getVivoSansNameId()));
        sparseObjectArray.put(4, new NameCountPair("/system/fonts/vivoSansThaiLps-VF.ttf", getVivoSansLooplessNameId()));
        NameCountPair nameCountPair = (NameCountPair) sparseObjectArray.get(Integer.parseInt(str));
        // A numeric id with no entry, for example "7", falls back to entry 1.
        return nameCountPair == null ? (NameCountPair) sparseObjectArray.get(1) : nameCountPair;
    }

    /**
     * Ids 1 and 2 return fixed key strings rather than localized text, ids 3 and 4 return the
     * brand-dependent localized names, and any other id returns str. A non-numeric id is logged
     * and mapped to -1, so it also returns str. For example, "3" gives getVivoSansNameStr's
     * result.
     */
    @RestrictedUsage(supportRegions = {6})
    public static String getCurrentFontNameString(Context context, String str, String str2) {
        int i;
        try {
            i = Integer.parseInt(str2);
        } catch (Exception e) {
            MiscHelpers.logError("getCurrentFontNameString fontId ", str2, "FontUtils");
            i = -1;
        }
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? str : getVivoSansLooplessNameStr(context) : getVivoSansNameStr(context) : "classic_font" : "system_default";
    }

    public static void setFontName(TextView textView, String str) {
        NameCountPair currentFontInfo = getCurrentFontInfo(str);
        String string = StringResUtils.getString(currentFontInfo.nameResId);
        // A null or "Sans"-free name is set by resource id, letting TextView resolve it itself.
        if (string == null || !string.contains("Sans")) {
            textView.setText(currentFontInfo.nameResId);
        } else {
            // Break the line after "Sans" when it is followed by whitespace
            textView.setText(string.replaceAll("(?i)(Sans)(?=\\s)", "$1\n"));
        }
        // Weight 50 goes through the default-font check and font-size scaling in getHanYiTypeface.
        textView.setTypeface(FontUtils.getHanYiTypeface(50, 0, true, true));
    }

    // Reads the boolean flag "isSupportSansLoopLess" from the theme resources package
    public static boolean isSupportSansLoopLess() {
        Context instance = ApplicationHolder.getInstance();
        if (instance == null) {
            return false;
        }
        try {
            // Flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY. If the package is
            // not installed, the NameNotFoundException is caught below and false is returned.
            Resources resources = instance.createPackageContext("com.evmerel.theme.resources", 3).getResources();
            int identifier = resources.getIdentifier("isSupportSansLoopLess", "string", "com.evmerel.theme.resources");
            ThemeLog.d("FontUtils", "isSupportSansLoopLess id = " + identifier);
            // getIdentifier returns 0 when the resource does not exist.
            if (identifier <= 0) {
                return false;
            }
            String string = resources.getString(identifier);
            // Boolean.parseBoolean is true only for "true" in any case; every other string gives
            // false.
            boolean parseBoolean = Boolean.parseBoolean(string);
            ThemeLog.d("FontUtils", "isSupportSansLoopLess idBoolean:" + parseBoolean);
            return parseBoolean;
        } catch (Exception e) {
            ThemeLog.e("FontUtils", "isSupportSansLoopLess error,return false");
            return false;
        }
    }

    /**
     * Does nothing for a null font id or an empty or null view array, and skips null views. A null
     * typeface from loadTypefaceWithCache leaves every view unchanged.
     */
    public static void setFontTypeface(String str, TextView... textViewArr) {
        if (textViewArr != null && textViewArr.length != 0 && str != null) {
            Typeface loadTypefaceWithCache = loadTypefaceWithCache(getCurrentFontInfo(str).fontPath);
            if (loadTypefaceWithCache == null) {
                return;
            }
            for (TextView textView : textViewArr) {
                if (textView != null) {
                    textView.setTypeface(loadTypefaceWithCache);
                }
            }
        }
    }

    public static Typeface loadTypefaceWithCache(String str) {
        // Font types 2 and 3 take the variable-weight branch. Any other value, including the
        // default 0, loads the file unmodified.
        long curFontType = GlobalSettingsUtils.getCurFontType(ApplicationHolder.getInstance(), 0L);
        if (curFontType == 2 || curFontType == 3) {
            // Variable font: apply the system font weight, clamped to 100..900
            int max = Math.max(100, Math.min(900, ReflectionUnit.getIntSystemProperties("persist.system.vivo.fontsize", FontConstants.FONT_WEIGHT_DEFALUT)));
            // The cache key includes the weight, so a change of the system weight property makes a
            // fresh entry instead of reusing a stale one. Example: a property of 950 is clamped to
            // 900, giving settings "'wght' 900" under a key built from the path and 900.
            String concatInt = LogHelper.concatInt(str, max);
            WeakReference weakReference = (WeakReference) fontCache.get(concatInt);
            Typeface typeface = weakReference != null ? (Typeface) weakReference.get() : null;
            if (typeface != null) {
                return typeface;
            }
            // Not wrapped in a try block, so a build exception on this branch reaches the caller,
            // unlike the createFromFile branch below.
            Typeface build = new Typeface.Builder(str).setFontVariationSettings("'wght' " + max).build();
            if (build != null) {
                fontCache.put(concatInt, new WeakReference(build));
            }
            return build;
        }
        // The plain branch keys by path alone. Both branches share the same 4-entry LRU, so they
        // evict each other.
        WeakReference weakReference2 = (WeakReference) fontCache.get(str);
        Typeface typeface2 = weakReference2 != null ? (Typeface) weakReference2.get() : null;
        if (typeface2 != null) {
            return typeface2;
        }
        try {
            // A load exception is logged and null is returned, which setFontTypeface treats as
            // "leave views as they are".
            Typeface createFromFile = Typeface.createFromFile(str);
            if (createFromFile != null) {
                fontCache.put(str, new WeakReference(createFromFile));
            }
            return createFromFile;
        } catch (Exception e) {
            ThemeLog.e("FontCache", str + " error", e);
            return null;
        }
    }

    public static void putFontWeightAdjustment(Context context, int i, long j) {
        // Font types 2 and 3 store adjustment 1; every other type stores 0.
        int i2 = (j == 2 || j == 3) ? 1 : 0;
        // A negative user id writes through the overload without a user argument. A zero or
        // positive id writes for that user, so j = 3 with i = 0 stores 1 for user 0.
        if (i < 0) {
            GlobalSettingsUtils.putSecureInt(context, "theme_switch_font_weight_adjustment", i2);
        } else {
            GlobalSettingsUtils.putSecureInt(context, "theme_switch_font_weight_adjustment", i2, i);
        }
        ThemeLog.d("FontUtils", "putFontWeightAdjustment cur_font_type: " + j + "*** fontWeightAdjustment: " + i2 + "***userId:" + i);
    }
}
