package com.vivo.vcard.utils;

import java.util.Map;

// Stands in for com.vivo.vcard.utils.SignUtils of the vendor SDK, which the build lacks.
public class SignUtils {
    public static boolean verifySign(String p0, String p1, Map<String,String> p2) { return false; }
    public static String map2String(Map<String,String> p0) { return null; }
}
