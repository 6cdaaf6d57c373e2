package com.vivo.unionpay.utils;

import android.content.Context;

// Stands in for com.vivo.unionpay.utils.PackageUtils of the vendor SDK, which the build lacks.
public class PackageUtils {
    public static String getVersionName(Context p0, String p1) { return null; }
}
