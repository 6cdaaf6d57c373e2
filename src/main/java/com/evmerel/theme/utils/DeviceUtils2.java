/*
 * Static helpers that read the device's identity and OS level, mostly from system properties
 * through ReflectionUnit and from Build.VERSION.SDK_INT. A missing property falls back to the
 * string "unknown" or to a value the caller supplies. Only the debug flag is cached, in
 * debugState; the other methods query again on each call.
 */
package com.evmerel.theme.utils;

import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;

import app.format.TextHelper;

import java.lang.reflect.Method;

public abstract class DeviceUtils2 {
    /**
     * Reads the debug property once: debugState starts at -1, becomes 1 when the property equals
     * "1" and 0 otherwise, and later calls only compare it with 1.
     */
    public static boolean DEBUG() {
        if (debugState == -1) {
            final boolean is = TextUtils.equals(ReflectionUnit.getSystemProperties("vivo.theme.debug", "0"), "1");
            int n;
            if (is) {
                n = 1;
            } else {
                n = 0;
            }

            debugState = n;
        }
        return debugState == 1;
    }

    public static int debugState = -1;

    public static String cachedText = "";

    /**
     * Spaces are stripped from the model, so "A B C" becomes "ABC"; an empty property yields ""
     * and a missing one yields "unknown".
     */
    public static String getInnerModel() {
        String model = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        String innerModel = "";
        if (!TextUtils.isEmpty(model)) {
            innerModel = model.replace(" ", "");
        }
        LogHelper.logVerboseString("innerModel = ", innerModel, "CommonUtils2");
        return innerModel;
    }

    public static String getProductSeries() {
        String productSeries = ReflectionUnit.getSystemProperties("ro.vivo.product.series", "unknown");
        LogHelper.logVerboseString("productSeries = ", productSeries, "CommonUtils2");
        return productSeries;
    }

    /**
     * First tries a reflective getRomVersion call on a platform build class. Any exception is
     * logged and treated as no result, and an empty result falls back to the OS version property,
     * then to default_version.
     */
    public static String getRomVersion(String default_version) {
        String version = null;
        try {
            Class<?> clz = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (clz != null) {
                Method method = ReflectionUnit.getObjectMethod(clz, "getRomVersion");
                if (method != null) {
                    Object value = ReflectionUnit.invoke(method, clz);
                    version = String.valueOf(value);
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("error :"), "CommonUtils2");
        }
        if (TextUtils.isEmpty(version)) {
            version = ReflectionUnit.getSystemProperties("ro.vivo.os.version", default_version);
        }
        return version;
    }

    public static String getPlatformName() {
        return ReflectionUnit.getSystemProperties("ro.vivo.product.platform", "unknown");
    }

    /**
     * True when the model string contains the literal token in this method's name.
     */
    public static boolean isProjectPD2238() {
        String model = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        // Fall back to the bbk model property when the vivo one is not set
        if ("unknown".equals(model)) {
            model = ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown");
        }
        return !TextUtils.isEmpty(model) && model.contains("PD2238");
    }

    public static boolean isAndroidPorLater() {
        return true;
    }

    public static boolean isAndroidQorLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroidRorLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAndroidSorLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Same test as isAndroidTLater: SDK level 33 and above.
     */
    public static boolean isAndroidTorLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAndroidTLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAndroidUorLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isAndroidVorLater() {
        // Besides SDK_INT 35 and up, accepts a build whose release-or-codename property is the
        // codename or "15", so such a build counts even when its SDK_INT is lower.
        String codeName = ReflectionUnit.getSystemProperties("ro.system.build.version.release_or_codename");
        return Build.VERSION.SDK_INT >= 35 || TextUtils.equals(codeName, "VanillaIceCream")
                || TextUtils.equals(codeName, "15");
    }
}
