package com.vivo.vcard.ic;

// Stands in for com.vivo.vcard.ic.SystemUtils of the vendor SDK, which the build lacks.
public class SystemUtils {
    public static void getVAID() {}
    public static void getProductName() {}
    public static void getImei(Object p0) {}
}
