package com.vivo.unionpay.a;

import android.content.Context;

// Stands in for com.vivo.unionpay.a.b_2 of the vendor SDK, which the build lacks: looks up the
// device's advertising id. No advertising id service is part of this build, so the answer is an
// empty id with tracking limited.
public class b_2 {
    public static c_2 a(Context p0) {
        return new c_2("", true);
    }
}
