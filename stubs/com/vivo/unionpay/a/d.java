package com.vivo.unionpay.a;

import android.app.Activity;

// Stands in for com.vivo.unionpay.a.d of the vendor SDK, which the build lacks.
public class d {
    /** dp to whole pixels of the activity's display, rounded. */
    public static int a(Activity p0, float p1) { return (int) (p1 * p0.getResources().getDisplayMetrics().density + 0.5f); }
    /** The region of the device, as an upper-case country code such as "IN". */
    public static String a() { return java.util.Locale.getDefault().getCountry().toUpperCase(java.util.Locale.ROOT); }
}
