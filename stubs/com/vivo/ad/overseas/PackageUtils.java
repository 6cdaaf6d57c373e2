package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.PackageUtils of the vendor SDK, which the build lacks.
public class PackageUtils {
    public static boolean isAppInstalled(Context p0, String p1) { return false; }
}
