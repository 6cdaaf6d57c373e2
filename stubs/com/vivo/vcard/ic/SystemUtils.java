package com.vivo.vcard.ic;

// Stands in for com.vivo.vcard.ic.SystemUtils of the vendor SDK, which the build lacks.
public class SystemUtils {
    public static CharSequence getVAID() { return null; }
    public static String getProductName() { return null; }
    public static Object getImei(Object p0) { return null; }
}
