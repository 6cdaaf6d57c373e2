/*
 * Reads the system's font scale and font weight, and decides whether a font-thickness option
 * applies, using reflection on hidden platform classes and system properties. The static block and
 * isFontWeightSupport write the shared defaultFontWeight, minFontWeight and maxFontWeight, which
 * getFontWeight uses to validate the configured weight. reportFontSize ties the pieces together:
 * it maps the current scale to a 1-based level through a resource array and sends that level, with
 * the weight, to the data reporter. takeEffectFontWeight applies FontWeight annotations to the
 * fields of the object passed in.
 */
package font2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FontThicknessUtils {
    private static final String TAG = "FontSizeUtils";

    /**
     * Mutable: isFontWeightSupport may overwrite the default whenever it succeeds, so
     * getFontWeight's fallback depends on whether that check has already run.
     */
    public static int defaultFontWeight     = 550;
    public static int minFontWeight  = 500;
    public static int maxFontWeight  = 800;

    static {
        try {
            // Runs once at class load. When OsVersionUtils reports the 14 ROM, the accepted weight
            // range widens from 500–800 to 100–850.
            defaultFontWeight = ReflectionUnit.getIntSystemProperties("persist.vivo.defaultsize", 550);
            if (OsVersionUtils.isSystemRom14Version()) {
                minFontWeight = 100;
                maxFontWeight = 850;
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "static initializer:" + e);
        }
    }
    public static  float getFontScaleFactorStepping(Context context, boolean isSuperSimpleOrSimpleStyle) {
        int fatorFlag = 0;
        float factor;
        // Only the simple styles read the configuration. Otherwise fatorFlag stays 0 and the
        // result is 1.0E-5, as it is when an exception is caught.
        if (isSuperSimpleOrSimpleStyle) {
            try {
                Class ClassActivity=  ReflectionUnit.maybeForName( "android.app.ActivityManagerNative");
                Object amnClass = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ClassActivity, "getDefault"), null);
                if (amnClass == null) {
                    return 0.0F;
                }
                Method ConfigM =ReflectionUnit.maybeGetMethod(amnClass.getClass(), "getConfiguration");
                if (null==ConfigM){
                    return 0.0F;
                }
                Object configObj = ReflectionUnit.invoke(ConfigM, amnClass);
                if (configObj == null) {
                    return 0.0F;
                }
                Configuration config = (Configuration) configObj;
                ThemeLog.d(TAG, "config:" + config);

                // Rounds fontScale to three decimals and compares at five-decimal resolution. For
                // example, 1.12001 rounds to 1.12, leaves a flag of 1 and selects -1.0E-5, while a
                // scale with nothing past the third decimal truncates to 0 and selects +1.0E-5. A
                // missing reflective step returns 0.0 instead.
                double blod = new BigDecimal((double) config.fontScale).setScale(3, RoundingMode.HALF_UP).doubleValue();
                fatorFlag = (int)((config.fontScale * 100000.0F) - (blod * 100000.0D));
                ThemeLog.d(TAG, "scale is " + config.fontScale + " and fatorFlag is " + fatorFlag);
            } catch (Exception e) {
                ThemeLog.d(TAG, "getFontScaleFactorStepping exception is " + e.getLocalizedMessage());
            }
        }

        if (fatorFlag > 0) {
            factor = -1.0E-5F;
        } else {
            factor = 1.0E-5F;
        }

        return factor;
    }


    public static float getFontSize() {

        Object atManagerObj =  ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
        // Reads the global configuration through
        // ActivityManagerNative.getDefault().getConfiguration() by reflection. A result of -1.0
        // signals that a step returned null.
        Object amnClass = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod((Class)atManagerObj, "getDefault"), null);
        if (amnClass == null) {
            return -1.0F;
        }

        Object confiObj = ReflectionUnit.maybeGetMethod(amnClass.getClass(), "getConfiguration");
        if (confiObj == null) {
            return -1.0F;
        }

        Method confiMethod = (Method) confiObj;
        Object configObj = ReflectionUnit.invoke(confiMethod,amnClass);
        if (configObj == null) {
            return -1.0F;
        }
        Configuration config = (Configuration) configObj;
        return config.fontScale;
    }

    public static int getFontWeight(){
        String weight = ReflectionUnit.getSystemProperties("persist.system.vivo.fontsize", "");
        int tempWeight;
        if (TextUtils.isEmpty(weight)){
            tempWeight = defaultFontWeight;
        }else {
            tempWeight = Integer.valueOf(weight);
        }
        // A value outside [minFontWeight, maxFontWeight] is replaced by the default, so 900 with
        // the 500–800 range yields defaultFontWeight.
        if (tempWeight < minFontWeight || tempWeight > maxFontWeight){
            tempWeight = defaultFontWeight;
        }
        return tempWeight;
    }

    public static int getReportScaleSize(String[] sizeArray, float fontSize){
        if (sizeArray == null){
            return 1;
        }
        int num = 1;
        // Returns the 1-based position of the first entry that is at least fontSize minus 0.001.
        // With entries 0.9, 1.0, 1.1, a size of 1.0 gives 2. A null array, or a size above every
        // entry, gives 1.
        for (int i = 0; i < sizeArray.length; i ++){
            if (fontSize <= NumberUtils.parseFloat(sizeArray[i])
                    + 0.001
            ){
                return i + 1;
            }
        }
        return num;
    }


    public static boolean isFeatureMonsterFontSupport() {
        // All three conditions must hold together: the feature field, the 11 ROM and a
        // non-overseas build.
        boolean result = (ReflectionUnit.isFtFeatureSupportField("FEATURE_MONSTER_FONT") &&
                OsVersionUtils.isSystemRom11Version() && !ThemeUtils.isOverseas());
        if (result) {
            ThemeLog.d(TAG, "isFtFeatureSupportField true.");
        }
        return result;
    }


    public static boolean isFontWeightSupport() {
        boolean isFontSupport = isMonsterFontFieldSupport() || isFeatureMonsterFontSupport();
        if (isFontSupport) {
             // Side effect: each successful check replaces the shared defaultFontWeight that
             // getFontWeight falls back to.
             defaultFontWeight = ReflectionUnit.getFontDefaultWeight();
            ThemeLog.d(TAG, "isFontWeightSupport: " + "true, FONT_WEIGHT_DEFALUT=" + defaultFontWeight);
            return true;
        }

        return false;
    }

    public static boolean isMonsterFontFieldSupport() {

        boolean monsterFontField = false;

        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Class<Typeface> typeface =  (Class<Typeface>) ReflectionUnit.maybeForName("android.graphics.Typeface");
                if ( typeface != null) {
                    // sMonster is read as a static field, so the argument to getBoolean is
                    // ignored. A missing field throws, is logged, and leaves the result false.
                    Field field = typeface.getField("sMonster");
                    Class<?> fieldClass  = typeface.getClass();
                      monsterFontField = field.getBoolean(fieldClass);
                    ThemeLog.d(TAG, "isMonsterFontFieldSupport=" + monsterFontField);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }

        return monsterFontField;
    }


    public static boolean isShowSupportFontThickness(Context context) {
        boolean isSupportFontThickress = true;
        // All four checks must pass. The || short-circuits, so isFontWeightSupport and its
        // default-weight update run only after the first two checks pass.
        if (!isSupportFontThickness(context) || !OsVersionUtils.isSystemRom130Version() ||
                !isFontWeightSupport() || !isSimplifiedCNLanguage()) {
            isSupportFontThickress = false;
        }
        return isSupportFontThickress;
    }

    public static boolean isSimplifiedCNLanguage() {
        String language = ThemeUtils.sLocale.getLanguage();
        String country = ThemeUtils.sLocale.getCountry();
        // Uses substring tests on the shared locale, so language zh with country CN matches.
        if (language.contains("zh") && country.contains("CN")) {
            return true;
        }
        return false;
    }

    public static boolean isSupportFontThickness(Context context) {
        boolean isSupportNewFontSystem = false;
        if (context == null) {
            return false;
        }
        try {
            // Reads a boolean from the settings app's metadata. A missing package or absent
            // metadata throws and is logged, giving false.
            isSupportNewFontSystem = context.getPackageManager().getApplicationInfo("com.android.settings", PackageManager.GET_META_DATA).metaData.getBoolean("support_font_size_title_config", false);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "isSupportFontThickness error: ", ex);
        }
        return isSupportNewFontSystem;
    }

    public static void reportFontSize(Context context) {
        if (context == null) return;
        // The pending-report flag is cleared before anything is read, so an exception later in
        // this method still leaves it cleared.
        saveNeedReport(false);
        float fontSize = getFontSize();
        String[] sizeArray;
        int arrayId = R.array.entryvalues_font_size_global;
        // Picks the level table by ROM version: the new super array on 9.0, the plain global array
        // on 2.x, and the older super array otherwise.
        if (OsVersionUtils.isSystemRom90Version()) {
            arrayId = R.array.entryvalues_super_font_size_global_new;
        } else if (!OsVersionUtils.isSystemRom2xVersion()) {
            arrayId = R.array.entryvalues_super_font_size_global;
        }
        sizeArray = context.getResources().getStringArray(arrayId);
        // A failed read of -1.0 maps to level 1 whenever the first entry is at least -1.
        int reportSize = getReportScaleSize(sizeArray, fontSize);
        int fontWeight = getFontWeight();
        VivoDataReporter.getInstance().reportFontSize(reportSize, fontWeight);
    }

    public static  void saveNeedReport(boolean needReport) {
        SharedPrefUtils.putBooleanSPValue("need_report_font_size", needReport);
    }


    /**
     * 新的字体支持添加weight属性的控件，使控件显示出配置的字重
     * @param obj 在使用字重的view class 中传obj
     */
    public static void takeEffectFontWeight(Object obj){
        try {
            // Only fields declared on obj's own class are scanned, not inherited ones. Each field
            // with a positive FontWeight value has its object's setTypeface(Typeface) called with
            // the typeface for that weight.
            for (Field field : obj.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(FontWeight.class)) {
                    FontWeight font = field.getAnnotation(FontWeight.class);
                    int value = font.value();
                    if (value > 0) {
                        field.setAccessible(true);
                        Object object = field.get(obj);
                        Class objectClass=object.getClass();
                        Method method = null;
                        // Walks up the class chain until a public setTypeface(Typeface) is found.
                        // getMethod already sees inherited public methods, so for a TextView the
                        // first lookup succeeds.
                        while (objectClass != null) {
                            try {
                                method = (Method) objectClass.getMethod("setTypeface", Typeface.class);
                                break;
                            } catch (NoSuchMethodException exception) {
                                ThemeLog.e(TAG,"e =" + exception.toString());
                                objectClass=objectClass.getSuperclass();
                            }
                        }
                        method.invoke(object, TypefaceManager.getHanYiTypeface(value, Typeface.NORMAL, true,true));
                    }
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            ThemeLog.e(TAG,"e =" + e.toString());
        }


    }
}
