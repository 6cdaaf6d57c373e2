/*
 * Turns UI weight values and text sizes into Typefaces built from system font files, with a
 * font-variation string for weight, width and optical size. Results are cached per file and
 * setting. The variable-font path is taken only on ROM 14 or later when a system font link points
 * at the fallback font. Otherwise weights go through coarser tables, or fall back to the default
 * or bold Typeface when no supported font is linked. Font-link checks run Os.readlink on every
 * call, and the apply methods hand off to each other based on that same support check.
 */
package app.dalletec;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.system.Os;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

// 字重管理，定义所有字号、字重的计算逻辑
public class TextWeightUtils {
    /**
     * 每种 weight 对应的 变轴字体 的 Typeface，缓存起来减少操作
     * key：字体路径 + fontVariationSettings
     * value: 对应 typeface 对象
     */
    public static final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * The link path to inspect depends on whether the SDK level is above 30.
     */
    public static final String fontLinkPath = Build.VERSION.SDK_INT > 30 ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * Read once when the class loads, and used as the denominator when scaling weight by the
     * system font size.
     */
    public static final int defaultSize = RomVersionUtils.getSystemPropertyInt("persist.vivo.defaultsize", 550);

    // 是否检查系统字体链接，并在需要时按系统字号缩放字重
    public static boolean variableFontEnabled = true;

    // 是否不论 ROM 版本都按系统字号缩放字重
    public static boolean variableWeightEnabled = true;

    /**
     * Maps a weight to a level in steps of 10, limited to 10–80. For example, 55 → 50 − 10 = 40,
     * and 85 → 70. Values of 25 or less give 10, and values above 85 give 80.
     */
    public static int mapFontSizeLevel(int weight) {
        if (weight <= 25) {
            return 10;
        }

        if (weight > 85) {
            return 80;
        }

        return weight / 10 * 10 - 10;
    }

    /**
     * With variable-font support, the weight becomes a level and no optical size is set. Without
     * it, the raw weight goes straight to resolveTypeface.
     */
    public static Typeface getTypeface(int weight) {
        if (isVariableFontSupported()) {
            return getTypefaceByLevel(mapFontSizeLevel(weight), 0);
        }

        return resolveTypeface(weight, 0, 0, variableFontEnabled, variableWeightEnabled);
    }

    /**
     * When checkSystemFont is set and neither font link is found, the default Typeface is
     * returned. Otherwise weight is scaled by system size ÷ defaultSize, truncated by the int
     * compound assignment. With default 550 and a property of 660, weight 50 becomes 60.
     */
    public static Typeface resolveTypeface(int weight, int wdth, int opsz, boolean checkSystemFont, boolean forceScaleWeight) {
        if (checkSystemFont) {
            if (!isFallbackFontLinked() && !isQiHeiFontLinked()) {
                return Typeface.DEFAULT;
            }

            if (forceScaleWeight || (RomVersionUtils.getRomVersion() >= 14)) {
                float scale = RomVersionUtils.getSystemPropertyInt("persist.system.vivo.fontsize", defaultSize) * 1.0f / defaultSize;
                weight *= scale;
            }
        }

        return buildVariableTypeface(weight, wdth, opsz);
    }

    /**
     * The weight parameter is a level here, and textSize is used as the optical size. Without
     * support, the level is turned back into a weight through mapWeight. That path drops textSize.
     */
    public static Typeface getTypefaceByLevel(int weight, int textSize) {
        if (isVariableFontSupported()) {
            return resolveTypeface(weight, 0, textSize, variableFontEnabled, variableWeightEnabled);
        } else {
            return getTypeface(mapWeight(weight));
        }
    }

    public static boolean isVariableFontSupported() {
        return (RomVersionUtils.getRomVersion() >= 14) && isFallbackFontLinked();
    }

    /**
     * Builds a comma-joined variation string. Weight is ×10 and width ×100, and optical size is
     * clamped to 10–22. For example, (40, 0, 16) gives "'wght' 400,'opsz' 16". Zero or negative
     * values are left out, and an empty string selects a different font file with no variations.
     */
    public static Typeface buildVariableTypeface(int weight, int wdth, int opsz) {
        //关键：fontVariationSettings
        String fontVariationSettings = "";
        if (weight > 0) {
            fontVariationSettings += ("'wght' " + weight * 10);
        }

        if (wdth > 0) {
            if(TextUtils.isEmpty(fontVariationSettings)) {
                fontVariationSettings += ("'wdth' " + wdth * 100);
            }else{
                fontVariationSettings += (",'wdth' " + wdth * 100);
            }
        }

        // 光学字号
        if (opsz > 0) {
            if (opsz < 10) {
                opsz = 10;
            } else if (opsz > 22) {
                opsz = 22;
            }

            if(TextUtils.isEmpty(fontVariationSettings)) {
                fontVariationSettings += ("'opsz' " + opsz);
            }else{
                fontVariationSettings += (",'opsz' " + opsz);
            }
        }

        if (LogUtils2.debugEnabled) {
            LogUtils2.logDebugTagged("TextWeightUtils", "fontVariationSettings = " + fontVariationSettings);
        }

        //拿到 typeface 对象
        String sUrlPath;
        if (fontVariationSettings.isEmpty()) {
            sUrlPath = "system/fonts/HYLiLiangHeiJ.ttf";
            fontVariationSettings = "";
        } else {
            sUrlPath = "system/fonts/DroidSansFallbackMonster.ttf";
        }

        return createTypeface(sUrlPath, fontVariationSettings);
    }

