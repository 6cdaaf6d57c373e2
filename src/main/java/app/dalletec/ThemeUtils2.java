/*
 * Resolves theme resource ids by name through a process-wide cache and reports whether a
 * whole-system theme applies to this app. Both OrDefault lookups go through getCachedResourceId
 * and keep the caller's id when the flag is off or the name is not found. isGlobalThemeWhole reads
 * the app's manifest meta-data once and caches the result in two static flags. Only when the app
 * opts in does it consult the system setting, on each call.
 */
package app.dalletec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;

import text2.ConcatUtils;

public class ThemeUtils2 {

    /**
     * Keyed by name, type and package joined with no separator. Only ids above 0 are stored, so a
     * name that is not found is looked up again on every call.
     */
    public static final HashMap<String, Integer> resourceIdCache = new HashMap<>();
    public static boolean globalThemeAdapted = false;
    public static boolean globalThemeChecked = false;

    public static int getVivoColorOrDefault(Context context, int defaultColor, boolean z, String str) {
	int resId = 0;
        // Returns the found resource id in place of defaultColor, not a resolved color value.
        if (z && (resId = getCachedResourceId(context, str, "color", "vivo")) > 0) {
            defaultColor = resId;
        }
        return defaultColor;
    }

    public static int getResIdOrDefault(Context context, int defaultResId, boolean z, String str, String str2, String str3) {
        int id = defaultResId;
        if (z) {
            int resId = getCachedResourceId(context, str, str2, str3);
            if (resId > 0) {
                id = resId;
            }
        }
        return id;
    }

    public static int getCachedResourceId(Context context, String resourceName, String resourceType, String packageName) {
        int resId = 0;
        if (context == null || TextUtils.isEmpty(resourceName)) {
            return 0;
        }
        StringBuilder sb = new StringBuilder(resourceName);
        sb.append(resourceType).append(packageName);
        if (resourceIdCache.containsKey(sb.toString())) {
            resId = resourceIdCache.get(sb.toString());
        } else {
            resId = context.getResources().getIdentifier(resourceName, resourceType, packageName);
            if (resId > 0) {
                resourceIdCache.put(sb.toString(), resId);
            }
        }
        sb.setLength(0);
        return resId;
    }

    public static boolean isGlobalThemeWhole(Context context) {
        // After the first call, a false adapted flag returns false at once; when it is true,
        // execution falls through to the settings read below.
        if (globalThemeChecked) {
            if (!globalThemeAdapted) {
                return false;
            }
        } else {
            globalThemeChecked = true;
            try {
                Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (!(bundle == null || bundle.get("torviria.version.globaltheme") == null)) {
                    // A value that is not a Boolean throws here and is logged, leaving the app
                    // treated as not adapted; the flag is only ever set to true.
                    boolean isAdaptedGlobalTheme = (Boolean)bundle.get("torviria.version.globaltheme");
                    if (isAdaptedGlobalTheme) {
                        globalThemeAdapted = isAdaptedGlobalTheme;
                    }
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithException("VGlobalThemeUtils", "isAdaptedGlobalTheme error = ", e);
            }

            LogUtils2.logInfoWithCaller(ConcatUtils.newBuilderWith("init isAdaptedGlobalTheme : ").append(globalThemeAdapted).append(" , : ").append("vcore_4.1.0.2").toString());
            if (!globalThemeAdapted) {
                return globalThemeAdapted;
            }
        }
        // Read again on each call once adapted, so a change of theme style is seen on the next
        // call.
        String theme_global_style = Settings.System.getString(context.getContentResolver(), "theme_style");
        if ("whole".equals(theme_global_style)) {
            return true;
        }
        return false;
    }
}
