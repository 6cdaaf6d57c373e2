package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLoadCallback of the vendor SDK, which the build lacks.
public class AdLoadCallback {
    public AdLoadCallback() {
    }
    public AdLoadCallback(Object p0, String p1) {
    }
}
