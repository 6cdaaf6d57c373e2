package com.vivo.welvetia;

import android.content.Context;

// Stands in for com.vivo.welvetia.WelveTiaSdk of the vendor SDK, which the build lacks.
public class WelveTiaSdk {
    public static Object SingletonHolder;
    public static final int ENV_PRE = 1;
    public static final int ENV_TEST = 2;
    public static Object ExperienceJumpUtils;
    private static volatile WelveTiaSdk sInstance;

    public static WelveTiaSdk getInstance() {
        if (sInstance == null) {
            synchronized (WelveTiaSdk.class) {
                if (sInstance == null) sInstance = new WelveTiaSdk();
            }
        }
        return sInstance;
    }
    public void jumpToTips(Context p0, int p1, boolean p2, boolean p3) {}
    public static class SdkConfig {
    }

    public static class g_2 {
    }

}
