package com.vivo.vgc.utils;

// Stands in for com.vivo.vgc.utils.VgcUtils of the vendor SDK, which the build lacks: no carrier
// customisation (VGC) is installed here (see VgcSdkManager), so it is never activated.
public class VgcUtils {
    public static boolean isVgcActivated() { return false; }
}
