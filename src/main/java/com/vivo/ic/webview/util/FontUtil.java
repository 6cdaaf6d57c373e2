/*
 * Reads device font state: the font-size multiple from the system configuration via reflection,
 * whether a font file exists, and whether the settings-font link at FONT_PATH points at the
 * default font. All members are static, and verifyDefaultFont depends only on the public FONT_PATH
 * and DEFAULT_FONT strings.
 */
package com.vivo.ic.webview.util;

import text2.ConcatUtils;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import com.vivo.ic.webview.LogUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class FontUtil {
    private static final String TAG = "FontUtil";

    private static final String RO_REGULAR_TTF = "/system/fonts/Roboto-Regular.ttf";
    private static final String HAN_YI_Hei_TTF = "/system/fonts/HYLiLiangHeiJ.ttf";
    private static final String HAN_YI_TTF = "/system/fonts/DroidSansFallbackMonster.ttf";

    private static final ConcurrentHashMap<String, Typeface> mTypefacesCache = new ConcurrentHashMap();
    private static final boolean needChange = true;
    private static final boolean needChangeWeight = false;
    private static float sMultiple = 0.0F;
    // Default font
    public static String DEFAULT_FONT = "DroidSansFallbackBBK";
    // Settings Font
    public static String FONT_PATH = Build.VERSION.SDK_INT > 30 ? "/data/vfonts/VivoFont.ttf"
            : "/data/fonts/VivoFont.ttf";

    /**
     * 获取手机当前使用的字体路径
     *
     * @return 字体路径
     */
    public static String getSystemFontPath() {
        // Joins the relative prefix with the string form of Typeface.DEFAULT; no file is checked.
        return ConcatUtils.newBuilderWith("system/fonts/").append(Typeface.DEFAULT)
                .toString();
    }

    /**
     * Reaches the current global Configuration through reflection on
     * ActivityManagerNative.getDefault().getConfiguration(), then rounds its fontScale to two
     * decimals.
     */
    public static float getSystemFontSizeMultiple() {
        int roundedScale;
        try {
            Configuration configuration = new Configuration();
            Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNative.getMethod("getDefault");
            Object activityManager = getDefault.invoke(activityManagerNative);
            Class activityManagerClass = activityManager.getClass();
            Method getConfiguration = activityManagerClass.getMethod("getConfiguration");
            Configuration current = (Configuration) getConfiguration.invoke(activityManager);
            // Copies the fetched values into a fresh Configuration, so nothing below touches the
            // object returned by reflection.
            configuration.updateFrom(current);
            float scaled = configuration.fontScale * 100.0F;
            // Rounds to hundredths, for example fontScale 1.149 gives 114.9, then 115, then 1.15.
            roundedScale = Math.round(scaled);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any reflection or cast failure yields 0, so callers cannot tell a failure from a
            // real scale.
            return 0.0F;
        }

        return (float) roundedScale / 100.0F;
    }

    /**
     * 检测指定路径字体是否存在
     *
     * @param path 字体文件路径
     * @return true 字体存在，false 文件不存在
     */
    public static boolean isExist(String path) {
        boolean exists = false;

        try {
            // Any exception from the File calls is swallowed, for example a null path, so the
            // result is then false.
            if ((new File(path)).exists()) {
                exists = true;
            }
        } catch (Exception e) {
            ;
        }

        return exists;
    }

    /**
     * 校验字体是否为默认字体
     *
     * @return true：默认字体；false：非默认字体
     */
    public static boolean verifyDefaultFont() {
        String pathStr = "";

        try {
            // readlink returns the target of the symbolic link and throws ErrnoException if the
            // path is missing or not a link.
            pathStr = Os.readlink(FONT_PATH);
            LogUtils.d(TAG, ConcatUtils.newBuilderWith("Font Path: ").append(pathStr)
                    .toString());
        } catch (ErrnoException e) {
            e.printStackTrace();
        }

        // A failed readlink leaves the path empty, so with the shown DEFAULT_FONT the result is
        // false.
        return pathStr.contains(DEFAULT_FONT);
    }
}
