/*
 * Maps the system font scale to a numbered level and shrinks a TextView's text so it renders at a
 * chosen level instead of the current one. getSystemFontSizeLevels loads the level table once,
 * with a built-in fallback, and getFontSizeLevel turns the configuration's fontScale into a
 * 1-based index into that table. resetFontSizeIfNeeded uses both to rescale the view's pixel size
 * and stores its inputs in view tags, so repeated calls neither compound nor redo work.
 * isDisplayLevelReached combines a display density setting with the font level.
 */
package app.dalletec;

import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.torviria.core.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.settings.scroll.CommonUtils;
import text2.ConcatUtils;

/** @noinspection ALL*/
public class FontSizeLimitUtils {
    /**
     * Null until the first getSystemFontSizeLevels call, which always leaves it set; later calls
     * return it without reading the property again.
     */
    public static float[] fontScaleLevels;

    /**
    * 根据当前系统字体大小设置，判断用户要把系统字体调整到第几级。
    */
    public static int getFontSizeLevel(Context context) {
        // Picks the first level whose value, plus 0.001 of float tolerance, exceeds the current
        // scale. With the fallback table, fontScale 1.12 fails at indexes 0 to 2 and passes at
        // index 3 (1.12 < 1.121), giving level 4. A scale above every entry falls through to 3.
        float curFontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = getSystemFontSizeLevels();
        for (int i = 0; i < levels.length; i++) {
            if (curFontScale < levels[i] + 1.0E-3f) {
                return i + 1;
            }
        }
        return 3;
    }

    public static float[] getSystemFontSizeLevels() {
        float[] fArr = fontScaleLevels;
        if (fArr != null) {
            return fArr;
        }
        try {
            // A non-null value is split on semicolons and parsed as floats; a parse error goes to
            // the catch and then to the fallback table below.
            String level = getSystemProperty("persist.vivo.font_size_level");
            LogUtils2.logDebugTagged("VFontSizeLimitUtils", "getSysLevel: " + level);
            if (level != null) {
                String[] levels = level.split(";");
                fontScaleLevels = new float[levels.length];
                for (int i = 0; i < levels.length; i++) {
                    fontScaleLevels[i] = Float.parseFloat(levels[i]);
                }
                return fontScaleLevels;
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("getSysLevel error=").append(e.getMessage()).toString());
        }

        // Fallback when the property is null or unreadable: seven ascending scales, so levels run
        // 1 to 7.
        fontScaleLevels = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        return fontScaleLevels;
    }

