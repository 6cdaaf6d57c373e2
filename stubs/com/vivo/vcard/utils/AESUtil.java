package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.AESUtil of the vendor SDK, which the build lacks.
public class AESUtil {
    public static String generateAesKey(String p0) { return null; }
    public static String encryptAesNew(String p0, String p1) { return null; }
    public static String decryptAesNew(String p0, String p1) { return null; }
}
