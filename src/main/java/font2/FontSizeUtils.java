/*
 * Caps or restores TextView text sizes against the system font-size levels. getSysLevel loads a
 * level-to-scale table once, from a system property or a seven-entry fallback, and caches it in
 * fontScaleLevels, which every other method reads. getCurFontLevel maps the configuration's
 * fontScale onto that table as a 1-based level. The resize methods divide a pixel size by the
 * current level's scale and multiply it by a target level's scale. That shrinks sizes toward a cap
 * or, at level 7, scales them back up. Failures are logged and leave the size unchanged.
 */
package font2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FontSizeUtils {

    private static final String TAG = "FontSizeUtils";

    /**
     * The largest system font levels that texts follow before resetFontsizeIfneeded caps them:
     * level 5 for most texts, 4 for the purchase panel's notes and the app-exchange names, and the
     * largest level, 7, where no cap applies.
     */
    public static final int FONT_SIZE_LEVEL = 5;
    public static final int FONT_SIZE_LEVEL_1 = FONT_SIZE_LEVEL;
    public static final int FONT_SIZE_LEVEL_2 = FONT_SIZE_LEVEL;
    public static final int FONT_LEVEL = FONT_SIZE_LEVEL;
    public static final int DEFAULT_LEVEL = FONT_SIZE_LEVEL;
    public static final int TYPE_DEFAULT = FONT_SIZE_LEVEL;
    public static final int SIZE_TYPE = FONT_SIZE_LEVEL;
    public static final int PRICE_TEXT_LEVEL = FONT_SIZE_LEVEL;
    public static final int DESC_TEXT_LEVEL = 4;
    public static final int FONT_LEVEL_BUTTON = FONT_SIZE_LEVEL;
    public static final int FONT_LEVEL_TITLE = 4;
    public static final int FONT_LEVEL_NAME = FONT_SIZE_LEVEL;
    public static final int FONT_LIMIT_GOLD = FONT_SIZE_LEVEL;
    public static final int FONT_LIMIT_LABEL = FONT_SIZE_LEVEL;
    public static final int FONT_LEVEL_MAX = 7;
    public static final int fontScaleLevel = FONT_SIZE_LEVEL;

    /**
     * Filled lazily by getSysLevel and never cleared, so a change to the system property after the
     * first read is not seen. Index i holds the scale for level i+1.
     */
    public static float[] fontScaleLevels;

    public static float calculateFontSizeWithFontLevel(Context context, float textSize, int expectSysFontLevel) {
        try {
            int curSysFontLevel = getCurFontLevel(context);
            float[] sysLevels = getSysLevel();
            // Only shrinks: nothing changes unless the current level is above the expected one and
            // inside the table. With the fallback table, 30px at level 7 (1.88) capped to level 5
            // (1.25) gives 30 / 1.88 * 1.25 ≈ 19.95px. An expected level beyond the table throws,
            // and the original size is returned.
            if (expectSysFontLevel > 0 &&
                    curSysFontLevel > expectSysFontLevel &&
                    curSysFontLevel > 0 && curSysFontLevel <= sysLevels.length) {
                float fixFontSize = textSize / sysLevels[curSysFontLevel - 1] * sysLevels[expectSysFontLevel - 1];
                return fixFontSize;
            }
        }catch (Exception e){
            ThemeLog.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return textSize;
    }

    public static int getCurFontLevel(Context context){
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] sysLevels = getSysLevel();
            int curFontLevel = 3;
            // Returns the 1-based index of the first level whose scale is at least fontScale minus
            // 0.001. A scale of 1.15 falls between 1.12 and 1.25 and maps to level 5. A scale
            // above every entry falls back to 3.
            for (int i = 0; i < sysLevels.length; i ++){
                if (fontScale < sysLevels[i] + 0.001f){
                    return i + 1;
                }
            }
        return curFontLevel;
    }

    public static float getMaxFontScaleRatio(){
        float[] levels = getSysLevel();
        if (levels != null){
            try {
                // The array is never null here, but a property made only of separators yields an
                // empty table. The index then throws, and 1.88 is returned instead.
                return levels[levels.length - 1];
            }catch (Exception e){
                ThemeLog.e(TAG, "e:" + e.getMessage());
            }
        }
        return 1.88f;
    }

    public static float[] getSysLevel(){
        if (fontScaleLevels != null){
            return fontScaleLevels;
        }
        try{
            String level = getSystemProperties("persist.vivo.font_size_level");
            ThemeLog.d(TAG, "getSysLevel: " + level);
            if (!TextUtils.isEmpty(level)){
                // Entries are separated by ';' in level order. One that fails to parse sends
                // control to the catch, and the fallback below replaces the partly filled array.
                String level_array[] = level.split(";");
                fontScaleLevels = new float[level_array.length];
                for (int i = 0; i < level_array.length; i ++){
                    fontScaleLevels[i] = Float.parseFloat(level_array[i]);
                }
                return fontScaleLevels;
            }
        }catch (Exception e){
            ThemeLog.e(TAG, "getSysLevel error=" + e.getMessage());
        }
        fontScaleLevels = new float[]{0.8f,0.9f,1.00f,1.12f,1.25f,1.54f,1.88f};
        return fontScaleLevels;
    }

    public static String getSystemProperties(String propertyName){
        try {
            // SystemProperties is reached by reflection. Any failure returns null, which
            // getSysLevel treats like an empty value.
            Class<?> systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClazz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            return (String) method.invoke(null, propertyName);
        } catch (Exception e){
            ThemeLog.e(TAG, "getSystemProperties exception, e = " + e.getMessage());
        }
        return null;
    }

    public static void resetFontToLevelSeven(int expectSysFontLevel, TextView view){
        if (view == null){
            return;
        }
        try {
            int curSysFontLevel = getCurFontLevel(ThemeApp.getInstance());
            // Acts only at level 7 and scales up, the inverse of the cap: 19.95px with expected
            // level 5 becomes 19.95 * 1.88 / 1.25 ≈ 30px. The level is read from the application
            // instance, not from a passed Context.
            if (curSysFontLevel != 7){
                return;
            }
            float[] sysLevels = getSysLevel();
            float textSize = view.getTextSize() * sysLevels[curSysFontLevel - 1] / sysLevels[expectSysFontLevel - 1];
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } catch (Exception e) {
            ThemeLog.e(TAG, "resetFont：Exception:" + e.getMessage());
        }
    }

    public static boolean resetFontsizeIfneeded(Context context, TextView text, int fontLevelLimit) {
        if (text != null) {
            List<TextView> textViews = new ArrayList<TextView>();
            // Wrapped in a one-element list so both overloads share the same checks. A null view
            // returns false.
            textViews.add(text);
            return resetFontsizeIfneeded(context, textViews, fontLevelLimit);
        }
        return false;
    }

    public static boolean resetFontsizeIfneeded(Context context, List<TextView> textViews, int fontLevelLimit){
        try{
            int fontScaleCurLevel = getCurFontLevel(context);
            float[] levels = getSysLevel();
            if (fontLevelLimit > 0
                    && fontScaleCurLevel > fontLevelLimit
                    && fontScaleCurLevel > 0
                    && fontScaleCurLevel <= levels.length
                    && !DeviceInfo2.getInstance().isListEmpty(textViews)) {
                for (TextView text : textViews) {
                    float limitLevelScale = levels[fontLevelLimit - 1];
                    float curLevelScale = levels[fontScaleCurLevel - 1];
                    // Divides the view's current size, so calls compound: capping the same view
                    // twice shrinks it twice. True is returned only after the checks pass and
                    // every view in the list has been resized.
                    float resetSize = (text.getTextSize() / curLevelScale) * limitLevelScale;
                    ThemeLog.d(TAG, "need limt font size, " +
                            "current sys level=" + fontScaleCurLevel + ", " +
                            "limit level=" + fontLevelLimit + ", " +
                            "current size=" + text.getTextSize() + ", " +
                            "limit size=" + resetSize);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resetSize);
                }
                return true;
            }
        }catch (Exception e){
            ThemeLog.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return false;
    }
}
