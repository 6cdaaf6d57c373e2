package com.vivo.pointsdk;

// Stands in for com.vivo.pointsdk.GalveZo of the vendor SDK, which the build lacks.
public class GalveZo {
    private static volatile GalveZo sInstance;

    public static GalveZo getInstance() {
        if (sInstance == null) {
            synchronized (GalveZo.class) {
                if (sInstance == null) sInstance = new GalveZo();
            }
        }
        return sInstance;
    }
    public Object getContext() { return null; }
}
