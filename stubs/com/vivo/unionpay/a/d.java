package com.vivo.unionpay.a;

import android.app.Activity;

// Stands in for com.vivo.unionpay.a.d of the vendor SDK, which the build lacks.
public class d {
    public static int a(Activity p0, float p1) { return 0; }
    public static String a() { return null; }
}
