package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager2 of the vendor SDK, which the build lacks.
public class AdRequestManager2 {
    public static Object closeAppDownload;
    public static AdRequestManager2 getInstance() { return null; }
    public void cancelRequests() {}
}
