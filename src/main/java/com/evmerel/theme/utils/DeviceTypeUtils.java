/*
 * Classifies the device as phone, flip, foldable or tablet, and reports brand, overseas,
 * test-environment and debug flags read from system properties. Device type comes from a
 * reflective call on a platform device-info class, made once when the singleton is built and kept
 * in final fields. A missing class or any failure leaves each flag false, so such devices count as
 * phones. Manufacturer and overseas results are cached in static fields after the first read,
 * while test-environment and debug properties are read again on every call.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

public class DeviceTypeUtils {
    private static final String TAG = "DeviceTypeUtils";

    public static final String VIVO_BRAND = "vivo";
    private static final String DEVICE_TYPE_PHONE = "phone";
    private static final String DEVICE_TYPE_FOLD = "fold";
    private static final String DEVICE_TYPE_FLIP = "flip";
    private static final String DEVICE_TYPE_PAD = "pad";

    public static final String BRAZIL_BRAND = "JOVI";
    public static final String IQOO_BRAND = "iqoo";

    /**
     * -1 means not yet read; after that it holds 1 for overseas and 0 otherwise.
     */
    private static int overSeas = -1;
    /**
     * -1 until the manufacturer has been checked. It is set to 1 before the property read, so the
     * check runs at most once.
     */
    private static int phoneManufacturer = -1;

    private static String AI_SDK_APP_ID = "YOUR_AI_SDK_APP_ID";
    private static String AI_SDK_APP_KEY = "YOUR_AI_SDK_APP_KEY";
    private static String AI_SDK_APP_ID_Test = "YOUR_AI_SDK_TEST_APP_ID";
    private static String AI_SDK_APP_KEY_Test = "YOUR_AI_SDK_TEST_APP_KEY";

    public static final String KEY_PUBLIC_TEST_IP = "vivo.theme.public.test.ip";
    public static final String KEY_PUBLIC_TEST_COUNTRY = "vivo.theme.test.country";

    /**
     * Computed during construction, so each reflective lookup runs once per instance. The flip,
     * tablet and fold checks each call getDeviceType separately.
     */
    private final boolean isFlip = isVivoFlipDevice();
    private final boolean isPad = isVivoTabletDevice();
    private final boolean isFold = isVivoFoldDevice();

    /**
     * 非本品牌手机标识，为true时按国际版处理
     */
    public static boolean isNoVivoPhoneFlag = false;

    private DeviceTypeUtils() {
    }

    /**
     * Holder idiom: the singleton is created when getInstance first touches this class, and class
     * initialization guarantees that creation happens once even with concurrent callers.
     */
    static class DeviceTypeHolder {
        private static final DeviceTypeUtils deviceTypeUtils = new DeviceTypeUtils();
    }

    public static DeviceTypeUtils getInstance() {
        return DeviceTypeHolder.deviceTypeUtils;
    }

    public boolean isFlip() {
        return isFlip;
    }

    public boolean isFold() {
        return isFold;
    }

    public boolean isPad() {
        return isPad;
    }

    /**
     * 获取AI空间化搜索sdk初始化需要的APPID
     */
    public static String getDalteTraAppId() {
        String theme_ip = ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
        // Test credentials are chosen when the theme IP property is test, test2 or test3, or when
        // the public test property is yes. The properties are read on every call, not cached.
        if (TextUtils.equals(theme_ip, "test") || TextUtils.equals(theme_ip, "test2")
                || TextUtils.equals(theme_ip, "test3") || DeviceTypeUtils.isPublicTestEnv()) {
            return AI_SDK_APP_ID_Test;
        } else {
            return AI_SDK_APP_ID;
        }

    }

    /**
     * 获取AI空间化搜索sdk初始化需要的APPKEY
     */
    public static String getDalteTraAppKey() {
        String theme_ip = ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
        // Same selection rule as getDalteTraAppId, so a matching ID and key are picked as long as
        // the properties don't change between the two calls.
        if (TextUtils.equals(theme_ip, "test") || TextUtils.equals(theme_ip, "test2")
                || TextUtils.equals(theme_ip, "test3") || DeviceTypeUtils.isPublicTestEnv()) {
            return AI_SDK_APP_KEY_Test;
        } else {
            return AI_SDK_APP_KEY;
        }
    }

    public boolean isLite() {
        return false;
    }

    /**
     * 是否是手机或Flip
     */
    public boolean isPhoneOrFlip() {
        // Devices of unknown or unrecognised type also count here, since all three flags are then
        // false.
        return !isPad && !isFold;
    }

    /**
     * 是否是Flip设备
     */
    private boolean isVivoFlipDevice() {
        boolean res = false;
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getMethod("getDeviceType");
            Object deviceType = getDeviceType.invoke(ftDeviceInfo);
            // Uses equals on the returned object, so a null or non-string result gives false.
            res = DEVICE_TYPE_FLIP.equals(deviceType);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * 是否是FOLD设备
     */
    private boolean isVivoFoldDevice() {
        boolean res = false;
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getMethod("getDeviceType");
            Object deviceType = getDeviceType.invoke(ftDeviceInfo);
            // Matches the literal "foldable", while getDeviceType reports this case as "fold".
            res = "foldable".equals(deviceType);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * 是否是Tablet设备
     */
    private boolean isVivoTabletDevice() {
        boolean res = false;
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getMethod("getDeviceType");
            Object deviceType = getDeviceType.invoke(ftDeviceInfo);
            res = "tablet".equals(deviceType);
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * 设备类型
     */
    public String getDeviceType() {
        // Checks run in the order flip, fold, tablet; the first true flag wins, and phone is the
        // default.
        String type = DEVICE_TYPE_PHONE;
        if (isFlip) {
            type = DEVICE_TYPE_FLIP;
        } else if (isFold) {
            type = DEVICE_TYPE_FOLD;
        } else if (isPad) {
            type = DEVICE_TYPE_PAD;
        }
        return type;
    }

    /**
     * @return 当前界面调试设置的颜色模式
     */
    public static int getDebugColorMode() {
        // The default of 0 means no debug mode; any nonzero value is logged.
        int mode = ReflectionUnit.getIntSystemProperties("temp.theme.debug.color.bg", 0);
        if (mode != 0) {
            ThemeLog.d(TAG, "getDebugColorMode: mode=" + mode);
        }
        return mode;
    }

    /**
     * @return 当前界面预览图是否显示
     */
    public static int getDebugViewVisible() {
        int visible = ReflectionUnit.getIntSystemProperties("temp.theme.debug.view.visible", 0);
        if (visible != 0) {
            ThemeLog.d(TAG, "getDebugColorMode: getDebugViewVisible=" + visible);
        }
        // Any positive property value hides the debug preview. A value of 0 (the default) or a
        // negative value keeps it visible.
        return visible > 0 ? View.GONE : View.VISIBLE;
    }

    /**
     * 判断手机是否为非本品牌手机
     */
    public static boolean isNoVivoPhone() {
        // phoneManufacturer is set before the property read, so if the read throws, later calls
        // skip the check and return the current flag.
        if (phoneManufacturer == -1) {
            phoneManufacturer = 1;
            String manufacturer;
            // From Android R on, the manufacturer is read from the system-partition property;
            // earlier releases use the product property.
            if (OsVersionUtils.isAndroidRorLater()) {
                manufacturer = ReflectionUnit.getSystemProperties("ro.product.system.manufacturer");
            } else {
                manufacturer = ReflectionUnit.getSystemProperties("ro.product.manufacturer");
            }
            ThemeLog.d(TAG, "judgePhoneManufacturer: manufacturer = " +  manufacturer);
            // Case-sensitive match against the three brand constants. Any other value, including
            // null, marks the device as non-brand.
            if (!VIVO_BRAND.equals(manufacturer) && !BRAZIL_BRAND.equals(manufacturer)
                    && !IQOO_BRAND.equals(manufacturer)) {
                isNoVivoPhoneFlag = true;
            }
        }
        return isNoVivoPhoneFlag;
    }

    /**
     * 是否是海外版本
     */
    public static boolean isOverseas() {
        // Non-brand phones are always treated as overseas, before the overseas property is
        // consulted.
        if (isNoVivoPhone()) {
            return true;
        }
        if (overSeas == -1) {
            String overseas = ReflectionUnit.getSystemProperties("ro.vivo.product.overseas", "no");
            // Only the exact string "yes" counts; a missing property uses the default "no".
            overSeas = overseas != null && overseas.equals("yes") ? 1 : 0 ;
        }
        return overSeas == 1;
    }

    /*
     * 公测环境IP
     * */
    public static boolean isPublicTestEnv() {
        String testIp = ReflectionUnit.getSystemProperties(KEY_PUBLIC_TEST_IP, "");
        ThemeLog.d(TAG, "KEY_PUBLIC_TEST_IP-" + KEY_PUBLIC_TEST_IP + ": " + testIp);
        // Only "yes" enables the public test environment; every other value returns false.
        if (TextUtils.equals(testIp, "yes")) {
            return true;
        } else if (!TextUtils.isEmpty(testIp) && TextUtils.equals(testIp, "init")) {
        }
        return false;
    }

    /*
     * 公测环境国家
     * */
    public static String getTestCountry() {
        // Returns an empty string when the property is unset.
        String country = ReflectionUnit.getSystemProperties(KEY_PUBLIC_TEST_COUNTRY, "");
        return country;
    }
}
