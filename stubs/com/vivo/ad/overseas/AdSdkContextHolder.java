package com.vivo.ad.overseas;

import android.content.Context;
import app.retry.RetryManager;

// Stands in for com.vivo.ad.overseas.AdSdkContextHolder of the vendor SDK, which the build lacks:
// holds the application context that VivoOverseasReportManager.initialize stores.
public class AdSdkContextHolder {
    private static final AdSdkContextHolder HOLDER = new AdSdkContextHolder();
    public Context context;

    public static class AdSdkContextHolderInstance {
        public static final AdSdkContextHolder holder = HOLDER;
        public static final AdSdkContextHolder instance = HOLDER;
    }

    public static class InstanceHolder {
        public static final AdSdkContextHolder instance = HOLDER;
        public static RetryManager INSTANCE;
    }
}
