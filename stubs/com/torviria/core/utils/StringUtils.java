// Stands in for the UI core's StringUtils (vendor library that no registry serves): string and value helpers.
package com.torviria.core.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return VStringUtils.isEmpty(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int toInt(Object value, int def) {
        return VStringUtils.safeUnboxInteger(value, def);
    }
}
