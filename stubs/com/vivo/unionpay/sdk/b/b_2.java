package com.vivo.unionpay.sdk.b;

import android.app.Activity;

// Stands in for com.vivo.unionpay.sdk.b.b_2 of the vendor SDK, which the build lacks.
public class b_2 {
    public static boolean a(Activity p0) { return false; }
}
