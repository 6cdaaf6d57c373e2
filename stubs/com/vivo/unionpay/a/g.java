package com.vivo.unionpay.a;

import android.content.Context;

// Stands in for com.vivo.unionpay.a.g of the vendor SDK, which the build lacks.
public class g {
    public static void a(Context p0) {}
}
