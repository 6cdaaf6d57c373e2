package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.HMAC_SHA1 of the vendor SDK, which the build lacks.
public class HMAC_SHA1 {
    public static Object getHmacSHA1(String p0, String p1) { return null; }
    public static Object bytesToHexString(Object p0) { return null; }
}
