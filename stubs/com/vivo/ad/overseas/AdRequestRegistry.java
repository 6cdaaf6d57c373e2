package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestRegistry of the vendor SDK, which the build lacks.
public class AdRequestRegistry {
    public static java.util.Map<String, Object> requests = new java.util.HashMap<>();
    private static volatile AdRequestRegistry sInstance;

    public static AdRequestRegistry getInstance() {
        if (sInstance == null) {
            synchronized (AdRequestRegistry.class) {
                if (sInstance == null) sInstance = new AdRequestRegistry();
            }
        }
        return sInstance;
    }
    public boolean isNewRequest(Object p0) { return false; }
    public void remove(Object p0) {}
}
