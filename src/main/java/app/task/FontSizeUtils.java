/*
 * Scales TextView text sizes against the system font levels, a 1-based table of scale factors read
 * once from a system property or taken from built-in defaults. The current level comes from
 * matching the configuration fontScale to that table. The limiting methods divide a view's pixel
 * size by the current level's factor and multiply by the target level's factor, so text renders as
 * if the system were set to the target level.
 */
package app.task;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.widget.button.VButton;

import app.format.TextHelper;
import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class FontSizeUtils {
    private static final String TAG = "FontSizeUtils";
    public static final int FONT_SIZE_LEVEL = 5;

    // 按传入的最大字号设置控件字号
    public static boolean resetFontsizeIfneeded(Context context, TextView tView, int maxFontLevel) {
        // Wraps a single view in a list; a null view changes nothing and returns false.
        if (tView != null) {
            ArrayList<TextView> tViews = new ArrayList<>();
            tViews.add(tView);
            return resetFontsizeIfneeded(context, tViews, maxFontLevel);
        }
        return false;
    }

    /**
     * Shrinks every view only when the current level exceeds a positive maxFontLevel and lies
     * within the table, which also keeps maxFontLevel in range; only then does it return true.
     * Example: level 6 (1.54) limited to level 5 (1.25) turns 30.8px into 30.8 / 1.54 * 1.25 =
     * 25px.
     */
    public static boolean resetFontsizeIfneeded(Context context, List<TextView> tViews, int maxFontLevel) {
        try {
            int curfontlevel = getCurFontLevel(context);
            float[] sysLevels = getSysLevel();
            if(maxFontLevel > 0 && curfontlevel > maxFontLevel && curfontlevel > 0 && curfontlevel <= sysLevels.length &&
                    !CommonUtils2.getInstance().isListEmpty(tViews)) {
                for (TextView textView : tViews) {
                    float defaultfontsize = textView.getTextSize() / sysLevels[curfontlevel - 1] * sysLevels[maxFontLevel - 1];
                    ThemeLog.d(TAG, "need limt font size, current sys level=" + curfontlevel + ", limit level=" + maxFontLevel
                            + ", current size=" + textView.getTextSize() + ", limit size=" + defaultfontsize);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultfontsize);
                }
                return true;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("resetFontsizeIfneeded error="), TAG);
        }
        return false;
    }

    //根据系统字体设置结果计算缩放字号
    public static float calculateFontSizeWithFontLevel(Context context, float baseSize, int maxFontLevel) {
        // Same rule as resetFontsizeIfneeded applied to a number; baseSize comes back unchanged
        // when no limit applies or on any error.
        try {
            int curfontlevel = getCurFontLevel(context);
            float[] sysLevels = getSysLevel();
            if (maxFontLevel > 0 && curfontlevel > maxFontLevel && curfontlevel > 0 && curfontlevel <= sysLevels.length) {
                float defaultfontsize = baseSize / sysLevels[curfontlevel - 1] * sysLevels[maxFontLevel - 1];
                return defaultfontsize;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("resetFontsizeIfneeded error="), TAG);
        }
        return baseSize;
    }

    /**
     * Picks the first level whose factor plus 0.001 exceeds the configuration fontScale, so 1.12
     * maps to level 4 with the defaults; a scale above every factor keeps the starting level 3.
     */
    public static int getCurFontLevel(Context context) {
        int level = 3;
        float scale = context.getResources().getConfiguration().fontScale;
        float[] sysLevel = getSysLevel();
        for (int i = 0; i < sysLevel.length; i++) {
            if (scale < sysLevel[i] + 0.001f) {
                level = i + 1;
                break;
            }
        }
        return level;
    }

    //获取最大放大倍数
    public static float getMaxFontScaleRatio() {
        // getSysLevel never returns null, so the 1.88 fallback applies only when the table is
        // empty, as a property made only of separators produces, and indexing it throws.
        float maxFontRatio = 1.88f;
        float[] sysLevel = getSysLevel();
        if (sysLevel != null) {
            try {
                maxFontRatio = sysLevel[sysLevel.length - 1];
            } catch(Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("e:"), TAG);
            }
        }
        return maxFontRatio;
    }

    //获取当前字号等级具体的值
    //执行shell命令：adb shell getprop persist.vivo.font_size_level
    public static float[] sysLevels = null;
    /**
     * Caches the table in the shared static field after the first call, whether it was parsed from
     * the semicolon-separated property or defaulted. A null or empty property, or any unparsable
     * entry, gives the seven built-in factors.
     */
    public static float[] getSysLevel() {
        if (sysLevels != null) {
            return sysLevels;
        }
        try {
            String s = getSystemProperties("persist.vivo.font_size_level");
            ThemeLog.d(TAG, "getSysLevel: " + s);
            if (!TextUtils.isEmpty(s)) {
                String[] strings = s.split(";");
                sysLevels = new float[strings.length];
                for (int i = 0; i < strings.length; i++) {
                    sysLevels[i] = Float.parseFloat(strings[i]);
                }
                return sysLevels;
            }
        } catch(Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getSysLevel error="), TAG);
        }
        sysLevels = new float[]{
                0.80f, // lv1
                0.90f, // lv2
                1.00f, // lv3
                1.12f, // lv4
                1.25f, // lv5
                1.54f, // lv6
                1.88f, // lv7
        };
        return sysLevels;
    }

    //get System Properties
    public static String getSystemProperties(String key) {
        // Calls the hidden SystemProperties.get(String) reflectively; null means the call failed.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", new Class[]{String.class});
            getMethod.setAccessible(true);
            return (String)getMethod.invoke(null, new Object[]{key});

        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getSystemProperties exception, e = "), TAG);
        }
        return null;
    }

    /**
     * Rescales to the given level in either direction, with no check that the current level is
     * higher: level 2 (0.90) to level 3 (1.00) grows 18px to 20px. An out-of-range level throws
     * inside the try and is only logged.
     */
    public static void resetFontLevelToLimit(int minLimitFontLevel, TextView titlePriceView) {
        if (null == titlePriceView) {
            return;
        }
        try {
            Context context = ThemeApp.getInstance();
            int currentFontLevel = getCurFontLevel(context);
            float[] levels = getSysLevel();
            float newFontSize = titlePriceView.getTextSize() / levels[currentFontLevel - 1] * levels[minLimitFontLevel - 1];
            titlePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
        } catch (Exception exception) {
            n_2.w("resetFontLevelToLimit：Exception:", exception, TAG);
        }
    }

    /**
     * Pins theme-edit text to level 3 when the current level is 3 or lower and to level 4 above
     * that, so small settings are enlarged and large ones shrunk.
     */
    public static void resetThemeEditFontLevel(TextView titlePriceView) {
        if (null == titlePriceView) {
            return;
        }
        try {
            Context context = ThemeApp.getInstance();
            int currentFontLevel = getCurFontLevel(context);
            int minLimitFontLevel;
            if(currentFontLevel > 3){
                minLimitFontLevel = 4;
            }else{
                minLimitFontLevel = 3;
            }
            resetFontLevelToLimit(minLimitFontLevel,titlePriceView);
        } catch (Exception exception) {
            n_2.w("resetThemeEditFontLevel：Exception:", exception, TAG);
        }
    }

    /**
     * Same rescaling as resetFontLevelToLimit, but it reads the size from the button's inner text
     * view and sets it on the button.
     */
    public static void resetVButtonFontLevelToLimit(int minLimitFontLevel, com.torviria.widget.button.VButton titlePriceView) {
        if (null == titlePriceView) {
            return;
        }
        try {
            Context context = ThemeApp.getInstance();
            int currentFontLevel = getCurFontLevel(context);
            float[] levels = getSysLevel();
            float newFontSize = titlePriceView.getButtonTextView().getTextSize() / levels[currentFontLevel - 1] * levels[minLimitFontLevel - 1];
            titlePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
        } catch (Exception exception) {
            n_2.w("resetFontLevelToLimit：Exception:", exception, TAG);
        }
    }

    /**
     * Divides by the live configuration fontScale instead of the current level's factor, so a
     * scale between levels still lands exactly on the limit level's factor; nothing happens at or
     * below the limit.
     */
    public static void setFontSizeLimitedInBiggestSize(int maxLimitFontLevel, TextView view) {
        Context context = view.getContext();
        int currentFontLevel = getCurFontLevel(context);
        if(currentFontLevel > maxLimitFontLevel) {
            float[] sysLevels = getSysLevel();
            float defaultfontsize = view.getTextSize() / context.getResources().getConfiguration().fontScale * sysLevels[maxLimitFontLevel - 1];
            ThemeLog.d(TAG, x_2.s("need limt font size, current sys level=", currentFontLevel, ", limit level=",
                    maxLimitFontLevel, ", current size=").append(view.getTextSize()).append(", limit size=")
                    .append(defaultfontsize).toString());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultfontsize);
        }
    }

}
