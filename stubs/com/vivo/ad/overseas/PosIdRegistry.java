package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.PosIdRegistry of the vendor SDK, which the build lacks.
public class PosIdRegistry {
    private static volatile PosIdRegistry sInstance;

    public static PosIdRegistry getInstance() {
        if (sInstance == null) {
            synchronized (PosIdRegistry.class) {
                if (sInstance == null) sInstance = new PosIdRegistry();
            }
        }
        return sInstance;
    }
    private final java.util.Set<String> posIds = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    public void unregister(String posId) {
        posIds.remove(posId);
    }
}
