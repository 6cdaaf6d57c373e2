package com.vivo.d;

import android.content.Context;

// Stands in for com.vivo.d.h of the vendor SDK, which the build lacks.
public class h {
    public static String getImei(Context p0) { return null; }
}
