package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.SecurityUtils of the vendor SDK, which the build lacks.
public class SecurityUtils {
    public static Object desensitizePhoneNum(String p0) { return null; }
}
