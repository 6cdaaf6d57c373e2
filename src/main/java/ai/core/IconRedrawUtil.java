/*
 * Turns an app icon into a redrawn bitmap drawable through the platform image utility. It first
 * reads the ROM version property, from the shared property cache if present or else by reflection
 * on the hidden SystemProperties class, and turns it into an integer. From version 50 upward,
 * unless the "theme_style" system setting is "whole", it calls the two-argument redraw by
 * reflection so the shape-cover flag is passed; otherwise, or if that call throws, it uses the
 * one-argument redraw.
 */
package ai.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.content.ImageUtil;
import app.mirafen.util.SystemPropertyUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

import vivo.util.VLog;

public class IconRedrawUtil {

    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";

    /**
     * Returns null for a null source and also when the redraw yields no bitmap; useShapeCover
     * matters only on the reflective path.
     */
    public static Drawable redrawAppIcon(Context context, Drawable srcDrawable, boolean useShapeCover) {
        if (srcDrawable == null) {
            return null;
        }
        ImageUtil imageUtil = ImageUtil.getInstance(context);
        Bitmap result = null;
        String romVersion = "";
        HashMap<String, String> propertyCache = SystemPropertyUtil.propertyCache;
        if (propertyCache != null && propertyCache.containsKey("ro.vivo.rom.version")) {
            romVersion = SystemPropertyUtil.propertyCache.get("ro.vivo.rom.version");
        } else {
            // On a cache miss the property is read with "" as its default and stored back, so
            // later calls skip reflection; any failure leaves romVersion empty, which gives
            // version 0.
            try {
                String value = (String) Class.forName(SYSTEM_PROPERTIES_CLASS)
                        .getDeclaredMethod("get", String.class, String.class)
                        .invoke(null, "ro.vivo.rom.version", "");
                HashMap<String, String> cache = SystemPropertyUtil.propertyCache;
                if (cache != null) {
                    cache.put("ro.vivo.rom.version", value);
                }
                romVersion = value;
            } catch (Exception e) {
                VLog.w("SystemPropertyUtil", "getSystemProperties exception, e = " + e);
            }
        }
        int romVersionInt = 0;
        if (TextUtils.isEmpty(romVersion)) {
            LogUtil2.logDebug("SystemPropertyUtil", "romVersion is null");
        } else {
            try {
                // Skip the four-character prefix and scale the number by ten (e.g. 5.0 -> 50)
                String versionNumber = romVersion.substring(4, romVersion.getBytes().length);
                // The float is truncated after scaling: "4.5" gives 45, below the threshold, while
                // "5.0" gives 50 and qualifies; an unparsable suffix is logged and leaves 0.
                romVersionInt = (int) (Float.parseFloat(versionNumber) * 10.0F);
                LogUtil2.logDebug("SystemPropertyUtil", "sRomVersion: " + romVersion + ", romVersion: "
                        + versionNumber + ", romVersionInt: " + romVersionInt);
            } catch (Exception e) {
                VLog.e("SystemPropertyUtil", "get rom version int fail", e);
            }
        }
        boolean supportBitmapRedraw = romVersionInt >= 50
                && !TextUtils.equals(Settings.System.getString(context.getContentResolver(), "theme_style"), "whole");
        if (supportBitmapRedraw) {
            try {
                Class<?> clazz = ImageUtil.class;
                // getMethod throws rather than returning null when the overload is absent, which
                // sends control to the one-argument fallback in the catch block.
                Method redrawIconMethod = clazz
                        .getMethod("createRedrawIconBitmap", new Class<?>[]{Drawable.class, boolean.class});
                if (redrawIconMethod != null) {
                    result = (Bitmap) redrawIconMethod.invoke(imageUtil, srcDrawable, useShapeCover);
                }
            } catch (Exception e) {
                VLog.e("AppUtils", "process applet  icon fail ", e);
                result = imageUtil.createRedrawIconBitmap(srcDrawable);
            }
        } else {
            result = imageUtil.createRedrawIconBitmap(srcDrawable);
        }

        // A null bitmap from either redraw becomes a null return.
        Drawable redrawDrawable = null;
        if (result != null) {
            redrawDrawable = new BitmapDrawable(context.getResources(), result);
        }
        return redrawDrawable;
    }
}
