/*
 * Static helpers that read the device's font scale and font weight, decide which font features the
 * system offers, and report the current size level and weight. Scale values come from the system
 * Configuration, fetched reflectively through ActivityManagerNative. Weights come from system
 * properties and are clamped to the range held in the shared static fields. defaultWeight is
 * mutable shared state: the static initializer seeds it and isFontWeightSupport overwrites it, so
 * getFontWeight and reportFontSize see whichever value was set last.
 */
package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;

import androidx.compose.material.ripple.n_2;
import app.format.TextHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public abstract class FontFeatureUtils {
    private static final String TAG = "FontSizeUtils";

    private static final String SPKEY_REPORT = "need_report_font_size";

    /**
     * Fallback weight for getFontWeight; it is replaced from a system property at class load and
     * again by isFontWeightSupport.
     */
    public static int defaultWeight = 550;
    /**
     * Inclusive bounds for a valid weight: 500..800, widened to 100..850 when the ROM 14 check
     * passes.
     */
    public static int minWeight = 500;
    public static int maxWeight = 800;

    static {
        // A failure while reading the property or the ROM version is only logged, so the initial
        // field values stay in place.
        try {
            defaultWeight = ReflectionUnit.getIntSystemProperties("persist.vivo.defaultsize", 550);
            if (OsVersionUtils.isSystemRom14Version()) {
                minWeight = 100;
                maxWeight = 850;
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "static initializer:" + e);
        }
    }

    /**
     * Returns the first locale of the context's configuration, or null when the lookup throws, for
     * example on a null context.
     */
    public static Locale getCurrentLocale(Context context) {
        Locale locale = null;
        try {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getCurrentLocale: e:: "), TAG);
        }
        return locale;
    }

    /**
     * Returns a tiny signed step for nudging a font scale. Decreasing always gets +0.00001.
     * Increasing gets -0.00001 only when the system scale carries digits past the third decimal,
     * and +0.00001 otherwise, including when a reflective step throws. A null manager, method or
     * configuration returns 0 instead.
     */
    public static float getFontScaleFactorStepping(Context context, boolean isIncrease) {
        if (isIncrease) {
            int fontScaleNonlinear = 0;
            try {
                Class<?> activityManagerNativeClass = ReflectionUnit
                        .maybeForName("android.app.ActivityManagerNative");
                Method getDefaultMethod = ReflectionUnit.maybeGetMethod(activityManagerNativeClass, "getDefault");
                Object mgrObj = ReflectionUnit.invoke(getDefaultMethod, null);
                if (mgrObj == null) {
                    return 0.0f;
                }
                Method getConfigMethod = ReflectionUnit.maybeGetMethod(mgrObj.getClass(), "getConfiguration");
                if (getConfigMethod == null) {
                    return 0.0f;
                }
                Configuration config = (Configuration) ReflectionUnit.invoke(getConfigMethod, mgrObj);
                if (config == null) {
                    return 0.0f;
                }
                ThemeLog.d(TAG, "config:" + config);
                // 保留三位小数
                BigDecimal fontScaleDecimal = new BigDecimal(config.fontScale).setScale(3,
                        RoundingMode.HALF_UP);
                // 取三位小数之后的部分
                fontScaleNonlinear = (int) ((config.fontScale * 100000) - (fontScaleDecimal.doubleValue() * 100000));

                // Example: 1.12 gives 112000 minus 112000, which is 0, so the step is positive.
                // 1.12004 rounds to 1.120 and leaves a small positive remainder, so the step is
                // negative. 1.1206 rounds up to 1.121 and leaves a negative remainder, so the step
                // is again positive.
                ThemeLog.d(TAG, "scale is " + config.fontScale + " and fatorFlag is " + fontScaleNonlinear);
            } catch (Exception e) {
                ThemeLog.d(TAG, "getFontScaleFactorStepping exception is " + e.getLocalizedMessage());
            }
            return fontScaleNonlinear > 0 ? -0.00001f : 0.00001f;
        }
        return 0.00001f;
    }

    /**
     * Reads the system-wide font scale through the same reflective chain; -1 means the manager,
     * its getConfiguration method or the configuration was unavailable.
     */
    public static float getFontSize() {
        Class<?> activityManagerNativeClass = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
        Method getDefaultMethod = ReflectionUnit.maybeGetMethod(activityManagerNativeClass, "getDefault");
        Object mgrObj = ReflectionUnit.invoke(getDefaultMethod, null);
        if (mgrObj == null) {
            return -1;
        }
        Method getConfigMethod = ReflectionUnit.maybeGetMethod(mgrObj.getClass(), "getConfiguration");
        if (getConfigMethod == null) {
            return -1;
        }
        Configuration config = (Configuration) ReflectionUnit.invoke(getConfigMethod, mgrObj);
        if (config == null) {
            return -1;
        }

        return config.fontScale;
    }

    /**
     * An empty property, or a value outside minWeight..maxWeight, falls back to defaultWeight; for
     * example, 900 becomes defaultWeight when the ROM 14 check fails.
     */
    public static int getFontWeight() {
        String tempString = ReflectionUnit.getSystemProperties("persist.system.vivo.fontsize", "");
        int tempInt = defaultWeight;
        if (TextUtils.isEmpty(tempString)) {
            tempInt = defaultWeight;
        } else {
            tempInt = Integer.valueOf(tempString);
        }

        if (tempInt < minWeight || tempInt > maxWeight) {
            tempInt = defaultWeight;
        }

        return tempInt;
    }

    /**
     * Maps a scale to the 1-based index of the first entry that is at least the scale minus 0.001.
     * With entries 0.9, 1.0 and 1.12, a scale of 1.0 gives 2. A null array or a scale above every
     * entry gives 1, and so does -1 from a failed getFontSize.
     */
    public static int getReportScaleSize(String[] fontScaleArray, float fontScale) {
        if (null == fontScaleArray) {
            return 1;
        }
        for (int i = 0; i < fontScaleArray.length; i++) {
            float itemFontScale = NumberUtils.parseFloat(fontScaleArray[i]);
            if (fontScale <= itemFontScale + 0.001) {
                return (i + 1);
            }
        }
        return 1;
    }

    /**
     * True only when the FEATURE_MONSTER_FONT flag is present, the ROM 11 check passes and the
     * build is not an overseas one.
     */
    public static boolean isFeatureMonsterFontSupport() {
        if (ReflectionUnit.isFtFeatureSupportField("FEATURE_MONSTER_FONT")
                && OsVersionUtils.isSystemRom11Version()
                && !ThemeUtils.isOverseas()) {
            ThemeLog.d(TAG, "isFtFeatureSupportField true.");
            return true;
        }
        return false;
    }

    /**
     * Either monster-font source enables weight support; on success it overwrites the shared
     * defaultWeight with the system default weight, which changes later getFontWeight fallbacks.
     */
    public static boolean isFontWeightSupport() {
        if (!isMonsterFontFieldSupport() && !isFeatureMonsterFontSupport()) {
            return false;
        }

        defaultWeight = ReflectionUnit.getFontDefaultWeight();
        n_2.x(new StringBuilder("isFontWeightSupport: true, FONT_WEIGHT_DEFALUT="), defaultWeight, TAG);
        return true;
    }

    /**
     * Both locale checks compare only the language code, ignoring case, and return false when no
     * locale is available.
     */
    public static boolean isLocaleTibet(Context context) {
        Locale locale = getCurrentLocale(context);
        if (locale != null) {
            return "bo".equalsIgnoreCase(locale.getLanguage());
        }
        return false;
    }

    public static boolean isLocaleUyghur(Context context) {
        Locale locale = getCurrentLocale(context);
        if (locale != null) {
            return "ug".equalsIgnoreCase(locale.getLanguage());
        }
        return false;
    }

    /**
     * Reads the public static boolean sMonster on Typeface; because the field is static, the
     * object passed to getBoolean is ignored. A missing field is logged and gives false, and a
     * null class lookup also gives false.
     */
    public static boolean isMonsterFontFieldSupport() {
        boolean monsterFontExists = false;
        try {
            Class<?> instance = ReflectionUnit.maybeForName("android.graphics.Typeface");
            if (instance != null) {
                monsterFontExists = instance.getField("sMonster").getBoolean(instance.getClass());
                ThemeLog.d(TAG, "isMonsterFontFieldSupport=" + monsterFontExists);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }

        return monsterFontExists;
    }

    /**
     * The checks short-circuit in order, so isFontWeightSupport and its defaultWeight update run
     * only after the settings flag and the ROM 13 check pass.
     */
    public static boolean isShowSupportFontThickness(Context context) {
        return isSupportFontThickness(context) && OsVersionUtils.isSystemRom130Version() && FontFeatureUtils.isFontWeightSupport() && FontFeatureUtils.isSimplifiedCNLanguage();
    }

    /**
     * Uses the app-wide ThemeUtils locale rather than a context and matches by substring, so zh
     * with CN counts and zh with TW does not.
     */
    public static boolean isSimplifiedCNLanguage() {
        String language = ThemeUtils.sLocale.getLanguage();
        String country = ThemeUtils.sLocale.getCountry();
        return language.contains("zh") && country.contains("CN");
    }

    /**
     * Reads a boolean meta-data flag from the system settings package; a missing package or an
     * absent meta-data bundle throws inside the try and gives false.
     */
    public static boolean isSupportFontThickness(Context context) {
        if (context == null) {
            return false;
        }
        boolean bool = false;
        try {
            bool = context.getPackageManager()
                    .getApplicationInfo("com.android.settings", PackageManager.GET_META_DATA).metaData
                    .getBoolean("support_font_size_title_config", false);
        } catch (Exception e) {
            ThemeLog.e(TAG, "isSupportFontThickness error: ", e);
        }
        return bool;
    }

    /**
     * Clears the pending-report flag before reporting. It then maps the current scale to a level
     * using the array chosen by ROM: the ROM 9.0 check picks the new super array, any other
     * non-2.x ROM the older super array, and 2.x the plain array.
     */
    public static void reportFontSize(Context context) {
        if (context == null) {
            return;
        }
        saveNeedReport(false);
        int scaleSize = 1;
        int weight = FontFeatureUtils.getFontWeight();
        float fontSize = getFontSize();
        int fontScaleArrId = R.array.entryvalues_font_size_global;
        if (OsVersionUtils.isSystemRom90Version()) {
            fontScaleArrId = R.array.entryvalues_super_font_size_global_new;
        } else if (!OsVersionUtils.isSystemRom2xVersion()) {
            fontScaleArrId = R.array.entryvalues_super_font_size_global;
        }
        String[] fontScaleArray = context.getResources().getStringArray(fontScaleArrId);
        scaleSize = getReportScaleSize(fontScaleArray, fontSize);
        DataGatherManager.getInstance().reportFontSize(scaleSize, weight);
    }

    public static void saveNeedReport(boolean isNeed) {
        SharedPrefUtils.putBooleanSPValue(SPKEY_REPORT, isNeed);
    }

    /**
     * Scans only the fields declared on the object's own class and makes each annotated one
     * accessible. For each, it calls the first setTypeface(Typeface) found by walking up from the
     * field value's class, passing the typeface getHanYiTypeface returns for the annotated weight.
     * Only access and invocation failures are caught and logged.
     */
    public static void takeEffectFontWeight(Object object) {
        try {
            Class objClass = object.getClass();
            Field[] fields = objClass.getDeclaredFields();
            for (Field field : fields) {
                boolean isAnnotationPresent = field.isAnnotationPresent(FontWeight.class);
                if (isAnnotationPresent) {
                    int weight = field.getAnnotation(FontWeight.class).value();
                    if (weight > 0) {
                        field.setAccessible(true);
                        Object obj = field.get(object);
                        Class clazz = obj.getClass();
                        Method method = null;
                        while (clazz != null) {
                            try {
                                method = clazz.getMethod("setTypeface", Typeface.class);
                                break;
                            } catch (NoSuchMethodException e) {
                                ThemeLog.e(TAG, "e =" + e.toString());
                                clazz = clazz.getSuperclass();
                            }
                        }
                        method.invoke(obj, FontUtils.getHanYiTypeface(weight, Typeface.NORMAL, true, true));
                    }
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            ThemeLog.e(TAG, "e =" + e.toString());
        }
    }

}
