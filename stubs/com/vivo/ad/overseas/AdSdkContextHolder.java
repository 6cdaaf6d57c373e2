package com.vivo.ad.overseas;

import app.retry.RetryManager;

// Stands in for com.vivo.ad.overseas.AdSdkContextHolder of the vendor SDK, which the build lacks.
public class AdSdkContextHolder {
    public static Object AdSdkContextHolderInstance;
    public Object context;
    public static class InstanceHolder {
        public static AdSdkContextHolder instance;
        public static RetryManager INSTANCE;
    }

}
