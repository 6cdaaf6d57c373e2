/*
 * Answers device questions by reading system properties and device classes through reflection, so
 * the code falls back to defaults when those classes are absent. getSystemProperties is the shared
 * read path for getCountryType and isDarkMode, and it keeps a static cache of read-only
 * properties. isBlurSupported combines isFeatureSupported with a version read through
 * getFeatureAttribute. Apart from getObjectMethod, which throws NoSuchMethodException, each
 * reflective method catches every exception and returns a fixed value (null, false, 0 or the given
 * default).
 */
package com.vivo.themeprocess.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class DeviceUtils {
    private static final String FEATURE_SPACESYSTEM = "vivo.software.spacesystem";
    private static final String FLIP_DEVICE_NAME = "flip";
    private static final String FOLD_DEVICE_NAME = "foldable";
    private static final String SYS_PROP_OVERSEAS = "ro.vivo.product.overseas";
    private static final String SYS_PROP_OVERSEAS_YES = "yes";
    private static final String SYS_PROP_PERSIST_NIGHT_MODE = "persist.sys.sf.night_mode";
    private static final String SYS_PROP_PERSIST_NIGHT_MODE_OPEN = "1";
    private static final String TABLET_DEVICE_NAME = "tablet";
    private static final String TAG = "DeviceUtils";
    /**
     * Property values keyed by name only, and filled only for names starting with ro., so a cached
     * name returns its first successful lookup whatever default a later caller passes.
     */
    private static HashMap<String, String> sysPropMap = new HashMap<>();

    /**
     * Returns 2 only when the overseas property reads exactly "yes". An unset property or a failed
     * read yields the default "no", and so 1.
     */
    public static int getCountryType() {
        String systemProperties = getSystemProperties(SYS_PROP_OVERSEAS, "no");
        return TextUtils.equals(SYS_PROP_OVERSEAS_YES, systemProperties) ? 2 : 1;
    }

    /**
     * Calls the static FtFeature.getFeatureAttribute(feature, attribute, default) by reflection.
     * It returns null, not defaultAttribute, when the class or method is missing or the call
     * throws.
     */
    public static String getFeatureAttribute(String feature, String attribute, String defaultAttribute) {
        try {
            return (String) Class.forName("android.util.FtFeature").getMethod("getFeatureAttribute", String.class, String.class, String.class).invoke(null, feature, attribute, defaultAttribute);
        } catch (Exception e) {
            Log.e(TAG, "getFeatureAttribute: " + e.getMessage());
            return null;
        }
    }

    /**
     * getDeclaredMethod finds only methods declared on theclass itself, not inherited ones.
     * setAccessible(true) lets non-public methods be invoked.
     */
    public static Method getObjectMethod(Class<?> theclass, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = theclass.getDeclaredMethod(methodName, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    public static String getSystemProperties(String name, String defValue) {
        HashMap<String, String> propMap = sysPropMap;
        // The cache is checked first, so a cached ro. property costs no reflection after its first
        // read.
        if (propMap != null && propMap.containsKey(name)) {
            return sysPropMap.get(name);
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String value = (String) getObjectMethod(cls, "get", String.class, String.class).invoke(null, name, defValue);
            if (sysPropMap == null) {
                return value;
            }
            // Only read-only properties are cached, since they cannot change at runtime.
            if (!name.startsWith("ro.")) {
                return value;
            }
            sysPropMap.put(name, value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "getSystemProperties exception, e = " + e.getMessage());
            return defValue;
        }
    }

    // Returns 12 for flip, 13 for foldable, 14 for tablet, 11 for other devices and 0 if the type can't be read.
    public static int getVivoDevice() {
        int vivoDevice = 0;
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            // A null or unrecognized device type falls through to 11, while any reflection failure
            // leaves the initial 0.
            Object deviceType = cls.getMethod("getDeviceType", new Class[0]).invoke(cls, new Object[0]);
            if (FLIP_DEVICE_NAME.equals(deviceType)) {
                vivoDevice = 12;
            } else if (FOLD_DEVICE_NAME.equals(deviceType)) {
                vivoDevice = 13;
            } else {
                vivoDevice = TABLET_DEVICE_NAME.equals(deviceType) ? 14 : 11;
            }
        } catch (Exception e) {
        }
        return vivoDevice;
    }

    /**
     * The spacesystem feature must be supported first, and then the version attribute decides.
     * Null (reflection failed) counts as supported, a number of 2 or more is supported, and "1" or
     * a non-numeric string is not. For example, "3" gives true and "1" gives false.
     */
    public static boolean isBlurSupported() {
        Boolean isBlurSupported = Boolean.valueOf(isFeatureSupported(FEATURE_SPACESYSTEM));
        Log.d(TAG, "isFeatureSupported:" + isBlurSupported);
        if (!isBlurSupported.booleanValue()) {
            return false;
        }
        String featureAttribute = getFeatureAttribute(FEATURE_SPACESYSTEM, "version", "1");
        Log.d(TAG, "getFeatureAttribute:" + featureAttribute);
        if (featureAttribute == null) {
            return true;
        }
        try {
            if (Integer.parseInt(featureAttribute) < 2) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The night-mode key is a persist. property, so getSystemProperties never caches it and each
     * call reads the current value. Only the exact string "1" means dark.
     */
    public static boolean isDarkMode() {
        String systemProperties = getSystemProperties(SYS_PROP_PERSIST_NIGHT_MODE, "0");
        return TextUtils.equals(SYS_PROP_PERSIST_NIGHT_MODE_OPEN, systemProperties);
    }

    public static boolean isFeatureSupported(String feature) {
        try {
            Object invoke = Class.forName("android.util.FtFeature").getMethod("isFeatureSupport", String.class).invoke(null, feature);
            boolean supported = false;
            // A null result and Boolean.FALSE both map to false. A non-Boolean result throws
            // ClassCastException, which the catch also turns into false.
            if (invoke != null) {
                if (((Boolean) invoke).booleanValue()) {
                    supported = true;
                }
            }
            return supported;
        } catch (Exception e) {
            Log.e(TAG, "isFeatureSupported: " + e.getMessage());
            return false;
        }
    }

    /**
     * Each private check repeats the getDeviceType lookup from getVivoDevice but tests one name,
     * returning false on any reflection failure.
     */
    private boolean isVivoFlipDevice() {
        boolean isFlip;
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Object deviceType = cls.getMethod("getDeviceType", new Class[0]).invoke(cls, new Object[0]);
            isFlip = FLIP_DEVICE_NAME.equals(deviceType);
        } catch (Exception e) {
            isFlip = false;
        }
        return isFlip;
    }

    private boolean isVivoFoldDevice() {
        boolean isFold;
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Object deviceType = cls.getMethod("getDeviceType", new Class[0]).invoke(cls, new Object[0]);
            isFold = FOLD_DEVICE_NAME.equals(deviceType);
        } catch (Exception e) {
            isFold = false;
        }
        return isFold;
    }

    private boolean isVivoTabletDevice() {
        boolean isTablet;
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Object deviceType = cls.getMethod("getDeviceType", new Class[0]).invoke(cls, new Object[0]);
            isTablet = TABLET_DEVICE_NAME.equals(deviceType);
        } catch (Exception e) {
            isTablet = false;
        }
        return isTablet;
    }
}
