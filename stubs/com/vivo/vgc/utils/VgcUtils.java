package com.vivo.vgc.utils;

// Stands in for com.vivo.vgc.utils.VgcUtils of the vendor SDK, which the build lacks.
public class VgcUtils {
    public static boolean isVgcActivated() { return false; }
}