    /**
     * Calls the hidden static SystemProperties.get(String) by reflection; any failure is logged
     * and yields null.
     */
    public static String getSystemProperty(String str) {
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, str);
        } catch (Exception e) {
            LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("getSystemProperties exception, e = ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * True only when the density index is at least 3 on a foldable or at least 4 otherwise, and
     * the font level is at least i. A missing setting becomes -1 and fails both thresholds.
     */
    public static boolean isDisplayLevelReached(Context context, int i) {
        boolean isAdaptedLevel = false;
        boolean isFold = false; //是否是折叠屏
        int displayLevel;
        try {
            displayLevel = android.provider.Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index");
        } catch (Settings.SettingNotFoundException e) {
            LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("getDisplayLevel exception, e = ").append(e.getMessage()).toString());
            displayLevel = -1;
        }

        try {
            // The device type is read on every call; if reflection fails, the device counts as not
            // foldable.
            Method getDeviceTypeMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceTypeMethod.setAccessible(true);
            String deviceModel = (String) getDeviceTypeMethod.invoke(null);
            if ("foldable".equals(deviceModel)) {
                isFold = true;
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("isFold exception, e = ").append(e.getMessage()).toString());
        }

        if (isFold) {
            isAdaptedLevel = displayLevel >= 3;
        } else {
            isAdaptedLevel = displayLevel >= 4;
        }
        boolean fontLevelReached = getFontSizeLevel(context) >= i;
        return isAdaptedLevel && fontLevelReached;
    }

    /**
    * i代表系统设置中的字体等级。
    * i小于或等于0，表示没必要恢复到系统设置中的字体等级。
    */
    public static boolean resetFontSizeIfNeeded(Context context, TextView textView, int i) {
        if (textView == null) {
            return false;
        }
        List<TextView> singleTextView = new ArrayList<TextView>();
        singleTextView.add(textView);

        try {
            float curFontScale = context.getResources().getConfiguration().fontScale;  //只读变量
            int curFontLevel = getFontSizeLevel(context); //当前字体等级 只读变量
            float[] levels = getSystemFontSizeLevels();   //微调字体等级数值（value）
            StringBuffer str = new StringBuffer();
            // Continues only when i is at or below the current level and the current level indexes
            // into the table, which keeps levels[i - 1] below in range.
            if (i <= 0 || curFontLevel < i || curFontLevel <= 0 || curFontLevel > levels.length || CommonUtils.isEmptyCollection(singleTextView)) {
                LogUtils2.logErrorTagged("VFontSizeLimitUtils", "resetFontsizeIfneeded-s2: sb = " + str);
                return false;
            }

            str.append("【");
            for (TextView view : singleTextView) {
                try {
                    // resName only feeds the debug string; it falls back to the numeric id when
                    // the name lookup throws.
                    String resName = "" + "null";
                    if (view == null) {
                        str.append("textView = " + resName + ";");
                    } else {
                        Context viewContext = view.getContext();
                        int viewId = view.getId();
                        resName = viewId + "";
                        try {
                            resName = viewContext.getResources().getResourceName(viewId);
                        } catch (Exception e) {
                        }
                        str.append("textView = " + resName + ";");
                    }

                    float curTextSize = view.getTextSize(); //当前字体大小（固定值）
                    // Divides out the current scale to get the size at scale 1, then applies level
                    // i's scale. Example: 44 px at fontScale 1.54 with i = 4 and the fallback
                    // table gives 44 / 1.54 * 1.12 = 32 px.
                    float curTotextSize = (curTextSize / curFontScale) * levels[i - 1]; //到达字体等级后，理论上到达的字体大小（固定值）
                    int tag_last_set_fontlevel_curtextsize = R.id.tag_last_set_fontlevel_curtextsize;
                    // The three tags hold, from the last call that changed this view, the size
                    // before scaling, the level used and the size set; -1 means no tag.
                    float tagCurTextSize = CommonUtils.asFloat(ViewHelper.getViewTag(view, tag_last_set_fontlevel_curtextsize), -1.0f);
                    int tag_last_set_fontlevel_curfontlimit = R.id.tag_last_set_fontlevel_curfontlimit;
                    int tagCurFontLimit = CommonUtils.asInt(ViewHelper.getViewTag(view, tag_last_set_fontlevel_curfontlimit), -1);
                    int tag_last_set_fontlevel_curtotextsize = R.id.tag_last_set_fontlevel_curtotextsize;
                    float tagCurToTextSize = CommonUtils.asFloat(ViewHelper.getViewTag(view, tag_last_set_fontlevel_curtotextsize), -1.0f);
                    str.append("curTextSize  = " + curTextSize + ";");
                    str.append("curFontLimit  =【" + i + "__" + levels[i - 1] + "】;");
                    str.append("curTotextSize  = " + curTotextSize + ";");
                    str.append("tagCurTextSize  = " + tagCurTextSize + ";");
                    str.append("tagCurFontLimit  = " + tagCurFontLimit + ";");
                    str.append("tagCurToTextSize  = " + tagCurToTextSize + ";");

                    String doDesc = "===>do[0];";
                    // Without a full record, a view already at level i is left alone; otherwise
                    // the computed size is applied.
                    if (!(tagCurTextSize > 0.0f && tagCurToTextSize > 0.0f && tagCurFontLimit > 0)) { //没有上次记录的变量，看是否需要恢复到系统字体等级
                        if (curFontLevel == i) {
                            str.append("===>do[curFontLevel == curFontLimit];");
                            continue;
                        }
                    } else { //有上次记录的变量，进行正常判定
                        // The view still shows the size set last time for the same level, so
                        // nothing changes and no tags are rewritten.
                        if (curTextSize == tagCurToTextSize && tagCurFontLimit == i) {
                            str.append("===>do[continue];");
                            continue;
                        }
                        // Same size, new level: restart from the recorded base so reductions do
                        // not stack. Continuing the example, a later call with i = 5 uses 44
                        // rather than 32 and gives about 35.7 px.
                        if (tagCurToTextSize == curTextSize && tagCurFontLimit != i) {
                            doDesc = "===>do[1];";
                            curTextSize = tagCurTextSize;
                            curTotextSize = (curTextSize / curFontScale) * levels[i - 1];
                        }
                        // The size changed elsewhere since the last call, so the current size
                        // becomes the new base.
                        if (tagCurToTextSize != curTextSize && tagCurFontLimit == i) {
                            doDesc = "===>do[2];";
                            curTotextSize = (curTextSize / curFontScale) * levels[i - 1];
                        }
                    }

                    str.append(doDesc);
                    ViewHelper.setViewTag(view, tag_last_set_fontlevel_curtextsize, curTextSize);
                    ViewHelper.setViewTag(view, tag_last_set_fontlevel_curfontlimit, i);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
                    // getTextSize.
                    ViewHelper.setViewTag(view, tag_last_set_fontlevel_curtotextsize, curTotextSize);
                    view.setTextSize(0, curTotextSize);
                } catch (Exception e) {
                    LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("resetFontsizeIfneeded error=").append(e.getMessage()).toString());
                    return false;
                }
            }
            LogUtils2.logDebugTagged("VFontSizeLimitUtils", "resetFontsizeIfneeded-s1: sb = " + str.append("】"));
            return true;
        } catch (Exception e) {
            LogUtils2.logErrorTagged("VFontSizeLimitUtils", ConcatUtils.newBuilderWith("resetFontsizeIfneeded error=").append(e.getMessage()).toString());
            return false;
        }
    }


}
