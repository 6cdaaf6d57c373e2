/*
 * Collects font settings in one place: fixed system font paths, a default font name, a vendor font
 * path chosen by SDK level, and a concurrent typeface cache. It also offers two helpers, one
 * building a path from the default typeface and one checking whether a file exists.
 */
package com.vivo.ic.multiwebview.util;

import text2.ConcatUtils;

import android.graphics.Typeface;
import android.os.Build;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class FontUtil {

    private static final String TAG = "FontUtil";
    private static final String RO_REGULAR_TTF = "/system/fonts/Roboto-Regular.ttf";
    private static final String HAN_YI_TTF = "/system/fonts/DroidSansFallbackMonster.ttf";
    private static final String HAN_YI_Hei_TTF = "/system/fonts/HYLiLiangHeiJ.ttf";
    private static final boolean needChange = true;
    private static final boolean needChangeWeight = false;
    private static final ConcurrentHashMap<String, Typeface> mTypefacesCache = new ConcurrentHashMap<>();

    public static String getSystemFontPath() {
        // The path is "system/fonts/" followed by whatever Typeface.DEFAULT's string form is.
        return ConcatUtils.newBuilderWith("system/fonts/").append(Typeface.DEFAULT).toString();
    }

    public static String DEFAULT_FONT = "DroidSansFallbackBBK";
    /**
     * SDK levels above 30 use the /data/vfonts directory, and lower levels use /data/fonts.
     */
    public static String FONT_PATH = Build.VERSION.SDK_INT > 30
            ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";

    private static float sMultiple = 0.0f;

    public static boolean isExist(String str) {
        // A null path makes the File constructor throw NullPointerException, so this returns false
        // instead of propagating it.
        try {
            File file = new File(str);
            return file.exists();
        } catch (Exception unused) {
            return false;
        }
    }
}
