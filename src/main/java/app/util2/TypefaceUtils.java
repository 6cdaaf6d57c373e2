/*
 * Builds variable-font Typefaces from a weight and an optional optical size. getHanYiTypeface
 * builds from the fallback font file only if the symlink at fontLinkPath points to a name
 * containing fallbackFontName, and otherwise returns Typeface.DEFAULT. Built faces are cached
 * under the path plus the variation settings.
 */
package app.util2;

import android.graphics.Typeface;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import java.util.HashMap;

public abstract class TypefaceUtils {
    public static final HashMap typefaceCache = new HashMap();

    public static Typeface getWeightTypeface(int weight) {
        // The weight is multiplied by 10 for the 'wght' axis, so 40 becomes "'wght' 400".
        return getHanYiTypeface("'wght' " + (weight * 10));
    }

    public static Typeface getHanYiTypeface(String variations) {
        String vf = "";
        try {
            // If the link cannot be read, the error is logged and the method falls through to
            // Typeface.DEFAULT.
            vf = Os.readlink(fontLinkPath);
            LiveTextLog.debug("TypefaceUtils", "Font Path: " + vf);
        } catch (ErrnoException ee) {
            LiveTextLog.error("TypefaceUtils", "verifyDefaultFont e:" + ee.toString());
        }
        if (vf.contains(fallbackFontName)) {
            if (typefaceCache.containsKey("system/fonts/DroidSansFallbackMonster.ttf" + variations)) {
                return (Typeface) typefaceCache.get("system/fonts/DroidSansFallbackMonster.ttf" + variations);
            }
            try {
                Typeface hanyi = new Typeface.Builder("system/fonts/DroidSansFallbackMonster.ttf")
                        .setFontVariationSettings(variations).build();
                typefaceCache.put("system/fonts/DroidSansFallbackMonster.ttf" + variations, hanyi);
                return hanyi;
            } catch (Exception e) {
                LiveTextLog.debug("TypefaceUtils", "getHanYiTypeface exception: " + e.getMessage());
                return null;
            }
        } else {
            return Typeface.DEFAULT;
        }
    }

    public static Typeface getHanYiTypefaceOS4(int weight, int fontSize) {
        int safeWeight = weight;
        int opticalSize = fontSize;
        // The optical size is clamped to 10..22, so weight 50 with fontSize 30 gives "'wght'
        // 500,'opsz' 22", and a fontSize of 8 gives 'opsz' 10.
        if (opticalSize < 10) {
            opticalSize = 10;
        } else if (opticalSize > 22) {
            opticalSize = 22;
        }
        LiveTextLog.debug("TypefaceUtils", "getHanYiTypefaceOS4  wght=" + safeWeight + ";opsz=" + opticalSize);
        return getHanYiTypeface("'wght' " + (safeWeight * 10) + ",'opsz' " + opticalSize);
    }

    public static final String fontLinkPath = ((Build.VERSION.SDK_INT > 30) ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf");
    public static final String fallbackFontName = ((Build.VERSION.SDK_INT > 30) ? "DroidSansFallbackBBK" : "DroidSansFallbackBBK");
}
