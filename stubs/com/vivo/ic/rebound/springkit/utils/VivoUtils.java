package com.vivo.ic.rebound.springkit.utils;

import android.content.Context;

// Stands in for com.vivo.ic.rebound.springkit.utils.VivoUtils of the vendor SDK, which the build lacks.
public class VivoUtils {
    public static int getRefreshRate(Context p0) { return 0; }
}
