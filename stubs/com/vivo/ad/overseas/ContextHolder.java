package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.ContextHolder of the vendor SDK, which the build lacks.
public class ContextHolder {
    public static Context context;
    private static volatile ContextHolder sInstance;

    public static ContextHolder getInstance() {
        if (sInstance == null) {
            synchronized (ContextHolder.class) {
                if (sInstance == null) sInstance = new ContextHolder();
            }
        }
        return sInstance;
    }
}