    public static int getTextSizeSp(TextView vTextView) {
        if (vTextView == null) {
            return 0;
        }

        float textSizePx = vTextView.getTextSize();
        // With COMPLEX_UNIT_PX, applyDimension returns the pixel size unchanged. It is then
        // rounded and divided by the system scaledDensity, and adding 0.5 before truncation rounds
        // to the nearest sp. For example, 42 px at scaledDensity 3 gives 14.
        int baseFontSize = (int) (Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSizePx, vTextView.getResources().getDisplayMetrics()))
                / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
        return baseFontSize;
    }

    public static Typeface createTypeface(String sUrlPath, String fontVariationSettings) {
        // Path plus settings forms the key, so one file with different settings is cached
        // separately. Failures return null and are not cached, so the next call tries again.
        String key = sUrlPath + fontVariationSettings;
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }

        try {
            Typeface tf;
            // Typeface.Builder needs API 26. Older devices load the file directly and ignore the
            // variation settings.
            if (Build.VERSION.SDK_INT >= 26) {
                if (!fontVariationSettings.isEmpty()) {
                    tf = new Typeface.Builder(sUrlPath)
                            .setFontVariationSettings(fontVariationSettings)
                            .build();

                } else {
                    tf = new Typeface.Builder(sUrlPath)
                            .build();
                }
            } else {
                tf = Typeface.createFromFile(sUrlPath);
            }
            typefaceCache.put(key, tf);
            return tf;
        } catch (Exception e) {
            LogUtils2.logDebugTagged("TextWeightUtils", "getTypeface exception: " + e.getMessage());
            return null;
        }
    }

    public static boolean isQiHeiFontLinked() {
        boolean isLinked = false;
        try {
            // Any readlink failure, such as a path that is missing or not a symlink, leaves the
            // result false.
            String symbolicPath = Os.readlink(fontLinkPath);
            isLinked = symbolicPath.contains("vivo旗黑");
        } catch (Exception ignored) {
        }
        return isLinked;
    }

    public static boolean isFallbackFontLinked() {
        boolean isLinked = false;
        try {
            String symbolicPath = Os.readlink(fontLinkPath);
            isLinked = symbolicPath.contains("DroidSansFallbackBBK");
        } catch (Exception ignored) {
        }
        return isLinked;
    }


    public static void applyTypeface(TextView vTextView, int weight) {
        // On the variable path, weight becomes a level and the view's size in sp becomes the
        // optical size.
        if (isVariableFontSupported()) {
            int fontLevel = mapFontSizeLevel(weight);
            int baseFont = getTextSizeSp(vTextView);

            applyVariableTypeface(vTextView, fontLevel, baseFont);
            return;
        }

        if (vTextView == null) return;

        // With neither font linked, weights of 65 or above get the built-in bold and lower ones
        // the default. The same threshold applies when getTypeface returns null.
        if (!(isFallbackFontLinked() || isQiHeiFontLinked())) {
            // 确保字重水平，没有使用旗黑字体，使用默认字重
            if (weight >= 65) {
                vTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                vTextView.setTypeface(Typeface.DEFAULT);
            }
            return;
        }

        Typeface tf = getTypeface(weight);
        if (null == tf) {
            if (weight >= 65) {
                tf = Typeface.DEFAULT_BOLD;
            } else {
                tf = Typeface.DEFAULT;
            }
        }
        vTextView.setTypeface(tf);
    }


    /**
     * Turns a level into a weight in buckets of 10, from 35 up to 95. For example, 45 falls in
     * (40, 50] and gives 65, which is the bold threshold applyTypeface uses.
     */
    public static int mapWeight(int weight) {
        if (weight <= 20) {
            return 35;
        }

        else if (weight <= 30) {
            return 45;
        } else if (weight <= 40) {
            return 55;
        } else if (weight <= 50) {
            return 65;
        } else if (weight <= 60) {
            return 75;
        } else if (weight <= 70) {
            return 85;
        } else {
            return 95;
        }
    }

    /**
     * Without support, this hands off to applyTypeface with the level mapped back to a weight. The
     * bold threshold of 50 here is a level, and mapWeight(50) is 65.
     */
    public static void applyVariableTypeface(TextView vTextView, int weight, int textSize) {
        if (!isVariableFontSupported()) {
            applyTypeface(vTextView, mapWeight(weight));
            return;
        }

        if (vTextView == null) return;

        if (!(isFallbackFontLinked() || isQiHeiFontLinked())) {
            // 确保字重水平，没有使用旗黑字体，使用默认字重
            if (weight >= 50) {
                vTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                vTextView.setTypeface(Typeface.DEFAULT);
            }
            return;
        }

        Typeface tf = getTypefaceByLevel(weight, textSize);

        if (null == tf) {
            if (weight >= 50) {
                tf = Typeface.DEFAULT_BOLD;
            } else {
                tf = Typeface.DEFAULT;
            }
        }

        vTextView.setTypeface(tf);
    }

    /**
     * weight is taken as a level here. On the variable path it is used as-is, unlike
     * applyTypeface, which first passes it through mapFontSizeLevel. Otherwise it is converted by
     * mapWeight.
     */
    public static void applyWeight(TextView vTextView, int weight) {
        if (isVariableFontSupported()) {
            applyVariableTypeface(vTextView, weight, getTextSizeSp(vTextView));
            return;
        }

        applyTypeface(vTextView, mapWeight(weight));
    }


}
