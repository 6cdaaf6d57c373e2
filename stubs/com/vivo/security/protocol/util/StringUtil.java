package com.vivo.security.protocol.util;

// Stands in for com.vivo.security.protocol.util.StringUtil of the vendor SDK, which the build lacks.
public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
