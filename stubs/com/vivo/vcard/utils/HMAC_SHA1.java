package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.HMAC_SHA1 of the vendor SDK, which the build lacks.
public class HMAC_SHA1 {
    public static String getHmacSHA1(String p0, String p1) { return null; }
    public static String bytesToHexString(Object p0) { return null; }
}
