/*
 * Reads device system properties to report whether low-cost mini-card support and eSE support are
 * flagged. Both checks go through getSystemPropertiesNew, which calls
 * android.os.SystemProperties.get(String, String) by reflection. The reflected Method is kept in a
 * static field after the first successful lookup. Each value is parsed with Boolean.parseBoolean,
 * so anything other than a case-insensitive "true" counts as unsupported.
 */
package com.vivo.wallet.pay.plugin.util.nfc;

import com.vivo.wallet.pay.plugin.model.PluginUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.lang.reflect.Method;

/**
 * nfc 系统参数帮助函数
 */
class NfcPropertyUtil {
    private static final String TAG = "PropertyUtil";

    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on the next property read.
     */
    private static Method sGetSysProStrMethod = null;
    private static final String PERSIST_VIVO_SUPPORT_LOWCOST = "ro.vivo.nfc.support.minicard";
    private static final String PERSIST_VIVO_SUPPORT_ESE = "persist.vivo.support.ese";
    private static final String NEW_PERSIST_VIVO_SUPPORT_ESE = "persist.vendor.vivo.support.ese";
    private static final String DEFAULT_VALUE_FALSE = "false";

    /**
     * 检查 lowcost 系统参数
     *
     * @return false 不支持 lowcost
     */
    public static boolean checkLowcostSystemProperties() {
        try {
            // A missing property returns the "false" default, so the result is false; the catch
            // also maps any runtime failure to false.
            boolean isSupportLowcost = Boolean.parseBoolean(getSystemPropertiesNew(PERSIST_VIVO_SUPPORT_LOWCOST, DEFAULT_VALUE_FALSE));
            WLog.d(TAG, "checkLowcostSystemProperties: isSupportLowcost " + isSupportLowcost);
            return isSupportLowcost;
        } catch (Exception e) {
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder().append("checkLowcostSystemProperties: Exception = "), TAG);
            return false;
        }
    }

    /**
     * 检查 ese 系统参数是 是否支持 NFC
     *
     * @return true 支持 NFC，false 不支持 NFC
     */
    public static boolean checkESESystemProperties() {
        try {
            // The older persist key is read first. Only when it is not true is the vendor key
            // read, so either key set to true reports support.
            boolean isSupportESE = Boolean.parseBoolean(getSystemPropertiesNew(PERSIST_VIVO_SUPPORT_ESE, DEFAULT_VALUE_FALSE));
            WLog.d(TAG, "checkESESystemProperties: isSupportESE " + isSupportESE);
            if (isSupportESE) {
                return true;
            }
            boolean isSupport = Boolean.parseBoolean(getSystemPropertiesNew(NEW_PERSIST_VIVO_SUPPORT_ESE, DEFAULT_VALUE_FALSE));
            WLog.d(TAG, "checkESESystemProperties: isSupport " + isSupport);
            return isSupport;
        } catch (Exception e) {
            WLog.e(TAG, "error reflect to get system property " + e);
        }
        return false;
    }

    /**
     * Returns defValue when any reflective step fails, so callers get no exception and cannot tell
     * a failure from an unset property. The null receiver works because get is a static method.
     */
    private static String getSystemPropertiesNew(String property, String defValue) {
        String value = defValue;
        try {
            if (null == sGetSysProStrMethod) {
                Class<?> SystemPropertiesClass = Class
                        .forName("android.os.SystemProperties");
                sGetSysProStrMethod = SystemPropertiesClass.getDeclaredMethod(
                        "get", new Class[]{String.class, String.class});
            }
            value = (String) sGetSysProStrMethod.invoke(null, new Object[]{
                    property, defValue});
        } catch (Exception e) {
            WLog.e(TAG, "getSystemPropertiesNew error" + e);
        }
        return value;
    }
}
