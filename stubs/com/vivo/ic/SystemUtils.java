package com.vivo.ic;

// Stands in for com.vivo.ic.SystemUtils of the vendor SDK, which the build lacks.
public class SystemUtils {
    public static String getProductName() { return null; }
    public static String getUfsid() { return null; }
}
