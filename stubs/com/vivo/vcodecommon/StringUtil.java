package com.vivo.vcodecommon;

// Stands in for com.vivo.vcodecommon.StringUtil of the vendor SDK, which the build lacks.
public class StringUtil {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static int parse2Int(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
