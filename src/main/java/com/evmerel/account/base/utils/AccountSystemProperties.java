/*
 * Reads device system properties by reflection on android.os.SystemProperties.get(key, default),
 * which apps cannot call directly; getProductSeries asks for the product series key.
 */
package com.evmerel.account.base.utils;

import java.lang.reflect.Method;

/**
 * Reads device properties through the hidden android.os.SystemProperties; an unreadable property
 * reads as "".
 */
public final class AccountSystemProperties {
    private static final AccountSystemProperties INSTANCE = new AccountSystemProperties();

    private AccountSystemProperties() {
    }

    public static AccountSystemProperties getInstance() {
        return INSTANCE;
    }

    public String getProductSeries() {
        return get("ro.vivo.product.series");
    }

    /**
     * Any reflection failure is caught and answers "", and passing "" as the default gives the
     * same answer for a property that is not set.
     */
    private static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
