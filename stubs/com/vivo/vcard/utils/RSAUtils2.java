package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.RSAUtils2 of the vendor SDK, which the build lacks.
public class RSAUtils2 {
    public static String encodeRSA(String p0, byte[] p1) { return null; }
}
