package com.vivo.security.protocol.util;

// Stands in for com.vivo.security.protocol.util.StringChecks of the vendor SDK, which the build lacks.
public class StringChecks {
    // True for a string with at least one non-whitespace character.
    public static boolean hasValue(String s) {
        return s != null && s.trim().length() > 0;
    }
}
