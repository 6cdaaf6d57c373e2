/*
 * Finds the ROM version by reflection and keeps it in shared static fields so the lookup runs
 * once. It can merge that value with a limit from the app's manifest meta-data. It also reads
 * system properties through reflective methods that are looked up once and then reused, and it
 * reports whether the configuration is in night mode. Every reflective step catches its own
 * failures, logs them, and returns a fallback.
 */
package app.dalletec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtils {
    public static Class systemPropertiesClass;
    public static Method getStringMethod;
    public static Method getIntMethod;
    public static float sRomVersion = -1.0F;

    /**
     * Any exception from the reflective lookup is logged here instead of reaching the caller, so
     * callers always get a float.
     */
    public static float getRomVersion() {
        try {
            return getRomVersionV3();
        } catch (Exception e) {
            LogUtils2.logErrorTagged("ReflectionUtils", "getRomVersion failed: " + e.toString());
            // 默认设一个失败值，下次就不会再走了
            ReflectionUtils.cachedDensity = 0.0F;
            return ReflectionUtils.cachedDensity;
        }
    }

    /**
     * The merged result is cached in sRomVersion. A meta-data value of -1 lifts the version to
     * Float.MAX_VALUE, so every version check passes. Any other value acts as a floor: meta-data
     * "13.5" with ROM 14 gives max(13.5, 14) = 14. If the meta-data is missing or empty, or
     * parsing or lookup throws, the plain ROM version is cached instead.
     */
    public static float getMergedRomVersion(Context context) {
        if (sRomVersion != -1) {
            return sRomVersion;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object obj = bundle.get("torviria.version.limit");
                if (obj != null) {
                    String value = obj.toString();
                    if (!TextUtils.isEmpty(value)) {
                        if (Float.parseFloat(value) == -1) {
                            sRomVersion = Float.MAX_VALUE;
                        } else {
                            sRomVersion = Math.max(Float.parseFloat(value), getRomVersion());
                        }
                        LogUtils2.logInfoWithCaller("getMergedRomVersion sMergedRomVersion : " + sRomVersion + " , vcore_4.1.0.2");
                        return sRomVersion;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithException("VRomVersionUtils", "getMergedRomVersion error = ", e);
        }

        sRomVersion = getRomVersion();
        return sRomVersion;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String prop, String def) {
        // The caller's default is returned whenever the class or method can't be found or the call
        // fails.
        String ret = def;
        try {
            // The Method is resolved once and kept. The class field is shared with the int getter,
            // and whichever getter runs first sets it.
            if (getStringMethod == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getStringMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            }
            // The class object is passed as the receiver of a static method, where the receiver is
            // ignored.
            ret = (String) getStringMethod.invoke(systemPropertiesClass, prop, ret);
        } catch (Exception e) {
            LogUtils2.logDebugTagged("SystemProperties", "get(<String>), e = " + e);
        }

        return ret;
    }

    @SuppressLint("PrivateApi")
    public static int getSystemPropertyInt(String prop, int def) {
        int ret = def;
        try {
            if (getIntMethod == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            }
            // The boxed Integer result is unboxed here. Any failure keeps def.
            ret = (Integer) getIntMethod.invoke(systemPropertiesClass, prop, def);
        } catch (Exception e) {
            LogUtils2.logDebugTagged("SystemProperties", "get(<int>), e = " + e);
        }

        return ret;
    }

    /**
     * A cached value above -1 is returned without reflection. Otherwise the found Method is stored
     * in ReflectionUtils, and its result is cast to Float. A failed cast or call throws to
     * getRomVersion.
     */
    private static float getRomVersionV3() throws Exception {
        if (ReflectionUtils.cachedDensity > -1.0F) {
            return ReflectionUtils.cachedDensity;
        }

        if (ReflectionUtils.spareNightModeMethod == null) {
            Class<?> cls = Class.forName("android.os.FtBuild");
            ReflectionUtils.spareNightModeMethod = cls.getDeclaredMethod("getRomVersion");
        }
        Object ret = ReflectionUtils.spareNightModeMethod.invoke(null);
        ReflectionUtils.cachedDensity = (Float) ret;

        return ReflectionUtils.cachedDensity;
    }

    /**
     * 是否处于夜间模式
     *
     * @param context : 上下文
     */
    public static boolean isNightMode(Context context) {
        Configuration c = context.getResources().getConfiguration();
        // Only the night bits of uiMode are compared, so other uiMode flags don't affect the
        // result.
        return (c.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }


}
