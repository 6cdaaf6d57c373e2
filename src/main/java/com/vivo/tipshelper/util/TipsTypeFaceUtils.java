/*
 * Picks a Typeface for text views from the ROM version, system font settings and a requested
 * weight, and caches loaded fonts in two static maps. getTypefaceForView is the entry point. On
 * ROM 14 or later it fetches a per-weight typeface reflectively, or uses the default. On older
 * ROMs with the checked font active, it scales the weight by the system font-size property
 * relative to its default. It then loads a variable font from system/fonts with a matching 'wght'
 * setting.
 */
package com.vivo.tipshelper.util;

import app.format.TextHelper;

import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.widget.TextView;

import com.evmerel.theme.LogHelper;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;

import app.log.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class TipsTypeFaceUtils {
    /**
     * Keys are the font path joined with its variation string; failed loads are not stored.
     */
    public static final HashMap fontCache;
    public static final int defaultFontSize;
    public static final HashMap vivoTypefaces;

    static {
        fontCache = new HashMap();
        // This value comes from a system property, with 550 when the property is absent.
        defaultFontSize = ReflectUtil.getSystemProperties("persist.vivo.defaultsize", 550);
        vivoTypefaces = new HashMap();
    }

    // 根据给定的字体粗细程度返回对应的字体 typeface
    public static Typeface getTypefaceByWeight(int fontWeight) {
        String wghtVal = "";
        if (fontWeight != 0) {
            // The weight is multiplied by ten, e.g. 55 gives "'wght' 550"; weight 0 means no
            // variation and loads the plain font.
            wghtVal = "'wght' " + fontWeight * 10;
        }
        return getTypefaceByVariation(wghtVal);
    }

    // 获取Vivo字体
    public static Typeface getVivoTypeface(int fontWeight, String fontName) {
        // The reflective call receives only the weight, so the font name serves only to keep cache
        // entries apart.
        String key = LogHelper.concatInt(fontName, fontWeight);
        HashMap localMap = vivoTypefaces;
        if (localMap.containsKey(key)) {
            StringBuilder builder = TextHelper.newBuilderThree("mVivoTypefaces containsKey key:", key, ", mVivoTypefaces size:");
            builder.append(localMap.size());
            SLog.d("Util-TipsTypeFaceUtils", builder.toString());
            return (Typeface) localMap.get(key);
        } else {
            try {
                Class clazz = Class.forName("android.graphics.Typeface");
                Method method = clazz.getDeclaredMethod("getVivoTypeface", new Class[]{Integer.TYPE});
                if (method != null) {
                    method.setAccessible(true);
                    // A non-Typeface result or any reflection failure falls through to
                    // Typeface.DEFAULT without caching, so the lookup is retried on the next call.
                    Object o = method.invoke(clazz, new Object[]{Integer.valueOf(fontWeight)});
                    if (o instanceof Typeface) {
                        Typeface typeface = (Typeface) o;
                        localMap.put(key, typeface);
                        return typeface;
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e, new StringBuilder("getVivoTypeface error :"), "Util-TipsTypeFaceUtils");
            }

            return Typeface.DEFAULT;
        }
    }

    // 针对特定视图获取字体，其中包括 fallback 机制
    public static Typeface getTypefaceForView(TextView textView, int fontWeight) {
        boolean newRomVersion;
        try {
            // The ROM version is read reflectively; any failure, such as a missing class, counts
            // as an older ROM.
            Class ftClass = Class.forName("android.os.FtBuild");
            Method method = ftClass.getDeclaredMethod("getRomVersion", new Class[0]);
            method.setAccessible(true);
            Object o = method.invoke(null);
            // For example, 13.5 takes the older path and 14.0 the newer one.
            newRomVersion = ((Float) o).floatValue() >= 14.0;
        } catch (Exception e) {
            newRomVersion = false;
        }

        if (newRomVersion) {
            if (isVivoFontUsed()) {
                return getVivoTypeface(fontWeight, "default");
            } else {
                // Only the value 1 selects the named typeface; an absent setting reads as 0 and
                // yields the default.
                int findId = Settings.Global.getInt(textView.getContext().getContentResolver(), "cur_old_def_font_type", 0);
                if (findId != 1) {
                    return Typeface.DEFAULT;
                } else {
                    return getVivoTypeface(fontWeight, "vivoqihei");
                }
            }
        }

        if (isVivoFontUsed()) {
            int systemVal = ReflectUtil.getSystemProperties("persist.system.vivo.fontsize", defaultFontSize);
            // The weight is scaled by the font-size ratio and truncated, e.g. weight 40 with size
            // 600 over default 550 gives 43.6, so 43, which loads "'wght' 430".
            return getTypefaceByWeight((int) (fontWeight * (1.0f * (float) systemVal / (float) defaultFontSize)));
        }
        return Typeface.DEFAULT;
    }

    // 根据字体变化属性获取字体。如果属性为空字符串，则使用默认字体路径；否则，使用特定的回退字体路径。
    public static Typeface getTypefaceByVariation(String fontName) {
        // An empty variation loads one font file without settings; any other value loads the
        // fallback font with that variation applied.
        return fontName.isEmpty() ? loadTypeface("system/fonts/HYLiLiangHeiJ.ttf", "") : loadTypeface("system/fonts/DroidSansFallbackMonster.ttf", fontName);
    }

    // 从缓存中加载字体，并根据需要应用字体变化。
    public static Typeface loadTypeface(String typefacePath, String fontVariationSettings) {
        String key = TextHelper.concatStrings(typefacePath, fontVariationSettings);
        HashMap localMap = fontCache;
        if (localMap.containsKey(key)) {
            return (Typeface) localMap.get(key);
        } else {
            try {
                Typeface typeface;
                if (!fontVariationSettings.isEmpty()) {
                    typeface = new Typeface.Builder(typefacePath).setFontVariationSettings(fontVariationSettings).build();
                } else {
                    typeface = new Typeface.Builder(typefacePath).build();
                }

                localMap.put(key, typeface);
                return typeface;
            } catch (Exception e) {
                String logMessage = "getTypeface exception: " + e.getMessage();
                SLog.d("Util-TipsTypeFaceUtils", logMessage);
            }

            // A load that throws returns null and is not cached, so getTypefaceByWeight and
            // getTypefaceForView can return null.
            return null;
        }
    }

    // 通过检查系统属性和字体链接路径来检测是否启用了 Vivo 字体。
    public static boolean isVivoFontUsed() {
        // A property value of "yes" makes the check return false without reading any link.
        String vivo = ReflectUtil.getSystemProperties("ro.vivo.product.overseas", "no");
        if (!"yes".equals(vivo)) {
            String path;
            try {
                String fontLinkPath;
                // Android 12 and later (SDK 31 and up) keep the font link in a different
                // directory.
                if (Build.VERSION.SDK_INT > 30) {
                    fontLinkPath = "/data/vfonts/VivoFont.ttf";
                } else {
                    fontLinkPath = "/data/fonts/VivoFont.ttf";
                }

                // readlink returns the link's target; if the path is missing or not a link, the
                // error is logged and the empty path gives false.
                path = Os.readlink(fontLinkPath);
                String entity = new StringBuilder("Font Path: ").append(path).toString();
                SLog.d("Util-TipsTypeFaceUtils", entity);
            } catch (Exception e) {
                String log = "e = " + e;
                SLog.e("Util-TipsTypeFaceUtils", log);
                path = "";
            }

            // The result depends only on whether the link target's name contains this substring.
            return path.contains("DroidSansFallbackBBK");
        } else {
            return false;
        }
    }
}
