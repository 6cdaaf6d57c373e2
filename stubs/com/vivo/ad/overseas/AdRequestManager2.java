package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager2 of the vendor SDK, which the build lacks.
public class AdRequestManager2 {
    public static Object closeAppDownload;
    private static volatile AdRequestManager2 sInstance;

    public static AdRequestManager2 getInstance() {
        if (sInstance == null) {
            synchronized (AdRequestManager2.class) {
                if (sInstance == null) sInstance = new AdRequestManager2();
            }
        }
        return sInstance;
    }
    public void cancelRequests() {}
}
