package com.vivo.unionpay.a;

import android.content.Context;

// Stands in for com.vivo.unionpay.a.b_2 of the vendor SDK, which the build lacks.
public class b_2 {
    public void a(Context p0) {}
}
