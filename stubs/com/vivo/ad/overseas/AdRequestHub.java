package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestHub of the vendor SDK, which the build lacks.
public class AdRequestHub {
    public static Object INSTANCE;
    public Object requestMap;
    public Object resultMap;
    private static volatile AdRequestHub sInstance;

    public static AdRequestHub getInstance() {
        if (sInstance == null) {
            synchronized (AdRequestHub.class) {
                if (sInstance == null) sInstance = new AdRequestHub();
            }
        }
        return sInstance;
    }
    public void loadAd(Object p0, String p1, Object p2, Object p3, Object p4, AdLoadCallback p5) {}
}
