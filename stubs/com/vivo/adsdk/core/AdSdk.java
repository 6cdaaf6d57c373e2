package com.vivo.adsdk.core;

import android.content.Context;

// Stands in for com.vivo.adsdk.core.AdSdk of the vendor SDK, which the build lacks.
public class AdSdk {
    /** The application's context, as the SDK hands it out after init. */
    public static Context getContext() { return android.app.ActivityThread.currentApplication(); }
}
