package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.IPUtil of the vendor SDK, which the build lacks.
public class IPUtil {
    public static String getIPAddress(Object p0) { return null; }
}
