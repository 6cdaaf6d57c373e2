package com.vivo.unionpay.a;

import android.content.Context;

// Stands in for com.vivo.unionpay.a.a_2 of the vendor SDK, which the build lacks.
public class a_2 {
    public static void a(Context p0) {}
}
