package com.vivo.wallet.pay.plugin.util;

import android.content.Context;

// Stands in for com.vivo.wallet.pay.plugin.util.BaseLib of the vendor SDK, which the build lacks.
public class BaseLib {
    public static void init(Context p0) {}
    public static Object getContext() { return null; }
}
