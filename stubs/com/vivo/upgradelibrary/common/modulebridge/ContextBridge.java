package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.ContextBridge of the vendor SDK, which the build lacks:
// holds the application context that the upgrade module was given.
public class ContextBridge {
    public static final ContextBridge instance = new ContextBridge();

    private Context appContext;

    public void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
