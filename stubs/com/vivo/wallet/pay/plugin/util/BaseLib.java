package com.vivo.wallet.pay.plugin.util;

import android.content.Context;

// Stands in for com.vivo.wallet.pay.plugin.util.BaseLib of the vendor SDK, which the build lacks:
// holds the application context that the pay plugin's helpers use.
public class BaseLib {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
